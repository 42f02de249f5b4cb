package com.example.registrytool.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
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
 * back here. A saved session goes on at once, as a login does: an admin of a district to
 * HomeActivity.
 */
public class LoginWeChatActivity extends BaseMapActivity implements View.OnClickListener {

    EditText etLoginPhone;
    EditText etLoginCode;
    TextView tvLoginSendCode;
    TextView tvLoginPhone;
    TextView tvLoginWeChat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_we_chat);
        onTheFirstLayout("colorF4");
        etLoginPhone = findViewById(R.id.et_login_phone);
        etLoginCode = findViewById(R.id.et_login_code);
        tvLoginSendCode = findViewById(R.id.tv_login_send_code);
        tvLoginPhone = findViewById(R.id.tv_login_phone);
        tvLoginWeChat = findViewById(R.id.tv_login_we_chat);
        tvLoginSendCode.setOnClickListener(this);
        tvLoginPhone.setOnClickListener(this);
        tvLoginWeChat.setOnClickListener(this);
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
     * Where a login leads: an admin of a district to HomeActivity.
     */
    private void onLoginRoute(LoginBean.DataBean dataBean) {
        if (dataBean.getAdmin().getDistrictId() > 0) {
            BaseActivity.exit();
            enterActivity(HomeActivity.class);
        }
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
}
