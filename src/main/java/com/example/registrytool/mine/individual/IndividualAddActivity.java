/*
 * Lets the user create a department. Two labelled input rows collect a name and an introduction,
 * and the confirm button checks both, in that order, before sending them in a PUT request. Setup
 * is split: onCreate binds the views and sets labels and hints, and onInstantiation wires the
 * button. A success code of zero marks ParamConstant.building as created and closes the screen;
 * any other result only shows the server message.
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
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;

/**
 * 个人中心-添加部门
 */
public class IndividualAddActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.cev_office_name)
    CustomEditView cevOfficeName;
    @BindView(R.id.cev_office_address)
    CustomEditView cevOfficeAddress;
    @BindView(R.id.tv_community_confirm)
    TextView tvCommunityConfirm;
    private InputMethodManager imm;
    /**
     * Hold the last values read from the form. They are overwritten on each confirm press and read
     * when the request is built.
     */
    private String departmentName = "", address = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_office_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        showUnderline(true);
        cevOfficeName.getHintLeftTv().setText("部门名称");
        cevOfficeName.getHintRightEditText().setHint("请输入部门名称");
        cevOfficeAddress.getHintLeftTv().setText("部门简介");
        cevOfficeAddress.getHintRightEditText().setHint("请输入部门简介");
    }

    @Override
    protected String getAppBarTitle() {
        return "添加部门";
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
        // Kept so that onClick can hide the soft keyboard. If the service is null, that step is
        // skipped.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        tvCommunityConfirm.setText("立即添加");
        tvCommunityConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (imm != null) {
            // The keyboard is hidden on every click, even when the checks below then fail.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        if (v.getId() == R.id.tv_community_confirm) {
            departmentName = cevOfficeName.getRightEditText();
            // TextUtils.isEmpty treats both null and empty text as missing. The first missing
            // field shows its prompt and ends the handler without sending a request.
            if (TextUtils.isEmpty(departmentName)) {
                ToastUtil.showToast(mContext, "请输入部门名称");
                return;
            }
            address = cevOfficeAddress.getRightEditText();
            if (TextUtils.isEmpty(address)) {
                ToastUtil.showToast(mContext, "请输入部门简介");
                return;
            }
            onAdminBuildingAdd();
        }
    }

    private void onAdminBuildingAdd() {
        // Builds on the inherited mapParam. The department uses only name and address, and the
        // remaining keys are sent as empty strings.
        mapParam.put("name", departmentName);
        mapParam.put("unit", "");
        mapParam.put("floor", "");
        mapParam.put("minFloor", "");
        mapParam.put("room", "");
        mapParam.put("minRoom", "");
        mapParam.put("keeper", "");
        mapParam.put("address", address);
        mapParam.put("mobile", "");
        requestPut("admin/buildingAdd", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                // The message is shown whatever the code. Only code 0 records the department as
                // created and returns to the previous screen.
                if (baseBean.getCode() == 0) {
                    ParamConstant.building = "已创建";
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
