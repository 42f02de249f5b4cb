/*
 * Lets an administrator turn registration channel switches on or off and save them. The six int
 * fields hold each switch as 1 or 0. onInstantiation seeds them from the login data stored under
 * "loginBean", and each switch listener writes its field back as the user toggles. Two of the
 * switches also show or hide their voice-broadcast row. Pressing the confirm text runs
 * onRegChannelManage, which checks that at least one channel is on and sends all six values. On a
 * zero result code it writes them into the stored login data and closes the page.
 */
package com.example.registrytool.mine.register;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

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
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.custom.view.SwitchStyleTextView;

/**
 * 登记渠道管理
 */
public class RegisterChannelManageActivity extends BaseRecedeActivity implements View.OnClickListener {

    /**
     * Filled by ButterKnife.bind in onCreate. Each SwitchStyleTextView row exposes its toggle
     * through getHintRightSwitch, and every handler here goes through that toggle.
     */
    @BindView(R.id.stv_scan_register)
    SwitchStyleTextView stvScanRegister;
    @BindView(R.id.stv_scan_register_sound)
    SwitchStyleTextView stvScanRegisterSound;
    @BindView(R.id.stv_remote_register)
    SwitchStyleTextView stvRemoteRegister;
    @BindView(R.id.stv_remote_register_sound)
    SwitchStyleTextView stvRemoteRegisterSound;
    @BindView(R.id.stv_invitation_registration)
    SwitchStyleTextView stvInvitationRegistration;
    @BindView(R.id.stv_internal_registration)
    SwitchStyleTextView stvInternalRegistration;
    @BindView(R.id.tv_channel_manage_confirm)
    TextView tvChannelManageConfirm;

    /**
     * Each switch field is 1 when on and 0 when off. The same encoding is read from the stored
     * district detail, written back to it, and sent to the server as the strings "1" or "0".
     */
    private int regSwitchUserScan = 0;//允许访客刷企业码登记
    private int regSwitchUserScanVoice = 0;//刷码登记实时语音播报
    private int regSwitchUserRemote = 0;//允许访客远程登记
    private int regSwitchUserRemoteVoice = 0;//远程登记实时语音播报
    private int regSwitchUserInvite = 0;//允许访客扫码邀请登记
    private int regSwitchAdmin = 0;//允许企业用户登记访客
    /**
     * Set in onInstantiation. The save callback reloads its own copy from storage and does not use
     * this field.
     */
    LoginBean.DataBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns the annotated views to their fields. Until this call those fields are null.
        ButterKnife.bind(this);
        showUnderline(true);
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        // Applies the left-label styling to every switch row, including the two voice rows that
        // may be hidden below.
        stvScanRegister.setLeftTextColor();
        stvScanRegisterSound.setLeftTextColor();
        stvRemoteRegister.setLeftTextColor();
        stvRemoteRegisterSound.setLeftTextColor();
        stvInvitationRegistration.setLeftTextColor();
        stvInternalRegistration.setLeftTextColor();

        tvChannelManageConfirm.setOnClickListener(this);

        // Reads the login JSON saved under "loginBean", with an empty string as the default.
        String userJson = (String) SPUtil.getData(mContext, "loginBean", "");
        userBean = GsonUtils.gsonToBean(userJson, LoginBean.DataBean.class);
        // With no stored user the method stops here. No switch is seeded, no listener is attached,
        // and all six fields stay 0. Pressing confirm then only shows the at-least-one toast.
        if (userBean == null)
            return;
        //允许访客刷企业码登记
        regSwitchUserScan = userBean.getDistrictDetail().getRegSwitchUserScan();
        // The scan voice row is shown only while scan registration is 1. For example, a stored
        // value of 0 hides it from the start.
        if (regSwitchUserScan == 1)
            stvScanRegisterSound.setVisibility(View.VISIBLE);
        else
            stvScanRegisterSound.setVisibility(View.GONE);
        // setChecked runs before the listener is attached, so seeding the switch does not fire
        // onCheckedChanged.
        stvScanRegister.getHintRightSwitch().setChecked(regSwitchUserScan == 1);
        stvScanRegister.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps the field and the voice row's visibility in step with the switch. Turning
                // scan off hides the voice row but leaves regSwitchUserScanVoice unchanged, and
                // that value is still sent on confirm.
                if (isChecked) {
                    regSwitchUserScan = 1;
                    stvScanRegisterSound.setVisibility(View.VISIBLE);
                } else {
                    regSwitchUserScan = 0;
                    stvScanRegisterSound.setVisibility(View.GONE);
                }
            }
        });
        //刷码登记实时语音播报
        regSwitchUserScanVoice = userBean.getDistrictDetail().getRegSwitchUserScanVoice();
        // Seeded even while its row is hidden, so the voice switch already shows the stored state
        // when scan is turned on.
        stvScanRegisterSound.getHintRightSwitch().setChecked(regSwitchUserScanVoice == 1);
        stvScanRegisterSound.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    regSwitchUserScanVoice = 1;
                else
                    regSwitchUserScanVoice = 0;
            }
        });
        //允许访客远程登记
        regSwitchUserRemote = userBean.getDistrictDetail().getRegSwitchUserRemote();
        // Follows the same rule as the scan pair: the remote voice row is visible only while
        // remote registration is 1.
        if (regSwitchUserRemote == 1)
            stvRemoteRegisterSound.setVisibility(View.VISIBLE);
        else
            stvRemoteRegisterSound.setVisibility(View.GONE);
        stvRemoteRegister.getHintRightSwitch().setChecked(regSwitchUserRemote == 1);
        stvRemoteRegister.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning remote off hides its voice row but keeps regSwitchUserRemoteVoice as it
                // was.
                if (isChecked) {
                    regSwitchUserRemote = 1;
                    stvRemoteRegisterSound.setVisibility(View.VISIBLE);
                } else {
                    regSwitchUserRemote = 0;
                    stvRemoteRegisterSound.setVisibility(View.GONE);
                }
            }
        });
        //远程登记实时语音播报
        regSwitchUserRemoteVoice = userBean.getDistrictDetail().getRegSwitchUserRemoteVoice();
        stvRemoteRegisterSound.getHintRightSwitch().setChecked(regSwitchUserRemoteVoice == 1);
        stvRemoteRegisterSound.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    regSwitchUserRemoteVoice = 1;
                else
                    regSwitchUserRemoteVoice = 0;
            }
        });
        //允许访客扫码邀请登记
        regSwitchUserInvite = userBean.getDistrictDetail().getRegSwitchUserInvite();
        // Invite has no dependent row, so only the switch state and the field are kept in step.
        stvInvitationRegistration.getHintRightSwitch().setChecked(regSwitchUserInvite == 1);
        stvInvitationRegistration.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    regSwitchUserInvite = 1;
                else
                    regSwitchUserInvite = 0;
            }
        });
        //允许企业用户登记访客
        regSwitchAdmin = userBean.getDistrictDetail().getRegSwitchAdmin();
        // Admin registration is also a plain 1/0 flag and counts toward the at-least-one check.
        stvInternalRegistration.getHintRightSwitch().setChecked(regSwitchAdmin == 1);
        stvInternalRegistration.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    regSwitchAdmin = 1;
                else
                    regSwitchAdmin = 0;
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_channel_manage;
    }

    @Override
    protected String getAppBarTitle() {
        return "登记渠道管理";
    }

    @Override
    protected String getAppBarRight() {
        // This page has no right-hand app bar action; the matching click getter below also returns
        // null.
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    @Override
    public void onClick(View view) {
        // Only the confirm text is registered with this listener, so it is the single case
        // handled.
        switch (view.getId()) {
            case R.id.tv_channel_manage_confirm:
                onRegChannelManage();
                break;
        }
    }

    /**
     * 登记渠道管理
     */
    private void onRegChannelManage() {
        // The four channel switches must not all be off; the two voice flags are not counted. For
        // example, scan 0, remote 0, invite 0 and admin 1 passes. All four at 0 shows the toast
        // and sends nothing.
        if (regSwitchUserScan == 0 && regSwitchUserRemote == 0 && regSwitchUserInvite == 0 && regSwitchAdmin == 0) {
            ToastUtil.showToast(mContext, "至少选择一项");
            return;
        }

        // Values go into the inherited mapParam as strings. All six are sent on every save,
        // including voice flags whose rows are hidden.
        mapParam.put("regSwitchUserScan", "" + regSwitchUserScan);
        mapParam.put("regSwitchUserScanVoice", "" + regSwitchUserScanVoice);
        mapParam.put("regSwitchUserRemote", "" + regSwitchUserRemote);
        mapParam.put("regSwitchUserRemoteVoice", "" + regSwitchUserRemoteVoice);
        mapParam.put("regSwitchUserInvite", "" + regSwitchUserInvite);
        mapParam.put("regSwitchAdmin", "" + regSwitchAdmin);

        // Sends the parameters to the "admin/regChannelManage" path through the inherited
        // requestPut; the outcome arrives in the callback below.
        requestPut(
                "admin/regChannelManage", mapParam, false,
                new MyProgressBaseActivity.RequestCallbackData() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String response) {
                        // The server message is shown whatever the code; only code 0 is treated as
                        // success.
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        ToastUtil.showToast(mContext, baseBean.getMsg());
                        // On any other code the page stays open and the user's edits remain in the
                        // fields.
                        if (baseBean.getCode() == 0) {
                            // Reloads the stored login data instead of reusing the userBean field.
                            // Only the six switch values are overwritten, so every other stored
                            // field is saved back as it was.
                            LoginBean.DataBean userBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                            userBean.getDistrictDetail().setRegSwitchUserScan(regSwitchUserScan);
                            userBean.getDistrictDetail().setRegSwitchUserScanVoice(regSwitchUserScanVoice);
                            userBean.getDistrictDetail().setRegSwitchUserRemote(regSwitchUserRemote);
                            userBean.getDistrictDetail().setRegSwitchUserRemoteVoice(regSwitchUserRemoteVoice);
                            userBean.getDistrictDetail().setRegSwitchUserInvite(regSwitchUserInvite);
                            userBean.getDistrictDetail().setRegSwitchAdmin(regSwitchAdmin);

                            //更新本地数据
                            SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(userBean));
                            //关闭页面
                            finish();
                        }
                    }

                    // No action on error or finish; the page stays open with the current switch
                    // states.
                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
