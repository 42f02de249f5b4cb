package com.example.backend;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;

/**
 * Part of the stand-in for the app's REST backend (which can't be had): the session endpoints.
 * <ul>
 * <li>admin/sendMsg (mobile): makes a 6-digit verification code for the mobile, keeps it in
 *     table "smsCode" and "sends" it through the SmsGateway stand-in.</li>
 * <li>admin/LoginPhone (mobile, code): the last code sent to that mobile logs in (once); a new
 *     mobile gets a new admin with no district yet.</li>
 * <li>admin/Login (code): the code the WeChat app hands back, exchanged with the WeChatSignIn
 *     stand-in for an openId; a new openId gets a new admin with no district yet.</li>
 * <li>admin/getAdminInfo: the LoginBean data of the caller as it is now.</li>
 * </ul>
 * A login gives the admin a new token and answers with RegistryBackend.loginData.
 */
final class SessionEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    private SessionEndpoints() {
    }

    static void register(RegistryBackend backend) {
        backend.route("admin/sendMsg", SessionEndpoints::sendMsg);
        backend.route("admin/LoginPhone", SessionEndpoints::loginPhone);
        backend.route("admin/Login", SessionEndpoints::loginWeChat);
        backend.route("admin/getAdminInfo", call -> call.backend().loginData(call.admin()));
    }

    private static Object sendMsg(Call call) throws Fail {
        String mobile = mobile(call);
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        Store store = call.store();
        store.deleteWhere("smsCode", sent -> mobile.equals(sent.getString("mobile")));
        store.insert("smsCode", Store.record("mobile", mobile, "code", code, "createTime", RegistryBackend.now()));
        call.backend().sms().sendCode(mobile, code);
        call.msg("验证码已发送");
        return null;
    }

    private static Object loginPhone(Call call) throws Fail {
        String mobile = mobile(call);
        if (!call.has("code")) {
            throw new Fail("请输入验证码");
        }
        Store store = call.store();
        JSONObject sent = store.first("smsCode", s -> mobile.equals(s.getString("mobile")));
        if (sent == null || !sent.getString("code").equals(call.param("code").trim())) {
            throw new Fail("验证码错误");
        }
        store.delete("smsCode", sent.getIntValue("id"));
        JSONObject admin = store.first("admin", a -> mobile.equals(a.getString("mobile")));
        if (admin == null) {
            admin = call.backend().newAdmin(mobile, mobile);
        }
        return logIn(call, admin);
    }

    private static Object loginWeChat(Call call) throws Fail {
        String openId = call.backend().weChat().exchange(call.param("code"));
        if (openId == null) {
            throw new Fail("微信登录失败，请重试");
        }
        JSONObject admin = call.store().first("admin", a -> openId.equals(a.getString("openId")));
        if (admin == null) {
            admin = call.backend().newAdmin("微信用户", "");
            admin.put("openId", openId);
        }
        return logIn(call, admin);
    }

    private static Object logIn(Call call, JSONObject admin) {
        call.backend().newToken(admin);
        call.msg("登录成功");
        return call.backend().loginData(admin);
    }

    /** The "mobile" parameter: 11 digits starting with 1. */
    private static String mobile(Call call) throws Fail {
        String mobile = call.param("mobile", "").trim();
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号");
        }
        return mobile;
    }
}
