package com.example.registrytool.mine.employee;

import android.view.View;

import com.example.registrytool.R;
import com.example.registrytool.custom.ToastUtil;

/**
 * 员工审核: a pending staff member (the extras EmployeeManageActivity puts) is approved with a
 * post or refused, with admin/adminUserVerify (id, status "1" and type, or status "2").
 */
public class EmployeeAuditActivity extends EmployeeRedactActivity {

    @Override
    protected String getAppBarTitle() {
        return "员工审核";
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        // The applicant's own name and mobile are shown as they applied.
        cevEmployeeName.getHintRightEditText().setEnabled(false);
        cevEmployeePhone.getHintRightEditText().setEnabled(false);
        tvEmployeeRefuse.setVisibility(View.VISIBLE);
        tvEmployeeRefuse.setOnClickListener(this);
        tvEmployeeConfirm.setText("通过");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_employee_confirm) {
            if (type == 0) {
                ToastUtil.showToast(mContext, "请选择职务");
                return;
            }
            mapParam.put("id", id);
            mapParam.put("status", "1");
            mapParam.put("type", type + "");
            onSave("admin/adminUserVerify");
        } else if (v.getId() == R.id.tv_employee_refuse) {
            mapParam.put("id", id);
            mapParam.put("status", "2");
            onSave("admin/adminUserVerify");
        } else {
            super.onClick(v);
        }
    }
}
