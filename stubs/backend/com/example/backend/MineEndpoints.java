package com.example.backend;

import com.alibaba.fastjson.JSONObject;


/**
 * Part of the stand-in for the app's REST backend (which can't be had): the caller's own settings
 * (the "我的" tab and its settings hub). Each changes the caller's "admin" record, so the next
 * getAdminInfo or login gives the new values.
 * <ul>
 * <li>admin/adminChangeStatus (isPost "1" on duty, "0" off): answers {admin: {isPost}}.</li>
 * <li>admin/adminChangeGate (id, a gate of the caller's district): the caller's gateId and
 *     gateName; answers {admin: {gateId, gateName}}.</li>
 * <li>admin/adminUserUpdateInfo (name, mobile; both sent, the unchanged one as it was): a mobile
 *     is a login, so one another admin has is refused; answers {admin: {name, mobile}}.</li>
 * <li>admin/adminUserUpdateHeadImg (imageName, the uploader's name of the avatar): headUrl
 *     becomes its ImageStorage address; answers {admin: {headUrl}}.</li>
 * </ul>
 */
final class MineEndpoints {


    private MineEndpoints() {
    }

    static void register(RegistryBackend backend) {
        backend.route("admin/adminChangeStatus", MineEndpoints::adminChangeStatus);
        backend.route("admin/adminChangeGate", MineEndpoints::adminChangeGate);
        backend.route("admin/adminUserUpdateInfo", MineEndpoints::adminUserUpdateInfo);
        backend.route("admin/adminUserUpdateHeadImg", MineEndpoints::adminUserUpdateHeadImg);
    }

    private static Object adminChangeStatus(Call call) throws Fail {
        JSONObject admin = call.admin();
        String isPost = call.require("isPost");
        if (!isPost.equals("0") && !isPost.equals("1")) {
            throw new Fail("参数错误 isPost");
        }
        admin.put("isPost", Integer.parseInt(isPost));
        call.msg(isPost.equals("1") ? "上岗成功" : "下岗成功");
        return Store.record("admin", Store.record("isPost", admin.getIntValue("isPost")));
    }

    private static Object adminChangeGate(Call call) throws Fail {
        JSONObject admin = call.admin();
        int districtId = call.district().getIntValue("id");
        JSONObject gate = call.store().find("gate", call.intParam("id"));
        if (gate == null || gate.getIntValue("districtId") != districtId) {
            throw new Fail("门岗不存在");
        }
        admin.put("gateId", gate.getIntValue("id"));
        admin.put("gateName", gate.getString("name"));
        call.msg("切换成功");
        return Store.record("admin", Store.record("gateId", admin.getIntValue("gateId"), "gateName", admin.getString("gateName")));
    }

    private static Object adminUserUpdateInfo(Call call) throws Fail {
        JSONObject admin = call.admin();
        String name = call.param("name", "").trim();
        String mobile = call.param("mobile", "").trim();
        if (name.isEmpty()) {
            throw new Fail("请输入姓名");
        }
        if (!RegistryBackend.MOBILE.matcher(mobile).matches()) {
            throw new Fail("请输入正确的手机号");
        }
        int id = admin.getIntValue("id");
        if (call.store().first("admin", a -> a.getIntValue("id") != id && mobile.equals(a.getString("mobile"))) != null) {
            throw new Fail("该手机号已被使用");
        }
        admin.put("name", name);
        admin.put("mobile", mobile);
        call.msg("修改成功");
        return Store.record("admin", Store.record("name", name, "mobile", mobile));
    }

    private static Object adminUserUpdateHeadImg(Call call) throws Fail {
        JSONObject admin = call.admin();
        String imageName = call.param("imageName", "").trim();
        if (imageName.isEmpty()) {
            throw new Fail("请上传头像");
        }
        admin.put("headUrl", ImageStorage.url(call.backend(), imageName));
        call.msg("修改成功");
        return Store.record("admin", Store.record("headUrl", admin.getString("headUrl")));
    }
}
