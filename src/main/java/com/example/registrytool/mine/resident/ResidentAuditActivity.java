/*
 * Shows one pending resident's name, phone and address from the launching Intent's extras, and
 * lets an admin approve or refuse the application. Approval sets status "1" with an empty reason
 * and PUTs it straight to admin/districtUserVerify. Refusal opens a reason dialog, and the same
 * request is only sent from the EventBus handler for events tagged "拒绝理由", with status "2" and the
 * entered reason. The district type in the stored login bean picks the resident-type wording and
 * whether the location row shows. EventBus registration lasts from onCreate to onDestroy.
 */
package com.example.registrytool.mine.resident;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 居民审核（审核和拒绝）
 */
public class ResidentAuditActivity extends BaseRecedeActivity implements View.OnClickListener {
    @BindView(R.id.stv_resident_name)
    MenuStyleTextView stvResidentName;
    @BindView(R.id.stv_resident_phone)
    MenuStyleTextView stvResidentPhone;
    @BindView(R.id.stv_resident_type)
    MenuStyleTextView stvResidentType;
    @BindView(R.id.stv_resident_location)
    MenuStyleTextView stvResidentLocation;
    @BindView(R.id.tv_resident_audit_refuse)
    TextView tvResidentAuditRefuse;
    @BindView(R.id.tv_resident_audit_permit)
    TextView tvResidentAuditPermit;

    private String id;
    private String address;
    private String residentName;
    private String residentPhone;
    private String residentType;

    /**
     * Verify status sent with each request: "1" for approval, "2" for refusal. It is set just
     * before every request.
     */
    private String status;
    /**
     * Reset to empty on approval, so a reason kept from an earlier refusal attempt is never sent
     * with an approval.
     */
    private String reason = "";

    /**
     * Login data parsed from SharedPreferences. When it is null, the district switch is skipped
     * and the type and location rows keep the layout's defaults.
     */
    LoginBean.DataBean userBeanRegistered;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_resident_audit;
    }

    @Override
    protected String getAppBarTitle() {
        return "审核";
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        showUnderline(true);

        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();

        // Precondition: the Intent carries extras under these keys, and residentType must be
        // non-null for the equals calls in the switch below.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        address = bundle.getString("address");
        residentName = bundle.getString("residentName");
        residentPhone = bundle.getString("residentPhone");
        residentType = bundle.getString("residentType");

        stvResidentName.setRightText(residentName);
        stvResidentPhone.setRightText(residentPhone);
        stvResidentLocation.setRightText(address);

        tvResidentAuditRefuse.setOnClickListener(this);
        tvResidentAuditPermit.setOnClickListener(this);

        String loginBeanStr = (String) SPUtil.getData(mContext, "loginBean", "");
        userBeanRegistered = GsonUtils.gsonToBean(loginBeanStr, LoginBean.DataBean.class);
        if (userBeanRegistered != null) {
            // Worked example: type 2 with residentType "1" hides the location row and shows 主管.
            // Type 3 labels the location 企业 and uses 前台 or 成员. Type 1 shows the location and uses
            // 户主 or 成员. Any residentType other than "1" gives 成员, and unlisted district types
            // change nothing.
            switch (userBeanRegistered.getDistrictDetail().getType()) {
                case 3:
                    //企业
                    stvResidentLocation.setHintLeftText("企业");
                    stvResidentLocation.setVisibility(View.VISIBLE);
                    if (residentType.equals("1")) {
                        //前台
                        stvResidentType.setRightText("前台");
                    } else {
                        //成员
                        stvResidentType.setRightText("成员");
                    }
                    break;
                case 2:
                    stvResidentLocation.setVisibility(View.GONE);
                    if (residentType.equals("1")) {
                        //主管
                        stvResidentType.setRightText("主管");
                    } else {
                        //成员
                        stvResidentType.setRightText("成员");
                    }
                    break;
                case 1:
                    stvResidentLocation.setVisibility(View.VISIBLE);
                    if (residentType.equals("1")) {
                        //户主
                        stvResidentType.setRightText("户主");
                    } else {
                        //成员
                        stvResidentType.setRightText("成员");
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_resident_audit_permit:
                //审核通过
                status = "1";
                reason = "";
                onAdminDistrictUserVerify();
                break;

            // No request is sent here; refusal waits until a non-empty reason arrives through
            // onEventMainThread.
            case R.id.tv_resident_audit_refuse:
                //审核拒绝
                bottomDialogCenter.onReasonsRefusalDialog(mContext, "拒绝理由", "输入拒绝理由", "取消", "确定");
                break;
        }
    }

    /**
     * Writes status, reason and id into the shared mapParam and sends them. The server message is
     * shown either way. Only code 0 records the analytics event and closes the screen, so on any
     * other code the admin stays here and can try again.
     */
    private void onAdminDistrictUserVerify() {
        mapParam.put("status", status);
        mapParam.put("reason", reason);
        mapParam.put("id", id);

        requestPut("admin/districtUserVerify", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                if (baseBean.getCode() == 0) {
                    MobclickAgent.onEvent(mContext, "952703");
                    finish();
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

    /**
     * The reason dialog's result arrives here on the main thread. Only events tagged "拒绝理由" are
     * handled, and an empty reason cancels the refusal with a retry toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        if (event != null) {
            if (event.getDataA().equals("拒绝理由")) {
                if (TextUtils.isEmpty(event.getDataB())) {
                    ToastUtil.showToast(mContext, "拒绝申请失败，请重试!");
                } else {
                    status = "2";
                    reason = event.getDataB();
                    onAdminDistrictUserVerify();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so a destroyed screen stops receiving reason
        // events.
        EventBus.getDefault().unregister(this);
    }
}
