/*
 * Tests the login screen against the backend stub: a phone-and-code login that saves the token and
 * session, refusal of a bad mobile, a missing code and a wrong code, and what happens when the
 * backend no longer knows the saved token. The session lives in the TOKEN and loginBean entries of
 * shared preferences, which token() and the assertions read. launch hands the activity the
 * package's launch intent, and click settles after each click so the backend's answer is handled
 * before anything is asserted.
 */
package com.example.registrytool.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.AppTest;
import com.example.registrytool.R;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.view.MyProgressBaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class LoginWeChatActivityTest extends AppTest {

    private static final String MOBILE = "13800138000";

    private LoginWeChatActivity launch() {
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        return (LoginWeChatActivity) Robolectric.buildActivity(LoginWeChatActivity.class, launch).setup().get();
    }

    private static void type(LoginWeChatActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(LoginWeChatActivity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    private String token() {
        return (String) SPUtil.getData(context(), "TOKEN", "");
    }

    @Test
    public void phoneLoginSavesTheSession() {
        LoginWeChatActivity activity = launch();
        type(activity, R.id.et_login_phone, MOBILE);
        click(activity, R.id.tv_login_send_code);
        String code = backend().sms().lastCode(MOBILE);
        // The SMS stub recorded a 6-character code for this mobile.
        assertEquals(6, code.length());

        type(activity, R.id.et_login_code, code);
        click(activity, R.id.tv_login_phone);

        JSONObject admin = backend().adminByToken(token());
        assertEquals(MOBILE, admin.getString("mobile"));
        // A first login creates the admin without a district (0); the saved session carries the
        // same mobile and the same token as TOKEN.
        assertEquals(0, admin.getIntValue("districtId"));
        LoginBean.DataBean session = GsonUtils.gsonToBean(
                (String) SPUtil.getData(context(), "loginBean", ""), LoginBean.DataBean.class);
        assertEquals(MOBILE, session.getAdmin().getMobile());
        assertEquals(token(), session.getAdmin().getToken());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The login screen stays open after a successful login.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void badInputOrWrongCodeIsRefused() {
        LoginWeChatActivity activity = launch();
        // Ten digits starting with 2 are refused before any code is sent, so the smsCode table
        // stays empty.
        type(activity, R.id.et_login_phone, "2380013800");
        click(activity, R.id.tv_login_send_code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(backend().store().table("smsCode").isEmpty());

        type(activity, R.id.et_login_phone, MOBILE);
        click(activity, R.id.tv_login_phone);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        click(activity, R.id.tv_login_send_code);
        String code = backend().sms().lastCode(MOBILE);
        // Picks a code that surely differs from the real one: 111111 if the real code happens to
        // be 000000, otherwise 000000.
        type(activity, R.id.et_login_code, code.equals("000000") ? "111111" : "000000");
        click(activity, R.id.tv_login_phone);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", token());
        // A wrong code saves no token and creates no admin row.
        assertTrue(backend().store().table("admin").isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unknownTokenSendsTheAppBackToItsLogin() throws Exception {
        // A type-3 staff member is logged in first, so a valid token is saved before the screen
        // opens.
        logIn(MOBILE, 1, 3);
        LoginWeChatActivity activity = launch();
        List<String> answers = new ArrayList<>();
        MyProgressBaseActivity.RequestCallbackData callback = new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                answers.add(data);
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }
        };
        // Calls the activity's own request helper with its mapParam; the callback only collects
        // what onSuccess receives.
        activity.requestGet("admin/getAdminInfo", activity.mapParam, false, callback);
        settle();
        LoginBean info = JSON.parseObject(answers.get(0), LoginBean.class);
        assertEquals(0, info.getCode());
        // The answer carries the type the admin logged in with.
        assertEquals(3, info.getData().getAdmin().getType());
        assertEquals("测试小区", info.getData().getAdmin().getDistrictName());

        // With an unknown token onSuccess is not called again, the app shows the expired-login
        // toast, empties TOKEN and loginBean, finishes and starts the login screen anew.
        SPUtil.saveData(context(), "TOKEN", "not-a-token");
        activity.requestGet("admin/getAdminInfo", activity.mapParam, false, callback);
        settle();
        assertEquals(1, answers.size());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", token());
        assertEquals("", SPUtil.getData(context(), "loginBean", ""));
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginWeChatActivity.class.getName(), next.getComponent().getClassName());
    }
}
