package com.example.registrytool.mine.office;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.example.registrytool.R;
import com.example.registrytool.bean.BuildingBean;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.mine.community.CommunityManageActivity;

/**
 * 企业管理: the companies of an office district, each a name and its office address. The form
 * above the list adds one, or saves the one whose 编辑 was tapped; rows are deleted as on the
 * building list.
 */
public class OfficeBuildingManageActivity extends CommunityManageActivity {

    /** The id of the company in the form, "" while adding. */
    private String editId = "";

    @Override
    protected String getAppBarTitle() {
        return "企业管理";
    }

    @Override
    protected String kind() {
        return "企业";
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        cevBuildingAddress.setVisibility(View.VISIBLE);
        cevBuildingAddress.setHintLeftText("企业地址");
        cevBuildingAddress.setHintRightEditText("请输入企业地址");
        // A company is edited in this form, which takes its whole name.
        cevBuildingName.getHintRightEditText().setFilters(new InputFilter[0]);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.tv_manage) {
            return;
        }
        String name = cevBuildingName.getRightEditText().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(mContext, "请输入企业名称");
            return;
        }
        String address = cevBuildingAddress.getRightEditText().trim();
        if (TextUtils.isEmpty(address)) {
            ToastUtil.showToast(mContext, "请输入企业地址");
            return;
        }
        mapParam.put("id", editId);
        mapParam.put("name", name);
        mapParam.put("address", address);
        mapParam.put("unit", "");
        mapParam.put("floor", "");
        mapParam.put("minFloor", "");
        mapParam.put("room", "");
        mapParam.put("minRoom", "");
        mapParam.put("keeper", "");
        mapParam.put("mobile", "");
        onSave(TextUtils.isEmpty(editId) ? "admin/buildingAdd" : "admin/buildingUpdate");
    }

    /** Back to adding, and the list shows the change. */
    @Override
    protected void onSaved(BuildingBean.DataBean.BuildingListBean building) {
        editId = "";
        tvManage.setText("添加企业");
        onAdminBuildingList();
    }

    /** The company goes into the form, and the button saves it. */
    @Override
    protected void onRedact(BuildingBean.DataBean.BuildingListBean building) {
        editId = building.getId() + "";
        cevBuildingName.setRightEditText(building.getName());
        cevBuildingAddress.setRightEditText(building.getAddress());
        tvManage.setText("保存修改");
    }

    @Override
    protected String describe(BuildingBean.DataBean.BuildingListBean building) {
        return building.getAddress();
    }
}
