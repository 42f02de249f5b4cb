/*
 * Edits two sets of registration review settings, one for owners and one for visitors. Each set
 * has a manual-review switch and an audit-condition row, and the row is shown only while its
 * switch is on. Starting values come from the cached "loginBean". Switch changes and condition
 * picks only change this activity's four fields. A condition pick arrives as an EventBus event
 * keyed by the same title that was passed to the bottom dialog. Confirm sends the owner settings,
 * then the visitor settings only after the owner request succeeds, mirrors each accepted set into
 * the cache and closes. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy.
 */
package com.example.registrytool.mine.register;

import android.annotation.SuppressLint;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 访客审核管理
 */
@SuppressLint("NonConstantResourceId")
public class RegisterManageVisitActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.tv_owner_manage_confirm)
    TextView tvOwnerManageConfirm;
    @BindView(R.id.stv_manually_review_owner)//登记是否人工审核
            SwitchStyleTextView stvManuallyReviewOwner;
    @BindView(R.id.stv_audit_condition_owner)//登记审核条件
            MenuStyleTextView stvAuditConditionOwner;

    @BindView(R.id.stv_manually_review)//登记是否人工审核
            SwitchStyleTextView stvManuallyReview;
    @BindView(R.id.stv_audit_condition)//登记审核条件
            MenuStyleTextView stvAuditCondition;

    /**
     * The manualReview fields hold "1" or "0". The conditons fields hold "2" for pedestrian, "1"
     * for vehicle, and any other value for all; a pick of "all" sets them to "4". Each value is
     * sent to the server exactly as stored.
     */
    private String manualReview;
    private String conditons;
    private String manualReviewOwner;
    private String conditonsOwner;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        showUnderline(true);
        setRightBarColor();
        // The isRegistered guard keeps EventBus from being asked to register the same subscriber
        // twice, which it rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        stvManuallyReview.setLeftTextColor();
        stvAuditCondition.setLeftTextColor();
        // The two condition rows and the confirm button send their clicks to onClick; the switches
        // are handled by their checked listeners instead.
        stvAuditCondition.setOnClickListener(this);
        stvManuallyReviewOwner.setLeftTextColor();
        stvAuditConditionOwner.setLeftTextColor();
        stvAuditConditionOwner.setOnClickListener(this);
        tvOwnerManageConfirm.setOnClickListener(this);
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        String json = (String) SPUtil.getData(mContext, "loginBean", "");
        LoginBean.DataBean bean = GsonUtils.gsonToBean(json, LoginBean.DataBean.class);
        // With no cached bean or no district detail, nothing is filled in and no switch listener
        // is attached.
        if (bean!=null) {
            LoginBean.DataBean.DistrictDetailBean districtDetail = bean.getDistrictDetail();
            if (districtDetail==null){
                return;
            }
            manualReviewOwner=districtDetail.getManualReviewUser();
            // The switch is set before its listener is attached, so the visibility of the
            // condition row is set explicitly just below.
            stvManuallyReviewOwner.getHintRightSwitch().setChecked(manualReviewOwner.equals("1"));
            if (manualReviewOwner.equals("1")) {
                stvAuditConditionOwner.setVisibility(View.VISIBLE);
            } else {
                stvAuditConditionOwner.setVisibility(View.GONE);
            }
            stvManuallyReviewOwner.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Re-applying the state the switch already has raises no further change event;
                    // the real work is updating the field and the row's visibility.
                    stvManuallyReviewOwner.getHintRightSwitch().setChecked(isChecked);
                    if (isChecked) {
                        manualReviewOwner = "1";
                        stvAuditConditionOwner.setVisibility(View.VISIBLE);
                    } else {
                        manualReviewOwner = "0";
                        stvAuditConditionOwner.setVisibility(View.GONE);
                    }
                }
            });


            conditonsOwner=districtDetail.getConditionsUser();
            // Turns the stored code into the row label: "2" becomes pedestrian registration, "1"
            // vehicle registration, and anything else all registration.
            if (conditonsOwner.equals("2")) {
                stvAuditConditionOwner.setRightText("行人登记");
            } else if (conditonsOwner.equals("1")) {
                stvAuditConditionOwner.setRightText("车辆登记");
            } else {
                stvAuditConditionOwner.setRightText("全部登记");
            }
            manualReview=districtDetail.getManualReview();
            //登记是否人工审核
            stvManuallyReview.getHintRightSwitch().setChecked(manualReview.equals("1"));
            // 登记审核条件显示隐藏
            if (manualReview.equals("1")) {
                stvAuditCondition.setVisibility(View.VISIBLE);
            } else {
                stvAuditCondition.setVisibility(View.GONE);
            }
            stvManuallyReview.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    stvManuallyReview.getHintRightSwitch().setChecked(isChecked);
                    if (isChecked) {
                        manualReview = "1";
                        stvAuditCondition.setVisibility(View.VISIBLE);
                    } else {
                        manualReview = "0";
                        stvAuditCondition.setVisibility(View.GONE);
                    }
                }
            });

            conditons=districtDetail.getConditons();
            if (conditons.equals("2")) {
                stvAuditCondition.setRightText("行人登记");
            } else if (conditons.equals("1")) {
                stvAuditCondition.setRightText("车辆登记");
            } else {
                stvAuditCondition.setRightText("全部登记");
            }
        }
    }


    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stv_audit_condition_owner:
                // The dialog title also serves as the event key that onEventMainThread matches to
                // decide which condition field to update.
                bottomDialogBottom.onRegisterCallerConditionDialog("业主登记管理审核条件", mContext);
                break;
            case R.id.stv_audit_condition:
                bottomDialogBottom.onRegisterCallerConditionDialog("访客登记管理审核条件", mContext);
                break;
            case R.id.tv_owner_manage_confirm:
                //确认
                onUserRegistryManage();
                break;
        }
    }

    //业主登记管理
    private void onUserRegistryManage() {
            // Besides the owner's own values, the owner request always sends noReviewTime "0",
            // nightScene "1" and conditionsNightScene "4", and the same constants are later
            // written into the cache.
            mapParam.put("manualReview",manualReviewOwner);
            mapParam.put("conditons",conditonsOwner);
            mapParam.put("noReviewTime","0");
            mapParam.put("nightScene","1");
            mapParam.put("conditionsNightScene","4");
        requestPut("admin/userRegistryManage", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {
                BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                // On code 0 the sent values are written into the cached district detail through
                // the *User setters, and then the visitor request starts. On any other code the
                // server message is shown and the visitor request is never sent.
                if (baseBean.getCode() == 0) {
                    String json = (String) SPUtil.getData(mContext, "loginBean", "");
                    LoginBean.DataBean bean = GsonUtils.gsonToBean(json, LoginBean.DataBean.class);
                    bean.getDistrictDetail().setManualReviewUser(manualReviewOwner);
                    bean.getDistrictDetail().setConditionsUser(conditonsOwner);
                    bean.getDistrictDetail().setNoReviewTimeUser("0");
                    bean.getDistrictDetail().setNightScene("1");
                    bean.getDistrictDetail().setConditionsNightScene("4");
                    SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(bean));
                    // Chaining the visitor request here means the visitor settings are only sent
                    // after the owner settings were accepted.
                    onVisitorRegistryManage();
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

    //访客登记管理
    private void onVisitorRegistryManage() {
        // These keys are the same ones the owner request used, so the owner's manualReview,
        // conditons and noReviewTime in mapParam are replaced by the visitor values.
        mapParam.put("manualReview",manualReview);
        mapParam.put("conditons",conditons);
        mapParam.put("noReviewTime","0");

        requestPut("admin/visitorRegistryManage", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {
                BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                if (baseBean.getCode() == 0) {
                    String json = (String) SPUtil.getData(mContext, "loginBean", "");
                    LoginBean.DataBean bean = GsonUtils.gsonToBean(json, LoginBean.DataBean.class);
                    bean.getDistrictDetail().setManualReview(manualReview);
                    bean.getDistrictDetail().setConditons(conditons);
                    bean.getDistrictDetail().setNoReviewTime("0");
                    SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(bean));
                    // The screen closes only after both requests returned code 0 and both were
                    // cached.
                    finish();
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

    @Override
    protected String getAppBarRight() {
        // An empty label, together with the null handler from getClickBarRight, leaves this screen
        // without a right bar action.
        return "";
    }
    /**
     * Runs on the main thread because it changes view text. Example: dataA equals the visitor
     * dialog title and dataB is the vehicle label, so the row shows that label and conditons
     * becomes "1". An empty dataB shows a retry toast and keeps the previous value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        if (event != null && event.getDataA().equals("访客登记管理审核条件")) {
            if (TextUtils.isEmpty(event.getDataB())) {
                ToastUtil.showToast(mContext, "审核条件获取失败，请重试!");
                return;
            }
            stvAuditCondition.setRightText(event.getDataB());
            //行人登记
            if (event.getDataB().equals("行人登记")) {
                conditons = "2";
            } else if (event.getDataB().equals("车辆登记")) {
                conditons = "1";
            } else {
                conditons = "4";
            }
        }


        // The same handling for the owner title: it updates stvAuditConditionOwner and
        // conditonsOwner, and any non-empty label other than pedestrian or vehicle maps to "4".
        if (event != null && event.getDataA().equals("业主登记管理审核条件")) {
            if (TextUtils.isEmpty(event.getDataB())) {
                ToastUtil.showToast(mContext, "审核条件获取失败，请重试!");
                return;
            }
            stvAuditConditionOwner.setRightText(event.getDataB());

            //行人登记
            if (event.getDataB().equals("行人登记")) {
                conditonsOwner = "2";
            } else if (event.getDataB().equals("车辆登记")) {
                conditonsOwner = "1";
            } else {
                conditonsOwner = "4";
            }
        }
    }

    @Override
    protected String getAppBarTitle() {
        return "登记审核管理";
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register_manage_visit;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops condition events from reaching this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
