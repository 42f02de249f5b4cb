/*
 * Shows a menu of visitor-management settings and two quick-open switches, one for entry ("in")
 * and one for exit ("out"). onInstantiation styles each menu row and sends its clicks to onClick,
 * which opens one settings screen per row id. It sets the switches from the login data cached as
 * JSON under "loginBean". If no bean can be built from that cache, it clears the cached token and
 * login and opens the login screen instead. Flipping a switch calls onAdminUpdateFastOpenSwitch,
 * which sends a PUT and, when the server returns code 0, writes the new state back into the cached
 * "loginBean" so later reads of it see the change.
 */
package com.example.registrytool.mine.register;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.custom.view.SwitchStyleTextView;
import com.example.registrytool.login.LoginWeChatActivity;
import com.example.registrytool.mine.black.BlacklistManagementActivity;
import com.example.registrytool.mine.pay.AdditionalServiceActivity;

/**
 * onClick switches on R.id values used as case labels, which the NonConstantResourceId lint check
 * would otherwise report.
 */
@SuppressLint("NonConstantResourceId")
public class RegisterManageActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.stv_visitor_notice_manage)//访客通知管理
            MenuStyleTextView stvVisitorNoticeManage;
    @BindView(R.id.stv_reasons_register_manage)//拜访事由管理
            MenuStyleTextView stvReasonsRegisterManage;
    @BindView(R.id.stv_channel)//通道设置
            MenuStyleTextView stvChannel;
    @BindView(R.id.stv_duration_manage)//业主时长管理
            MenuStyleTextView stvDurationManage;
    @BindView(R.id.stv_duration_manage_visit)//访客时长管理
            MenuStyleTextView stvDurationManageVisit;
    @BindView(R.id.stv_enter_automatic_release)//进入自动放行管理
            MenuStyleTextView stvEnterAutomaticRelease;
    @BindView(R.id.stv_leave_automatic_release)//离开自动放行管理
            MenuStyleTextView stvLeaveAutomaticRelease;
    @BindView(R.id.stv_astrict)//平台限制
            MenuStyleTextView stvAstrict;
    @BindView(R.id.stv_blacklist_management)//名单管理
            MenuStyleTextView stvBlacklistManagement;

    @BindView(R.id.stv_switch_in)
    SwitchStyleTextView stvSwitchIn;

    @BindView(R.id.stv_switch_out)
    SwitchStyleTextView stvSwitchOut;
    private String maxCar="0";



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        showUnderline(true);
        setRightBarColor();
    }

    /**
     * Supplies the handler for the right bar item, which is labelled by getAppBarRight; a tap
     * opens AdditionalServiceActivity.
     */
    @Override
    protected View.OnClickListener getClickBarRight() {
        return new View.OnClickListener() {
            public void onClick(View v) {
                enterActivity(AdditionalServiceActivity.class);
            }
        };
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        stvAstrict.setLeftTextColor();
        stvReasonsRegisterManage.setLeftTextColor();
        stvChannel.setLeftTextColor();
        stvVisitorNoticeManage.setLeftTextColor();
        // Each menu row registers this activity as its listener, so onClick can dispatch by view
        // id. The two switch rows are not registered here, because their changes come through the
        // inner switch's checked listener.
        stvVisitorNoticeManage.setOnClickListener(this);
        stvDurationManage.setLeftTextColor();
        stvDurationManageVisit.setLeftTextColor();
        stvEnterAutomaticRelease.setLeftTextColor();
        stvLeaveAutomaticRelease.setLeftTextColor();

        stvSwitchIn.setLeftTextColor();
        stvSwitchOut.setLeftTextColor();
        stvReasonsRegisterManage.setOnClickListener(this);
        stvChannel.setOnClickListener(this);
        stvDurationManage.setOnClickListener(this);
        stvDurationManageVisit.setOnClickListener(this);
        stvAstrict.setOnClickListener(this);
        stvEnterAutomaticRelease.setOnClickListener(this);
        stvLeaveAutomaticRelease.setOnClickListener(this);
        stvBlacklistManagement.setLeftTextColor();
        stvBlacklistManagement.setOnClickListener(this);

        // The login is cached as a JSON string under "loginBean"; an empty string is the default
        // when nothing is stored.
        String json = (String) SPUtil.getData(mContext, "loginBean", "");
        LoginBean.DataBean bean = GsonUtils.gsonToBean(json, LoginBean.DataBean.class);
        // With no bean, both cached entries are cleared and the user is sent to login. The return
        // skips the switch setup, which needs districtDetail.
        if (bean==null){
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginWeChatActivity.class);
            return;
        }
        LoginBean.DataBean.DistrictDetailBean districtDetail = bean.getDistrictDetail();
        String inStr=districtDetail.getFastOpenSwitchIn();
        // The switch states are restored before the listeners are attached below. Because of that
        // order, loading the cached "1"/"0" values does not trigger a server update.
        stvSwitchIn.getHintRightSwitch().setChecked(inStr.equals("1"));

        String outStr=districtDetail.getFastOpenSwitchOut();
        stvSwitchOut.getHintRightSwitch().setChecked(outStr.equals("1"));
        maxCar=districtDetail.getMaxCar()+"";

      // The checked state is encoded as "1" and unchecked as "0", the same encoding tested above.
      // For example, turning the entry switch off sends type "in" with state "0".
      stvSwitchIn.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @SuppressLint("CheckResult")
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
              if (isChecked){
                  //修改服务
                  onAdminUpdateFastOpenSwitch("in","1");
              }else {
                  onAdminUpdateFastOpenSwitch("in","0");
              }
          }
      });



        // Works the same way as the entry switch, with type "out".
        stvSwitchOut.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    //修改服务
                    onAdminUpdateFastOpenSwitch("out","1");
                }else {
                    onAdminUpdateFastOpenSwitch("out","0");
                }
            }
        });

    }

    /**
     * Puts type and state into the shared mapParam and sends a PUT to admin/updateFastOpenSwitch.
     * On success it updates only the matching field in the cached login. Any type other than "in"
     * falls into the exit branch at 162. Example: type "in", state "0" sets fastOpenSwitchIn to
     * "0", saves the cache and shows the "closed successfully" toast.
     */
    private void onAdminUpdateFastOpenSwitch(String type, final String state) {
            mapParam.put("type",type);
            mapParam.put("state",state);
        requestPut("admin/updateFastOpenSwitch", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {
                BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                // Code 0 is the only success case; any other code shows the server's msg, and the
                // cache is left as it was.
                if (baseBean.getCode() == 0) {
                    // The login is read again from the cache at this point, so the field is
                    // changed on the stored copy as it is now and then saved back whole.
                    LoginBean.DataBean bean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                    if (type.equals("in")) bean.getDistrictDetail().setFastOpenSwitchIn(state); else bean.getDistrictDetail().setFastOpenSwitchOut(state);
                    SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(bean));
                    // The toast text follows the state that was sent: "0" shows the closed
                    // message, and any other value shows the opened message.
                    if (state.equals("0")){
                        ToastUtil.showToast(mContext,"关闭成功");
                    }else {
                        ToastUtil.showToast(mContext,"开启成功");
                    }
                } else
                    ToastUtil.showToast(mContext, baseBean.getMsg());
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Maps each registered menu row id to its settings screen; for example,
     * stv_duration_manage_visit opens RegisterManageVisitActivity. An id without a case does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stv_visitor_notice_manage:
                enterActivity(RegisterNoticeManageActivity.class);
                break;
            case R.id.stv_reasons_register_manage:
                enterActivity(RegisterReasonsManageActivity.class);
                break;
            case R.id.stv_channel:
                enterActivity(RegisterChannelManageActivity.class);
                break;
            case R.id.stv_duration_manage:
                enterActivity(RegisterDurationManageActivity.class);
                break;
            case R.id.stv_duration_manage_visit:
                enterActivity(RegisterManageVisitActivity.class);
                break;
            case R.id.stv_astrict:
                enterActivity(RegisterAstrictManageActivity.class);
                break;
            case R.id.stv_enter_automatic_release:
                enterActivity(AutomaticReleaseManageActivity.class);
                break;
            case R.id.stv_leave_automatic_release:
                enterActivity(AutomaticReleaseManageLeaveActivity.class);
                break;
            case R.id.stv_blacklist_management:
                enterActivity(BlacklistManagementActivity.class);
                break;
        }
    }

    @Override
    protected String getAppBarRight() {
        // Label of the right bar item that getClickBarRight makes open the additional-services
        // screen.
        return "增值服务";
    }

    @Override
    protected String getAppBarTitle() {
        return "访客管理";
    }

    @Override
    protected int getLayoutResId() {
        // Layout whose view ids the @BindView fields and the binding class look up.
        return R.layout.activity_register_manage;
    }

}
