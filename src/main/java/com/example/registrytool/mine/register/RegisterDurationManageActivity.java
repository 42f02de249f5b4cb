/*
 * Edits the limit on how long visitor vehicles may stay, and saves it. onInstantiation seeds four
 * int fields from the stored login data, or sends the user back to login when none is stored. The
 * duration row opens a number dialog. onEventMainThread takes the new minutes from an EventBus
 * event carrying the same title string, then updates carRestTime and the UI. On confirm, onClick
 * derives carRestSwitch from carRestTime before onCarRestSetSwitch sends all four values. On a
 * zero result code it stores them and closes the page.
 */
package com.example.registrytool.mine.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.custom.view.SwitchStyleTextView;
import com.example.registrytool.login.LoginWeChatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 停留时长管理
 */
public class RegisterDurationManageActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.stv_switch_remain)
    SwitchStyleTextView stvSwitchRemain;
    @BindView(R.id.stv_menu_remain_duration)
    MenuStyleTextView stvMenuRemainDuration;
    @BindView(R.id.stv_switch_sign)
    SwitchStyleTextView stvSwitchSign;
    @BindView(R.id.tv_caller_manage_confirm)
    TextView tvCallerManageConfirm;

    /**
     * carRestTime is in minutes, with 0 meaning no limit; the other three are 1/0 flags.
     * carRestSms has no control on this page. It is carried from storage into the request
     * unchanged, or zeroed when there is no limit.
     */
    private int carRestSwitch = 0;//车辆停留时长限制开关
    private int carRestTime = 0;//车辆停留时长限制，分钟
    private int carRestFlag = 0;//超时时刷门禁出入记录
    private int carRestSms = 0;//发送提醒短息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        showUnderline(true);
        // Registers once for the events handled in onEventMainThread. The isRegistered check
        // avoids a double registration, and onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        stvSwitchRemain.setLeftTextColor();
        stvSwitchSign.setLeftTextColor();
        stvMenuRemainDuration.setLeftTextColor();

        stvMenuRemainDuration.setOnClickListener(this);
        tvCallerManageConfirm.setOnClickListener(this);

        String userJson = (String) SPUtil.getData(mContext, "loginBean", "");
        LoginBean.DataBean userBean = GsonUtils.gsonToBean(userJson, LoginBean.DataBean.class);
        // With no stored login data, clears the token and login entries, calls exit and opens the
        // login page instead of showing the settings.
        if (userBean == null) {//重新登录
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginWeChatActivity.class);
            return;
        }
        LoginBean.DataBean.DistrictDetailBean districtDetail = userBean.getDistrictDetail();
        //车辆停留时长限制开关
        carRestSwitch = districtDetail.getCarRestSwitch();
        // The remain switch only displays the stored value. It has no listener; the value sent on
        // confirm is worked out from carRestTime.
        stvSwitchRemain.getHintRightSwitch().setChecked(carRestSwitch == 1);
        //超时时刷门禁出入记录
        carRestFlag = districtDetail.getCarRestFlag();
        stvSwitchSign.getHintRightSwitch().setChecked(carRestFlag == 1);
        //发送提醒短息
        carRestSms = districtDetail.getCarRestSms();
        //车辆停留时长限制
        carRestTime = districtDetail.getCarRestTime();
        // A value of 0 shows "不限制" and hides the sign row. Any other value is shown in minutes,
        // for example 45 becomes "45分钟".
        if (carRestTime == 0) {
            stvSwitchSign.setVisibility(View.GONE);
            stvMenuRemainDuration.setRightText("不限制");
        } else {
            stvSwitchSign.setVisibility(View.VISIBLE);
            stvMenuRemainDuration.setRightText(carRestTime + "分钟");
        }
        // The sign switch is the only control whose changes reach a field. Hiding its row does not
        // reset carRestFlag, but confirming with no limit does.
        stvSwitchSign.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    carRestFlag = 1;
                else
                    carRestFlag = 0;
            }
        });
    }

    /**
     * 设置访客车辆停留时长限制
     */
    private void onCarRestSetSwitch() {
        // All four values go into the inherited mapParam as strings.
        mapParam.put("carRestSwitch", "" + carRestSwitch);
        mapParam.put("carRestTime", "" + carRestTime);
        mapParam.put("carRestFlag", "" + carRestFlag);
        mapParam.put("carRestSms", "" + carRestSms);

        requestPut(
                "admin/carRestSet", mapParam, false,
                new MyProgressBaseActivity.RequestCallbackData() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String response) {
                        // The server message is shown whatever the code. On code 0 the stored
                        // login data is reloaded, its four duration fields are overwritten and
                        // saved, and the page closes. Any other code leaves the page open.
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        ToastUtil.showToast(mContext, baseBean.getMsg());
                        if (baseBean.getCode() == 0) {
                            LoginBean.DataBean userBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                            userBean.getDistrictDetail().setCarRestSwitch(carRestSwitch);
                            userBean.getDistrictDetail().setCarRestTime(carRestTime);
                            userBean.getDistrictDetail().setCarRestFlag(carRestFlag);
                            userBean.getDistrictDetail().setCarRestSms(carRestSms);
                            //更新本地数据
                            SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(userBean));
                            //关闭页面
                            finish();
                        }
                    }

                    // No action on error or finish.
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
        return R.layout.activity_duration_manage;
    }

    @Override
    protected String getAppBarTitle() {
        return "来访时长管理";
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.stv_menu_remain_duration:
                // Opens the inherited number dialog preset with the current minutes. Its title
                // string is the value onEventMainThread matches against getDataA.
                bottomDialogCenter.onPresentNumberDialog(mContext, carRestTime + "", "访客车辆停留时长限制", "请输入数值", "设置限制");
                break;
            case R.id.tv_caller_manage_confirm:
                // No limit forces all three flags to 0. A limit turns the switch on and keeps
                // carRestFlag and carRestSms as they are. For example, carRestTime 30 with flag 1
                // sends switch 1, time 30 and flag 1.
                if (carRestTime == 0) {
                    carRestSwitch = 0;
                    carRestFlag = 0;
                    carRestSms = 0;
                } else {
                    carRestSwitch = 1;
                }
                onCarRestSetSwitch();
                break;
        }
    }

    //接收事件
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onEventMainThread(AnyEventType eventType) {
        if (eventType != null) {
            // Only events whose first value equals the duration dialog title are handled; all
            // others are ignored.
            if (eventType.getDataA().equals("访客车辆停留时长限制")) {
                // Empty text or "0" means no limit. For example, "30" sets 30 minutes, shows
                // "30分钟" and reveals the sign row.
                if (!TextUtils.isEmpty(eventType.getDataB()) && Integer.parseInt(eventType.getDataB()) != 0) {
                    carRestTime = Integer.parseInt(eventType.getDataB());
                    stvSwitchSign.setVisibility(View.VISIBLE);
                    stvMenuRemainDuration.setRightText(carRestTime + "分钟");
                } else {
                    carRestTime = 0;
                    stvSwitchSign.setVisibility(View.GONE);
                    stvMenuRemainDuration.setRightText("不限制");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }
}
