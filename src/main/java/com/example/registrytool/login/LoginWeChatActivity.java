package com.example.registrytool.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.HomeActivity;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.ValidatorUtils;
import com.example.registrytool.custom.view.BaseActivity;
import com.example.registrytool.custom.view.BaseMapActivity;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.login.apply.CommunityJoinActivity;
import com.example.registrytool.login.apply.QueryAuditJoinActivity;
import com.example.registrytool.login.preset.PresetCommunityDataActivity;
import com.example.registrytool.okgo.UrlConstant;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launcher and the login: by mobile number and SMS code, or by WeChat (the WeChat app answers
 * in wxapi.WXEntryActivity, which posts AnyEventType("微信登录", code)). Every lost session comes
 * back here. An admin in no district finds one here to join, or creates one. A saved session goes
 * on at once, as a login does.
 */
public class LoginWeChatActivity extends BaseMapActivity implements View.OnClickListener {

    EditText etLoginPhone;
    EditText etLoginCode;
    TextView tvLoginSendCode;
    TextView tvLoginPhone;
    TextView tvLoginWeChat;
    View svLoginDistrict;
    EditText etDistrictName;
    RadioGroup rgDistrictType;
    LinearLayout llDistrictList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_we_chat);
        setStatusBarColor("colorF4");
        etLoginPhone = findViewById(R.id.et_login_phone);
        etLoginCode = findViewById(R.id.et_login_code);
        tvLoginSendCode = findViewById(R.id.tv_login_send_code);
        tvLoginPhone = findViewById(R.id.tv_login_phone);
        tvLoginWeChat = findViewById(R.id.tv_login_we_chat);
        tvLoginSendCode.setOnClickListener(this);
        tvLoginPhone.setOnClickListener(this);
        tvLoginWeChat.setOnClickListener(this);
        svLoginDistrict = findViewById(R.id.sv_login_district);
        etDistrictName = findViewById(R.id.et_district_name);
        rgDistrictType = findViewById(R.id.rg_district_type);
        llDistrictList = findViewById(R.id.ll_district_list);
        findViewById(R.id.tv_district_search).setOnClickListener(this);
        findViewById(R.id.tv_district_create).setOnClickListener(this);
        EventBus.getDefault().register(this);
        LoginBean.DataBean saved = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
        if (saved != null && saved.getAdmin() != null && !TextUtils.isEmpty((String) SPUtil.getData(mContext, "TOKEN", ""))) {
            onLoginRoute(saved);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        if (event != null && "微信登录".equals(event.getDataA())) {
            mapParam.put("code", event.getDataB());
            requestPut("admin/Login", mapParam, true, new LoginCallback());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_login_send_code) {
            onAdminSendMsg();
        } else if (id == R.id.tv_login_phone) {
            onAdminLoginPhone();
        } else if (id == R.id.tv_district_search) {
            onAdminDistrictList();
        } else if (id == R.id.tv_district_create) {
            onAdminDistrictInfoAdd();
        } else if (id == R.id.tv_login_we_chat) {
            onWeChatLogin();
        }
    }

    /**
     * Asks the WeChat app to sign the user in; its answer comes back as the "微信登录" event.
     */
    private void onWeChatLogin() {
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, UrlConstant.APP_ID, true);
        api.registerApp(UrlConstant.APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "registrytool_login";
        if (!api.sendReq(req)) {
            ToastUtil.showToast(mContext, "请先安装微信");
        }
    }

    /**
     * The mobile typed, or null (after a toast) when it is empty or not a mobile number.
     */
    private String checkedMobile() {
        String mobile = etLoginPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showToast(mContext, "请输入手机号");
            return null;
        }
        if (!ValidatorUtils.isMobile(mobile)) {
            ToastUtil.showToast(mContext, "请输入正确的手机号");
            return null;
        }
        return mobile;
    }

    /**
     * Asks the backend to send a verification code to the mobile typed.
     */
    private void onAdminSendMsg() {
        String mobile = checkedMobile();
        if (mobile == null) {
            return;
        }
        mapParam.put("mobile", mobile);
        requestPut("admin/sendMsg", mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String result) {
                BaseBean dataObject = JSON.parseObject(result, BaseBean.class);
                ToastUtil.showToast(mContext, dataObject.getMsg());
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Logs in with the mobile and the code typed; on success keeps the session ("loginBean" and
     * "TOKEN") as every screen reads it.
     */
    private void onAdminLoginPhone() {
        String mobile = checkedMobile();
        if (mobile == null) {
            return;
        }
        String code = etLoginCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(mContext, "请输入验证码");
            return;
        }
        mapParam.put("mobile", mobile);
        mapParam.put("code", code);
        requestPut("admin/LoginPhone", mapParam, true, new LoginCallback());
    }

    /**
     * The answer of a login (by phone or WeChat): on success keeps the session ("loginBean" and
     * "TOKEN") as every screen reads it and goes on.
     */
    private class LoginCallback implements MyProgressBaseActivity.RequestCallbackData {
        @Override
        public void onSuccess(String result) {
            LoginBean dataObject = JSON.parseObject(result, LoginBean.class);
            if (dataObject.getCode() != 0) {
                ToastUtil.showToast(mContext, dataObject.getMsg());
                return;
            }
            LoginBean.DataBean dataBean = dataObject.getData();
            //保存登陆返回信息
            SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(dataBean));
            //保存到本地token
            SPUtil.saveData(mContext, "TOKEN", dataBean.getAdmin().getToken());
            ToastUtil.showToast(mContext, dataObject.getMsg());
            onLoginRoute(dataBean);
        }

        @Override
        public void onError() {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onStart() {
        }
    }

    /**
     * Where a login leads: an admin of a district to HomeActivity; a join request still waiting
     * goes to QueryAuditJoinActivity; an admin in no district, or whose request was refused,
     * finds a district to join or creates one below the login.
     */
    private void onLoginRoute(LoginBean.DataBean dataBean) {
        LoginBean.DataBean.AdminBean admin = dataBean.getAdmin();
        if (admin.getDistrictId() > 0 && admin.getStatus() == 1) {
            BaseActivity.exit();
            enterActivity(HomeActivity.class);
        } else if (admin.getDistrictId() > 0 && admin.getStatus() == 0) {
            BaseActivity.exit();
            enterActivity(QueryAuditJoinActivity.class);
        } else if (admin.getDistrictId() == 0 || admin.getStatus() == 2) {
            svLoginDistrict.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The district name typed, or null (after a toast) when it is empty.
     */
    private String checkedDistrictName() {
        String name = etDistrictName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(mContext, "请输入小区名称");
            return null;
        }
        return name;
    }

    /**
     * Lists the districts whose name holds the text typed; a tap on one opens its join form.
     */
    private void onAdminDistrictList() {
        String name = checkedDistrictName();
        if (name == null) {
            return;
        }
        mapParam.put("name", name);
        requestGet("admin/districtList", mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String result) {
                JSONObject answer = JSON.parseObject(result);
                if (answer.getIntValue("code") != 0) {
                    ToastUtil.showToast(mContext, answer.getString("msg"));
                    return;
                }
                JSONArray districts = answer.getJSONObject("data").getJSONArray("districtList");
                llDistrictList.removeAllViews();
                if (districts.isEmpty()) {
                    ToastUtil.showToast(mContext, "未找到该小区");
                    return;
                }
                for (int i = 0; i < districts.size(); i++) {
                    JSONObject district = districts.getJSONObject(i);
                    TextView row = new TextView(mContext);
                    row.setText(district.getString("name"));
                    row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    row.setTextColor(mContext.getResources().getColor(R.color.color333));
                    row.setPadding(0, 24, 0, 24);
                    row.setOnClickListener(view -> {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", district.getString("id"));
                        bundle.putString("type", district.getString("type"));
                        enterActivity(bundle, CommunityJoinActivity.class);
                    });
                    llDistrictList.addView(row);
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Creates a district of the name and type chosen, with the admin as its admin, and opens its
     * preset.
     */
    private void onAdminDistrictInfoAdd() {
        String name = checkedDistrictName();
        if (name == null) {
            return;
        }
        int checked = rgDistrictType.getCheckedRadioButtonId();
        String type = checked == R.id.rb_district_office ? "3" : checked == R.id.rb_district_building ? "2" : "1";
        mapParam.put("name", name);
        mapParam.put("type", type);
        requestPut("admin/districtInfoAdd", mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String result) {
                LoginBean dataObject = JSON.parseObject(result, LoginBean.class);
                if (dataObject.getCode() != 0) {
                    ToastUtil.showToast(mContext, dataObject.getMsg());
                    return;
                }
                SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(dataObject.getData()));
                Bundle bundle = new Bundle();
                bundle.putString("name", name);
                bundle.putString("type", type);
                enterActivity(bundle, PresetCommunityDataActivity.class);
                finish();
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {
            }
        });
    }
}
