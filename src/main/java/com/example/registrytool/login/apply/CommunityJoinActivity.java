/*
 * Lets a user ask to join a district by entering a name and phone number and picking a post.
 * onInstantiation reads the district id and district type from the extras, and the type decides
 * which post dialog the post row opens. The chosen post comes back as an EventBus AnyEventType
 * tagged "职务" and is shown in the row. The join button checks the name, then the phone number,
 * stores both in fields and sends them with the district id as a PUT to admin/adminUserAddVerify.
 * A response with code 0 leads to QueryAuditJoinActivity. The EventBus registration made in
 * onCreate is undone in onDestroy.
 */
package com.example.registrytool.login.apply;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.ValidatorUtils;
import com.example.registrytool.custom.view.BaseActivity;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 加入小区
 * */
public class CommunityJoinActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.stv_join_name)
    CustomEditView stvJoinName;
    @BindView(R.id.stv_join_phone)
    CustomEditView stvJoinPhone;
    @BindView(R.id.stv_join_post)
    MenuStyleTextView stvJoinPost;
    @BindView(R.id.tv_community_join)
    TextView tvCommunityJoin;
    /**
     * districtId and typeDistrict come from the "id" and "type" extras. name and mobile are filled
     * only by the join click and read by onAdminAdminUserAddVerify.
     */
    private String type = "", name, mobile, typeDistrict, districtId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        showUnderline(true);

        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it is already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        Bundle bundle = getIntent().getExtras();
        districtId = bundle.getString("id");
        typeDistrict = bundle.getString("type");
        // The name is capped at 10 characters. The phone field takes digits only and at most 11 of
        // them, so over-long input is cut off while typing rather than rejected on submit.
        stvJoinName.getHintRightEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        stvJoinPhone.getHintRightEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        stvJoinPhone.getHintRightEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        stvJoinPost.setOnClickListener(this);
        tvCommunityJoin.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stv_join_post:
                // Type "1" opens the employee post dialog, and "2" and "3" share the district post
                // dialog. Any other value opens nothing.
                switch (typeDistrict) {
                    case "1":
                        bottomDialogBottom.onEmployeePostDialog(mContext, "非管理员");
                        break;
                    case "3":
                    case "2":
                        bottomDialogBottom.onDistrictPostDialog(mContext, "非管理员");
                        break;
                }
                break;
            case R.id.tv_community_join:
                name = stvJoinName.getRightEditText();
                // The name is checked before the phone, so when both are wrong only the name toast
                // ("请输入姓名") appears and nothing is sent.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast(mContext, "请输入姓名");
                    return;
                }
                mobile = stvJoinPhone.getRightEditText();
                if (!ValidatorUtils.isMobile(mobile)) {
                    ToastUtil.showToast(mContext, "请输入正确的手机号");
                    return;
                }
                onAdminAdminUserAddVerify();
                break;
        }

    }

    //普通用户加入小区
    private void onAdminAdminUserAddVerify() {
        // These entries go into the inherited mapParam, replacing any earlier values under the
        // same keys.
        mapParam.put("name", name);
        mapParam.put("mobile", mobile);
        mapParam.put("districtId", districtId);
        requestPut("admin/adminUserAddVerify", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {
                BaseBean bean = JSON.parseObject(s, BaseBean.class);
                // Any code other than 0 shows the server's message and keeps the user on this page
                // with the input intact.
                if (bean.getCode() != 0) {
                    ToastUtil.showToast(mContext, bean.getMsg());
                    return;
                }
                // The analytics event and the move to the audit query page happen only after the
                // code 0 check, so a failed join never reaches them.
                MobclickAgent.onEvent(mContext, "952702");
                BaseActivity.exit();
                enterActivity(QueryAuditJoinActivity.class);
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    //接收事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        // The null check comes first so that getDataA is never called on a null event. Events with
        // any other tag are ignored.
        if (event == null || !event.getDataA().equals("职务")) {
            return;
        }
        // An empty post shows a retry toast and leaves the row's earlier text unchanged.
        if (TextUtils.isEmpty(event.getDataB())) {
            ToastUtil.showToast(mContext, "职务选择获取失败，请重试!");
            return;
        }
        stvJoinPost.setRightText(event.getDataB());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the destroyed page no longer receives events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_community_join;
    }

    @Override
    protected String getAppBarTitle() {
        return "加入小区";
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
