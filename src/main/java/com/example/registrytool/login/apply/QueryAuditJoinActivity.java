/*
 * Asks the server for the signed-in admin's record with admin/getAdminInfo, sending the inherited
 * mapParam, each time the screen resumes and again when tv_audit_query is tapped. onInstantiation
 * looks up the three views and sets the click listener, and both must be done before onAdminInfo
 * can write the waiting text. A reply with code 0 is stored under "loginBean" before the admin's
 * districtId and status decide the next step; any other code shows the server's message and
 * changes nothing.
 */
package com.example.registrytool.login.apply;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.registrytool.HomeActivity;
import com.example.registrytool.R;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseActivity;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.login.LoginWeChatActivity;

/**
 * 加入审核: the join request sent from CommunityJoinActivity, waiting for the district's admins.
 * Each time it shows, and on its button, it asks the server again (admin/getAdminInfo) and keeps
 * the answer as the session; once approved it goes on to the app, once refused (or taken out of
 * the district) back to the login.
 */
public class QueryAuditJoinActivity extends BaseRecedeActivity implements View.OnClickListener {

    TextView tvAuditDistrict;
    TextView tvAuditState;
    TextView tvAuditQuery;

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        tvAuditDistrict = findViewById(R.id.tv_audit_district);
        tvAuditState = findViewById(R.id.tv_audit_state);
        tvAuditQuery = findViewById(R.id.tv_audit_query);
        tvAuditQuery.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onAdminInfo();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_audit_query) {
            onAdminInfo();
        }
    }

    /**
     * Routing by the stored admin: districtId 7 with status 1 opens HomeActivity; districtId 0
     * with any status, or any districtId with status 2, shows a refusal toast and opens
     * LoginWeChatActivity; districtId 7 with status 0 stays here and shows the district, name and
     * mobile. The first branch is checked first, so districtId 0 with status 1 counts as refused.
     */
    private void onAdminInfo() {
        requestGet("admin/getAdminInfo", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String s) {
                LoginBean bean = JSON.parseObject(s, LoginBean.class);
                if (bean.getCode() != 0) {
                    ToastUtil.showToast(mContext, bean.getMsg());
                    return;
                }
                LoginBean.DataBean dataBean = bean.getData();
                LoginBean.DataBean.AdminBean admin = dataBean.getAdmin();
                // Saved before routing, so MineInstallActivity, which reads this key back, sees
                // the newest record.
                SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(dataBean));
                if (admin.getDistrictId() > 0 && admin.getStatus() == 1) {
                    BaseActivity.exit();
                    enterActivity(HomeActivity.class);
                } else if (admin.getDistrictId() == 0 || admin.getStatus() == 2) {
                    ToastUtil.showToast(mContext, "您的加入申请未通过");
                    BaseActivity.exit();
                    enterActivity(LoginWeChatActivity.class);
                } else {
                    tvAuditDistrict.setText("申请加入：" + admin.getDistrictName());
                    tvAuditState.setText(admin.getName() + "  " + admin.getMobile() + "\n等待管理员审核");
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_query_audit_join;
    }

    @Override
    protected String getAppBarTitle() {
        return "加入审核";
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }
}
