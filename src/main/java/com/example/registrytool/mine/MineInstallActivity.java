/*
 * Builds the settings menu from the session saved under "loginBean": with no session or no admin
 * in it, the user is logged out at once. Otherwise the district type read here picks the building
 * entry's label and target, and the admin type decides whether ll_mine_manage is shown. All
 * thirteen menu ids share one click listener, and onClick turns each into an activity start, a web
 * page with a title, or a logout. onLogOut clears the stored token and session before calling exit
 * and opening the login.
 */
package com.example.registrytool.mine;

import android.os.Bundle;
import android.view.View;

import com.example.registrytool.R;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.WebViewHtmlActivity;
import com.example.registrytool.login.LoginWeChatActivity;
import com.example.registrytool.mine.community.CommunityManageActivity;
import com.example.registrytool.mine.employee.EmployeeManageActivity;
import com.example.registrytool.mine.gate.GateManageActivity;
import com.example.registrytool.mine.individual.IndividualManageActivity;
import com.example.registrytool.mine.office.OfficeBuildingManageActivity;
import com.example.registrytool.mine.pay.AdditionalServiceActivity;
import com.example.registrytool.mine.register.RegisterManageActivity;
import com.example.registrytool.mine.register.RegisterOwnerManageActivity;
import com.example.registrytool.mine.resident.ResidentAddActivity;
import com.example.registrytool.mine.resident.ResidentManageActivity;
import com.example.registrytool.mine.resident.cell.ResidentCommunityManageActivity;
import com.example.registrytool.okgo.UrlConstant;

/**
 * 设置: the screen behind the gear of both tabs. Everyone reaches the profile, the disclaimer and
 * privacy pages and logging out; the management screens are listed for the district's 管理员
 * (admin type 3) only, the type the tab's export is kept to. The buildings entry opens the
 * district type's own screen: 1 楼座管理, 2 部门管理, 3 企业管理.
 */
public class MineInstallActivity extends BaseRecedeActivity implements View.OnClickListener {

    /**
     * Read once in onCreate and used again by onClick; 2 and 3 pick their own screens, any other
     * value keeps the building defaults.
     */
    private int districtType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showUnderline(true);
        // Defaults to an empty string when nothing is stored; onLogOut also stores an empty string
        // under this key.
        LoginBean.DataBean userBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
        if (userBean == null || userBean.getAdmin() == null) {
            onLogOut();
            // Returning skips the rest of onCreate, which reads the district detail and admin of
            // the bean.
            return;
        }
        districtType = userBean.getDistrictDetail().getType();
        MenuStyleTextView stvMineBuilding = findViewById(R.id.stv_mine_building);
        // Type 1 and any other value keep the label set in the layout.
        if (districtType == 2) {
            stvMineBuilding.setHintLeftText("部门管理");
        } else if (districtType == 3) {
            stvMineBuilding.setHintLeftText("企业管理");
        }
        // The loop below sets listeners on all thirteen ids whatever the admin type.
        findViewById(R.id.ll_mine_manage).setVisibility(userBean.getAdmin().getType() == 3 ? View.VISIBLE : View.GONE);
        // Each id here needs a case in onClick; an id without a case is clickable but does
        // nothing.
        for (int id : new int[]{R.id.stv_mine_info, R.id.stv_mine_employee, R.id.stv_mine_gate, R.id.stv_mine_building,
                R.id.stv_mine_register, R.id.stv_mine_owner_register, R.id.stv_mine_resident, R.id.stv_mine_resident_add,
                R.id.stv_mine_resident_cell, R.id.stv_mine_additional, R.id.stv_mine_policy, R.id.stv_mine_privacy,
                R.id.tv_mine_log_out}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mine_install;
    }

    @Override
    protected String getAppBarTitle() {
        return "设置";
    }

    @Override
    protected String getAppBarRight() {
        return "";
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    /**
     * Every case starts another screen except the logout; no case finishes this activity itself.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stv_mine_info:
                enterActivity(MineChangeInfoActivity.class);
                break;
            case R.id.stv_mine_employee:
                enterActivity(EmployeeManageActivity.class);
                break;
            case R.id.stv_mine_gate:
                enterActivity(GateManageActivity.class);
                break;
            case R.id.stv_mine_building:
                // Same rule as the label: districtType 2 opens IndividualManageActivity, 3 opens
                // OfficeBuildingManageActivity, and 1, 0 or any other value opens
                // CommunityManageActivity.
                enterActivity(districtType == 2 ? IndividualManageActivity.class
                        : districtType == 3 ? OfficeBuildingManageActivity.class : CommunityManageActivity.class);
                break;
            case R.id.stv_mine_register:
                enterActivity(RegisterManageActivity.class);
                break;
            case R.id.stv_mine_owner_register:
                enterActivity(RegisterOwnerManageActivity.class);
                break;
            case R.id.stv_mine_resident:
                enterActivity(ResidentManageActivity.class);
                break;
            case R.id.stv_mine_resident_add:
                enterActivity(ResidentAddActivity.class);
                break;
            case R.id.stv_mine_resident_cell:
                enterActivity(ResidentCommunityManageActivity.class);
                break;
            case R.id.stv_mine_additional:
                enterActivity(AdditionalServiceActivity.class);
                break;
            case R.id.stv_mine_policy:
                onWebPage(UrlConstant.policy, "免责声明");
                break;
            case R.id.stv_mine_privacy:
                onWebPage(UrlConstant.privacy, "隐私保护声明");
                break;
            case R.id.tv_mine_log_out:
                onLogOut();
                break;
        }
    }

    /**
     * Passes the page address and title under the keys WebViewHtmlActivity defines.
     */
    private void onWebPage(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(WebViewHtmlActivity.URL, url);
        bundle.putString(WebViewHtmlActivity.TITLE, title);
        enterActivity(bundle, WebViewHtmlActivity.class);
    }

    /**
     * Ends the session as a lost one ends: the token and login data are cleared, every screen
     * closes and the login opens.
     */
    private void onLogOut() {
        // Both values are overwritten with empty strings rather than removed, and this happens
        // before exit and the login start.
        SPUtil.saveData(mContext, "TOKEN", "");
        SPUtil.saveData(mContext, "loginBean", "");
        exit();
        enterActivity(LoginWeChatActivity.class);
    }
}
