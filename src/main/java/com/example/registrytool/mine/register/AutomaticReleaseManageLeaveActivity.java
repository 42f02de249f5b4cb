/*
 * Lets an administrator view and change visitor exit auto-release settings: a master switch, two
 * dependent switches and a begin/end time window. Values are read from the login JSON cached by
 * SPUtil under "loginBean" and shown on the views. While the user edits, they are kept in the int
 * and String fields. Time changes arrive as an EventBus event on the main thread. The confirm
 * button sends all seven fields in one PUT to admin/outAutoReleaseSwitchSet, and on code 0 writes
 * them back into the cached login JSON and closes the screen.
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
import com.example.registrytool.custom.selector.RegisterTimeSelector;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.custom.view.SwitchStyleTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The request body is built from the fields, never by reading the views back, so every switch
 * listener and the time event must keep its field current.
 */
public class AutomaticReleaseManageLeaveActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.stv_manually_review_owner)
    SwitchStyleTextView stvManuallyReview;
    @BindView(R.id.stv_vehicle_a)
    SwitchStyleTextView stvVehicleA;
    @BindView(R.id.stv_vehicle_b)
    SwitchStyleTextView stvVehicleB;
    @BindView(R.id.stv_vehicle_time_a)
    MenuStyleTextView stvVehicleTimeA;
    @BindView(R.id.tv_owner_manage_confirm)
    TextView tvOwnerManageConfirm;

    private RegisterTimeSelector registerTimeSelector;
    /**
     * Loaded from the cached district detail and then driven by the stvManuallyReview switch. It
     * is sent as "0" or "1", and while it is 1 the three dependent rows are visible.
     */
    private int outAutoReleaseSwitch;                             // 自动放行开关  0关 1开
    /**
     * Driven by the stvVehicleA switch; it is still sent when that row is hidden because the
     * master switch is off.
     */
    private int outAutoReleaseSwitchExpire;                       // 0关 1开
    /**
     * Driven by the stvVehicleB switch; like the field above, it is sent even while hidden.
     */
    private int outAutoReleaseSwitchFlag;                         // 0关 1开
    /**
     * If setup stops before reading the district detail, the four time parts stay null and the
     * three ints stay 0, and those are the values a confirm would send.
     */
    private String outAutoReleaseSwitchBeginHour;                 // 自动放行开始  时
    private String outAutoReleaseSwitchBeginMinute;               // 自动放行开始  分
    private String outAutoReleaseSwitchEndHour;                   // 自动放行结束  时
    private String outAutoReleaseSwitchEndMinute;                 // 自动放行结束  分
    /**
     * Its only use is as the empty message posted to the selector's handler during setup.
     */
    private final static int MSG_LOAD_DATA = 0x01;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_automatic_release_leave;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        showUnderline(true);
    }

    @Override
    protected String getAppBarTitle() {
        return "访客出场管理";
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
        stvManuallyReview.setLeftTextColor();
        stvVehicleA.setLeftTextColor();
        stvVehicleB.setLeftTextColor();
        // The time row and the confirm button get their click listeners before the cache checks
        // below, so they respond even when an early return leaves the switches unwired.
        stvVehicleTimeA.setOnClickListener(this);
        stvVehicleTimeA.setLeftTextColor();
        tvOwnerManageConfirm.setOnClickListener(this);
        // EventBus throws when the same subscriber registers twice, so the check guards a repeated
        // call.
        if (!EventBus.getDefault().isRegistered(this)) { //加上判断
            EventBus.getDefault().register(this);
        }
        registerTimeSelector = new RegisterTimeSelector(mContext);
        // Asks the selector, through its own handler, to prepare its data ahead of showPickerView
        // in onClick.
        registerTimeSelector.mHandler.sendEmptyMessage(MSG_LOAD_DATA);

        // If parsing gives null or there is no district detail, setup stops here, leaving every
        // switch unchecked and without a listener.
        String dataStr = (String) SPUtil.getData(mContext, "loginBean", "");
        LoginBean.DataBean loginDataBean = GsonUtils.gsonToBean(dataStr, LoginBean.DataBean.class);
        if (loginDataBean == null) {
            return;
        }
        LoginBean.DataBean.DistrictDetailBean districtDetail = loginDataBean.getDistrictDetail();
        if (districtDetail == null) {
            return;
        }
        outAutoReleaseSwitch = districtDetail.getOutAutoReleaseSwitch();
        // Visibility of the three dependent rows follows the master value at load, and the
        // listener below applies the same rule on each toggle.
        if (outAutoReleaseSwitch == 1) {
            stvVehicleA.setVisibility(View.VISIBLE);
            stvVehicleB.setVisibility(View.VISIBLE);
            stvVehicleTimeA.setVisibility(View.VISIBLE);
        } else {
            stvVehicleA.setVisibility(View.GONE);
            stvVehicleB.setVisibility(View.GONE);
            stvVehicleTimeA.setVisibility(View.GONE);
        }
        // The checked state is set before the listener is attached, so loading the stored value
        // does not run onCheckedChanged.
        stvManuallyReview.getHintRightSwitch().setChecked(outAutoReleaseSwitch == 1);
        stvManuallyReview.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    outAutoReleaseSwitch = 1;
                } else {
                    outAutoReleaseSwitch = 0;
                }
                if (outAutoReleaseSwitch == 1) {
                    stvVehicleA.setVisibility(View.VISIBLE);
                    stvVehicleB.setVisibility(View.VISIBLE);
                    stvVehicleTimeA.setVisibility(View.VISIBLE);
                } else {
                    stvVehicleA.setVisibility(View.GONE);
                    stvVehicleB.setVisibility(View.GONE);
                    stvVehicleTimeA.setVisibility(View.GONE);
                }
            }
        });
        outAutoReleaseSwitchExpire = districtDetail.getOutAutoReleaseSwitchExpire();
        stvVehicleA.getHintRightSwitch().setChecked(outAutoReleaseSwitchExpire == 1);
        stvVehicleA.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    outAutoReleaseSwitchExpire = 1;
                } else {
                    outAutoReleaseSwitchExpire = 0;
                }
            }
        });
        outAutoReleaseSwitchFlag = districtDetail.getOutAutoReleaseSwitchFlag();
        stvVehicleB.getHintRightSwitch().setChecked(outAutoReleaseSwitchFlag == 1);
        stvVehicleB.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    outAutoReleaseSwitchFlag = 1;
                } else {
                    outAutoReleaseSwitchFlag = 0;
                }
            }
        });

        outAutoReleaseSwitchBeginHour = districtDetail.getOutAutoReleaseSwitchBeginHour();
        outAutoReleaseSwitchBeginMinute = districtDetail.getOutAutoReleaseSwitchBeginMinute();
        outAutoReleaseSwitchEndHour = districtDetail.getOutAutoReleaseSwitchEndHour();
        outAutoReleaseSwitchEndMinute = districtDetail.getOutAutoReleaseSwitchEndMinute();
        // Example: begin "8"/"30" and end "18"/"0" show as 8时30分 - 18时0分. onEventMainThread
        // rebuilds the same format.
        stvVehicleTimeA.setRightText(outAutoReleaseSwitchBeginHour + "时" + outAutoReleaseSwitchBeginMinute + "分" + " - " + outAutoReleaseSwitchEndHour + "时" + outAutoReleaseSwitchEndMinute + "分");
    }

    @Override
    public void onClick(View v) {
        // The picker changes the fields only through the event handled below; nothing reaches the
        // server until the confirm button is pressed.
        switch (v.getId()) {
            case R.id.stv_vehicle_time_a:
                registerTimeSelector.showPickerView();
                break;
            case R.id.tv_owner_manage_confirm:
                onAutoReleaseSwitchSet();
                break;
            default:
                break;
        }
    }


    /**
     * Puts the seven fields into the inherited mapParam, turning the ints into "0" or "1" by
     * string concatenation, and issues the PUT. Only onSuccess does work; the start, finish and
     * error callbacks are empty.
     */
    private void onAutoReleaseSwitchSet() {
        mapParam.put("outAutoReleaseSwitch", outAutoReleaseSwitch + "");
        mapParam.put("outAutoReleaseSwitchExpire", outAutoReleaseSwitchExpire + "");
        mapParam.put("outAutoReleaseSwitchFlag", outAutoReleaseSwitchFlag + "");
        mapParam.put("outAutoReleaseSwitchBeginHour", outAutoReleaseSwitchBeginHour);
        mapParam.put("outAutoReleaseSwitchBeginMinute", outAutoReleaseSwitchBeginMinute);
        mapParam.put("outAutoReleaseSwitchEndHour", outAutoReleaseSwitchEndHour);
        mapParam.put("outAutoReleaseSwitchEndMinute", outAutoReleaseSwitchEndMinute);
        requestPut("admin/outAutoReleaseSwitchSet", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String result) {
                // The server message is shown for any code. A nonzero code returns here, so the
                // cache is left unchanged and the screen stays open.
                BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                if (baseBean.getCode() != 0) {
                    return;
                }
                // Re-reads the cached login and overwrites only the seven release fields, so other
                // cached data is kept. It is saved before finish so that reopening this screen
                // loads the new settings.
                String dataStr = (String) SPUtil.getData(mContext, "loginBean", "");
                LoginBean.DataBean loginBean = GsonUtils.gsonToBean(dataStr, LoginBean.DataBean.class);
                loginBean.getDistrictDetail().setOutAutoReleaseSwitch(outAutoReleaseSwitch);
                loginBean.getDistrictDetail().setOutAutoReleaseSwitchExpire(outAutoReleaseSwitchExpire);
                loginBean.getDistrictDetail().setOutAutoReleaseSwitchFlag(outAutoReleaseSwitchFlag);
                loginBean.getDistrictDetail().setOutAutoReleaseSwitchBeginHour(outAutoReleaseSwitchBeginHour);
                loginBean.getDistrictDetail().setOutAutoReleaseSwitchBeginMinute(outAutoReleaseSwitchBeginMinute);
                loginBean.getDistrictDetail().setOutAutoReleaseSwitchEndHour(outAutoReleaseSwitchEndHour);
                loginBean.getDistrictDetail().setOutAutoReleaseSwitchEndMinute(outAutoReleaseSwitchEndMinute);
                SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(loginBean));
                finish();
            }

            @Override
            public void onError() {
            }
        });
    }


    // 主线程
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType eventType) {
        // Only events whose first field equals 登记时间 are handled. The next four fields carry the
        // begin hour, begin minute, end hour and end minute, in that order.
        if (eventType != null && eventType.getDataA().equals("登记时间")) {
            // The start hour, start minute, end hour and end minute must all be non-empty.
            if (!TextUtils.isEmpty(eventType.getDataB()) && (!TextUtils.isEmpty(eventType.getDataC()) && !TextUtils.isEmpty(eventType.getDataD()) && !TextUtils.isEmpty(eventType.getDataE()))) {
                outAutoReleaseSwitchBeginHour = eventType.getDataB();
                outAutoReleaseSwitchBeginMinute = eventType.getDataC();
                outAutoReleaseSwitchEndHour = eventType.getDataD();
                outAutoReleaseSwitchEndMinute = eventType.getDataE();
                stvVehicleTimeA.setRightText(outAutoReleaseSwitchBeginHour + "时" + outAutoReleaseSwitchBeginMinute + "分" + " - " + outAutoReleaseSwitchEndHour + "时" + outAutoReleaseSwitchEndMinute + "分");
            } else {
                // When any part is empty, the previous window stays in both the fields and the row
                // text, and only a toast is shown.
                ToastUtil.showToast(mContext, "设置登记时间失败，请重试!");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onInstantiation, so the destroyed activity stops
        // receiving time events.
        EventBus.getDefault().unregister(this);
    }
}
