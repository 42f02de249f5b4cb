/*
 * Lets an admin set how owner registrations are reviewed: manual review on or off, which
 * registrations it covers, a monthly count of passes without review, and a night mode with its own
 * condition. onInstantiation fills the switches and row labels from the login record stored under
 * "loginBean" and keeps the matching codes in string fields. The switches change those fields
 * directly. The menu rows open bottom dialogs, and each choice comes back as an EventBus event
 * keyed by the dialog title. Confirm sends the five codes in one PUT, then on success writes them
 * into the stored record and closes.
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
import com.example.registrytool.custom.dialog.BottomDialogBottom;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.custom.view.SwitchStyleTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterOwnerManageActivity extends BaseRecedeActivity implements View.OnClickListener {
    @BindView(R.id.stv_manually_review_owner)
    SwitchStyleTextView stvManuallyReview;
    @BindView(R.id.stv_audit_condition_owner)
    MenuStyleTextView stvAuditCondition;
    @BindView(R.id.stv_audit_exemption_frequency_owner)
    MenuStyleTextView stvAuditExemptionFrequency;
    @BindView(R.id.stv_night_scene_owner)
    SwitchStyleTextView stvNightSceneOwner;
    @BindView(R.id.tv_owner_manage_confirm)
    TextView tvOwnerManageConfirm;
    @BindView(R.id.stv_night_scene_owner_condition)
    MenuStyleTextView stvNightSceneOwnerCondition;
    @BindView(R.id.tv_night_scene_owner)
    TextView tvNightSceneOwner;
    /**
     * These five fields hold the codes sent to the server, not the labels shown; onInstantiation
     * maps codes to labels and onEventMainThread maps labels back to codes.
     */
    private String manualReview;    // 是否人工审核（0/1）
    private String conditons;    // 审核条件（1：车 2：人 4：车和人）
    private String noReviewTime; // 免审次数（0，3，5）
    private String nightScene; // 夜间模式 0/1
    private String conditionsNightScene; // 夜间模式条件 1 车 2 人 4 车人
    /**
     * One dialog helper is created here and reused by all three menu rows.
     */
    private BottomDialogBottom bottomDialogBottom;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_owner_manage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        showUnderline(true);
        // The check avoids registering twice, which EventBus rejects with an exception; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        bottomDialogBottom = new BottomDialogBottom();
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        stvManuallyReview.setLeftTextColor();
        stvAuditCondition.setLeftTextColor();
        stvAuditExemptionFrequency.setLeftTextColor();
        stvNightSceneOwner.setLeftTextColor();
        stvNightSceneOwnerCondition.setLeftTextColor();
        stvAuditCondition.setOnClickListener(this);
        stvAuditExemptionFrequency.setOnClickListener(this);
        tvOwnerManageConfirm.setOnClickListener(this);
        stvNightSceneOwnerCondition.setOnClickListener(this);
        LoginBean.DataBean dataBean = GsonUtils.gsonToBean((String)SPUtil.getData(mContext,"loginBean",""),LoginBean.DataBean.class);
        if (dataBean != null) {
            LoginBean.DataBean.DistrictDetailBean districtDetailBean = dataBean.getDistrictDetail();
            if (districtDetailBean == null) {
                return;
            }
            manualReview = districtDetailBean.getManualReviewUser();
            // The stored state is applied before the listener below is attached, so restoring it
            // does not run the listener.
            stvManuallyReview.getHintRightSwitch().setChecked(manualReview.equals("1"));
            if (manualReview.equals("1")) {
                stvAuditCondition.setVisibility(View.VISIBLE);
                // The exemption-count row is GONE in both branches and in the switch listener, so
                // it cannot be tapped here and noReviewTime is resent as loaded.
                stvAuditExemptionFrequency.setVisibility(View.GONE);
            }else {
                stvAuditCondition.setVisibility(View.GONE);
                stvAuditExemptionFrequency.setVisibility(View.GONE);
            }

            // Only this heading depends on district type; the night-mode switch and condition rows
            // are not changed by type here.
            if (dataBean.getDistrictDetail().getType() == 1) {
                tvNightSceneOwner.setVisibility(View.VISIBLE);
            }else {
                tvNightSceneOwner.setVisibility(View.GONE);
            }
            stvManuallyReview.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Setting the same state again triggers no further change callback, because
                    // CompoundButton only notifies when the state actually changes.
                    stvManuallyReview.getHintRightSwitch().setChecked(isChecked);
                    if (isChecked) {
                        // 开启时
                        manualReview = "1";
                        stvAuditCondition.setVisibility(View.VISIBLE);
                        stvAuditExemptionFrequency.setVisibility(View.GONE);
                    } else {
                        // 关闭时
                        manualReview = "0";
                        stvAuditCondition.setVisibility(View.GONE);
                        stvAuditExemptionFrequency.setVisibility(View.GONE);
                    }
                }
            });

            // 审核条件（1：车 2：人 4：车和人）
            conditons = districtDetailBean.getConditionsUser();
            // Code to label: "2" shows the pedestrian label, "1" the vehicle label, and any other
            // value, including "4", the all label.
            if (conditons.equals("2")) {
                stvAuditCondition.setRightText("行人登记");
            } else if (conditons.equals("1")){
                stvAuditCondition.setRightText("车辆登记");
            } else {
                stvAuditCondition.setRightText("全部登记");
            }

            // 免审次数（0，3，5）
            noReviewTime = districtDetailBean.getNoReviewTimeUser();
            // "0" shows none and "3" shows three a month; any other value shows five a month, so a
            // stored "5" and an unexpected code look the same.
            if (noReviewTime.equals("0")) {
                stvAuditExemptionFrequency.setRightText("无");
            } else if (noReviewTime.equals("3")) {
                stvAuditExemptionFrequency.setRightText("每月3次");
            } else {
                stvAuditExemptionFrequency.setRightText("每月5次");
            }
            //给夜间模式是否免审赋值
            nightScene = districtDetailBean.getNightScene();
            // Same order as manual review: the state is applied first and the listener attached
            // after, and the night condition row shows only while the switch is on.
            stvNightSceneOwner.getHintRightSwitch().setChecked(nightScene.equals("1"));
            if(nightScene.equals("1")){
                stvNightSceneOwnerCondition.setVisibility(View.VISIBLE);
            } else {
                stvNightSceneOwnerCondition.setVisibility(View.GONE);
            }
            stvNightSceneOwner.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    stvNightSceneOwner.getHintRightSwitch().setChecked(isChecked);
                    if (isChecked) {
                        // 开启时
                        nightScene = "1";
                        stvNightSceneOwnerCondition.setVisibility(View.VISIBLE);
                    } else {
                        // 关闭时
                        nightScene = "0";
                        stvNightSceneOwnerCondition.setVisibility(View.GONE);
                    }
                }
            });

            // 夜间模式条件 1 车 2 人 4 车人
            conditionsNightScene = districtDetailBean.getConditionsNightScene();
            // An empty code shows the all label but leaves conditionsNightScene empty, so it is
            // sent empty unless the dialog sets it; nothing else follows this return.
            if (TextUtils.isEmpty(conditionsNightScene)) {
                stvNightSceneOwnerCondition.setRightText("全部登记");
                return;
            }
            if (conditionsNightScene.equals("2")) {
                stvNightSceneOwnerCondition.setRightText("行人登记");
            } else if (conditionsNightScene.equals("1")){
                stvNightSceneOwnerCondition.setRightText("车辆登记");
            } else {
                stvNightSceneOwnerCondition.setRightText("全部登记");
            }
        }

    }

    @Override
    protected String getAppBarTitle() {
        return "邀约登记审核管理";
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
    public void onClick(View v) {
        // The three dialogs get distinct titles, and onEventMainThread tells their replies apart
        // by comparing getDataA with the same strings, so a title has to change in both places at
        // once.
        switch (v.getId()) {
            case R.id.stv_audit_condition_owner:
                bottomDialogBottom.onRegisterCallerConditionDialog("业主登记管理审核条件", mContext);
                break;
            case R.id.stv_audit_exemption_frequency_owner:
                bottomDialogBottom.onRegisterCallerFrequencyDialog("业主登记管理免审次数", mContext);
                break;
            case R.id.stv_night_scene_owner_condition:
                // The night condition reuses the condition dialog, so its reply carries the same
                // pedestrian, vehicle or all labels, mapped to codes in the third event branch.
                bottomDialogBottom.onRegisterCallerConditionDialog("夜间模式管理免审次数",mContext);
                break;
            case R.id.tv_owner_manage_confirm:
                onUserRegistryManage();
                break;
            default:
                break;
        }
    }

    // 业主登记管理
    private void onUserRegistryManage() {
        // Only the five owner review fields are sent; whatever the switches and dialog events last
        // left in them is what the server receives.
        mapParam.put("manualReview",manualReview);// 是否人工审核（0/1）
        mapParam.put("conditons",conditons);// 审核条件（1：车 2：人 4：车和人）
        mapParam.put("noReviewTime",noReviewTime);// 免审次数（0，3，5）
        mapParam.put("nightScene",nightScene);// 夜间模式 0/1
        mapParam.put("conditionsNightScene",conditionsNightScene);// 夜间模式条件 1 车 2 人 4 车人
        // Only onSuccess acts; the empty onStart, onFinish and onError give no feedback on a
        // failed request and keep the screen open.
        requestPut("admin/userRegistryManage", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String response) {
                BaseBean baseBean = JSON.parseObject(response,BaseBean.class);
                // A non-zero code shows the server message and keeps the screen open with the
                // edited values.
                if (baseBean.getCode() != 0) {
                    ToastUtil.showToast(mContext,baseBean.getMsg());
                    return;
                }
                // The stored record is updated with the same five values just sent, so reopening
                // this screen shows them.
                LoginBean.DataBean dataBean = GsonUtils.gsonToBean((String)SPUtil.getData(mContext,"loginBean",""),LoginBean.DataBean.class);
                dataBean.getDistrictDetail().setManualReviewUser(manualReview);
                dataBean.getDistrictDetail().setConditionsUser(conditons);
                dataBean.getDistrictDetail().setNoReviewTimeUser(noReviewTime);
                dataBean.getDistrictDetail().setNightScene(nightScene);
                dataBean.getDistrictDetail().setConditionsNightScene(conditionsNightScene);
                SPUtil.saveData(mContext,"loginBean", GsonUtils.toGsonString(dataBean));
                finish();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Runs on the main thread so it can update row labels directly; each branch checks the title
     * in getDataA, rejects an empty choice with a toast, then shows the label and stores its code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        if (event != null && event.getDataA().equals("业主登记管理审核条件")) {
            if (TextUtils.isEmpty(event.getDataB())) {
                ToastUtil.showToast(mContext,"审核条件获取失败，请重试!");
                return;
            }
            stvAuditCondition.setRightText(event.getDataB());
            // Label to code: pedestrian gives "2", vehicle gives "1", and anything else gives "4",
            // the reverse of the mapping in onInstantiation.
            if (event.getDataB().equals("行人登记")) {
                conditons = "2";
            } else if (event.getDataB().equals("车辆登记")){
                conditons = "1";
            } else {
                conditons = "4";
            }
        }
        if (event != null && event.getDataA().equals("业主登记管理免审次数")) {
            if (TextUtils.isEmpty(event.getDataB())) {
                ToastUtil.showToast(mContext,"免审次数获取失败，请重试!");
                return;
            }
            stvAuditExemptionFrequency.setRightText(event.getDataB());
            // None gives "0", three a month gives "3", and anything else gives "5".
            if (event.getDataB().equals("无")) {
                noReviewTime = "0";
            } else if (event.getDataB().equals("每月3次")){
                noReviewTime = "3";
            } else {
                noReviewTime = "5";
            }
        }
        if (event != null && event.getDataA().equals("夜间模式管理免审次数")) {
            if (TextUtils.isEmpty(event.getDataB())) {
                ToastUtil.showToast(mContext,"审核条件获取失败，请重试!");
                return;
            }
            stvNightSceneOwnerCondition.setRightText(event.getDataB());
            if (event.getDataB().equals("行人登记")) {
                conditionsNightScene = "2";
            } else if (event.getDataB().equals("车辆登记")){
                conditionsNightScene = "1";
            } else {
                conditionsNightScene = "4";
            }
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register in onCreate so the destroyed activity stops receiving dialog
        // events.
        EventBus.getDefault().unregister(this);
    }
}
