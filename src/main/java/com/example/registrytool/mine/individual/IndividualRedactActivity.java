/*
 * Edits an existing department. onInstantiation reads the id, name and address from the launching
 * Intent's extras and fills in the two input rows. The confirm button checks the edited values and
 * sends them back in a PUT request. The id is kept only to identify the record in that request. On
 * a success code of zero the screen closes, and the management list reloads itself when it
 * resumes.
 */
package com.example.registrytool.mine.individual;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;

/**
 * 个人中心-编辑部门
 */
public class IndividualRedactActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.cev_office_name)
    CustomEditView cevOfficeName;
    @BindView(R.id.cev_office_address)
    CustomEditView cevOfficeAddress;
    @BindView(R.id.tv_community_confirm)
    TextView tvCommunityConfirm;
    private String id;
    private InputMethodManager imm;
    private String departmentName = "", address = "";

    @Override
    protected int getLayoutResId() {
        // Reuses the add screen's layout. Only the title, the button text and the filled-in values
        // differ.
        return R.layout.activity_office_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        showUnderline(true);
    }

    @Override
    protected String getAppBarTitle() {
        return "编辑部门";
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        // The extras must hold the keys id, name and address, as written by the edit button in
        // IndividualManageActivity.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        departmentName = bundle.getString("name");
        address = bundle.getString("address");
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        tvCommunityConfirm.setText("确定");
        tvCommunityConfirm.setOnClickListener(this);

        // The stored name and address fill the inputs, so confirming without typing sends the old
        // values back unchanged.
        cevOfficeName.setRightEditText(departmentName);
        cevOfficeName.getHintLeftTv().setText("部门名称");
        cevOfficeName.getHintRightEditText().setHint("请输入部门名称");
        cevOfficeAddress.getHintLeftTv().setText("部门简介");
        cevOfficeAddress.getHintRightEditText().setHint("请输入部门简介");
        cevOfficeAddress.setRightEditText(address);
    }

    @Override
    public void onClick(View v) {
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        if (v.getId() == R.id.tv_community_confirm) {
            // The values are read again from the inputs, replacing what came from the extras, and
            // the name is checked first. An empty field shows its prompt and nothing is sent.
            departmentName = cevOfficeName.getRightEditText();
            if (TextUtils.isEmpty(departmentName)) {
                ToastUtil.showToast(mContext, "请输入部门名称");
                return;
            }
            address = cevOfficeAddress.getRightEditText();
            if (TextUtils.isEmpty(address)) {
                ToastUtil.showToast(mContext, "请输入部门简介");
                return;
            }
            onAdminBuildingUpdate();
        }
    }

    private void onAdminBuildingUpdate() {
        // Sends the same fields as the add request plus the id. Unused keys are sent as empty
        // strings on the inherited mapParam.
        mapParam.put("id", id);
        mapParam.put("name", departmentName);
        mapParam.put("unit", "");
        mapParam.put("floor", "");
        mapParam.put("minFloor", "");
        mapParam.put("room", "");
        mapParam.put("minRoom", "");
        mapParam.put("keeper", "");
        mapParam.put("address", address);
        mapParam.put("mobile", "");
        requestPut("admin/buildingUpdate", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                // Unlike the add screen, success here does not change ParamConstant.building. The
                // server message is shown for every result.
                if (baseBean.getCode() == 0) {
                    finish();
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError() {

            }
        });
    }
}
