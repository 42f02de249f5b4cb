package com.example.backend;

import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Part of the stand-in for the app's REST backend (which can't be had): the paid extras of a
 * district, its balance (int fen, on the "district" record) and its recharge.
 * <ul>
 * <li>admin/chargeList: the recharge packages (table "charge": name, money in fen), a bare array.</li>
 * <li>admin/prepay (chargeID, payType "微信"): a new unpaid order (table "payOrder"); msg is the
 *     order id, data.result the WeChat app-pay parameters.</li>
 * <li>admin/chargeResult (orderID): refused while the order is unpaid; once the payment provider
 *     has reported it paid, the first check adds its money to the balance and writes a "充值"
 *     trade (table "trade": name, direct 入/出, money, payType, time, balance after).</li>
 * <li>admin/tradeList: the district's trades, newest first, a bare array.</li>
 * <li>admin/vipSet (type vipNoAd|vipCheckPhone|vipCheckId|vipOutTimeSms, switchOnOff 1/0): switching
 *     on needs the balance for one use (1元 ad-free day, 0.1元 otherwise) and, for the overtime SMS,
 *     the stay-length limit (carRestSwitch) on; the overtime SMS then gets the first 出场 template
 *     when none is chosen yet.</li>
 * <li>admin/SMSTemplateList: the SMS templates (table "smsTemplate": templateId, type 入场/出场,
 *     content naming the district as {小区名称}), a bare array.</li>
 * <li>admin/vipSMSTemplateSet (templateId): the district's 出场 (vipOutSmsId, and vipOutSmsWord the
 *     text with the district's name) or 入场 (vipIncomeSmsId) template.</li>
 * </ul>
 * Billing is not rebuilt: nothing is paid here. The payment provider's notice that an order is
 * paid is {@link #markPaid}, which only a tester or a test calls; no path leads to it.
 */
public final class PayEndpoints {

    /** The WeChat AppID the app pays with (UrlConstant.APP_ID) and the merchant's account. */
    static final String APP_ID = "YOUR_APP_ID";
    static final String MERCHANT_ID = "YOUR_MCH_ID";
    static final String MERCHANT_KEY = "YOUR_MCH_KEY";

    static final String PLACEHOLDER = "{小区名称}";

    /** payOrder status: waiting for the payment, paid (provider's notice), added to the balance. */
    static final int UNPAID = 0;
    static final int PAID = 1;
    static final int CREDITED = 2;

    private PayEndpoints() {
    }

    static void register(RegistryBackend backend) {
        backend.route("admin/chargeList", call -> packages(call.store()));
        backend.route("admin/prepay", PayEndpoints::prepay);
        backend.route("admin/chargeResult", PayEndpoints::chargeResult);
        backend.route("admin/tradeList", PayEndpoints::tradeList);
        backend.route("admin/vipSet", PayEndpoints::vipSet);
        backend.route("admin/SMSTemplateList", call -> templates(call.store()));
        backend.route("admin/vipSMSTemplateSet", PayEndpoints::vipSMSTemplateSet);
    }

    /**
     * The payment provider's notice that an order is paid (stand-in: called by a tester or a
     * test, never by the app). False when there is no such unpaid order.
     */
    public static boolean markPaid(RegistryBackend backend, int orderId) {
        Store store = backend.store();
        synchronized (store) {
            JSONObject order = store.find("payOrder", orderId);
            if (order == null || order.getIntValue("status") != UNPAID) {
                return false;
            }
            order.put("status", PAID);
            order.put("payTime", RegistryBackend.now());
            return true;
        }
    }

    /** The packages on sale (the operator's list, put in place when the table is empty). */
    private static List<JSONObject> packages(Store store) {
        if (store.table("charge").isEmpty()) {
            for (int yuan : new int[]{10, 20, 50, 100, 200, 500}) {
                store.insert("charge", Store.record("name", yuan + "元", "money", yuan * 100));
            }
        }
        return store.table("charge");
    }

    /** The SMS templates (the operator's list, put in place when the table is empty). */
    private static List<JSONObject> templates(Store store) {
        if (store.table("smsTemplate").isEmpty()) {
            addTemplate(store, "出场", "您好，您的车辆在" + PLACEHOLDER + "停放已超过规定时长，请尽快驶离，谢谢配合。");
            addTemplate(store, "出场", "温馨提示：您登记进入" + PLACEHOLDER + "的车辆已超时停放，为不影响他人通行，请及时离场。");
            addTemplate(store, "入场", "您好，您登记的车辆已进入" + PLACEHOLDER + "，请按规定停放。");
        }
        return store.table("smsTemplate");
    }

    private static void addTemplate(Store store, String type, String content) {
        JSONObject template = Store.record("type", type, "content", content);
        template.put("templateId", String.valueOf(store.insert("smsTemplate", template)));
    }

    private static Object prepay(Call call) throws Fail {
        JSONObject district = call.district();
        int chargeId = call.intParam("chargeID");
        packages(call.store());
        JSONObject charge = call.store().find("charge", chargeId);
        if (charge == null) {
            throw new Fail("充值套餐不存在");
        }
        if (!"微信".equals(call.param("payType"))) {
            throw new Fail("暂不支持该支付方式");
        }
        String prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
        JSONObject order = Store.record("districtId", district.getIntValue("id"),
                "adminId", call.admin().getIntValue("id"), "chargeId", chargeId,
                "name", charge.getString("name"), "money", charge.getIntValue("money"),
                "payType", "微信", "prepayId", prepayId, "status", UNPAID,
                "createTime", RegistryBackend.now(), "payTime", "");
        int orderId = call.store().insert("payOrder", order);

        JSONObject result = Store.record("appid", APP_ID, "noncestr", UUID.randomUUID().toString().replace("-", ""),
                "package", "Sign=WXPay", "partnerid", MERCHANT_ID, "prepayid", prepayId,
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        result.put("sign", sign(result));
        call.msg(String.valueOf(orderId));
        return Store.record("result", result);
    }

    /** The app-pay signature: MD5 of the parameters in key order, then the merchant key. */
    private static String sign(JSONObject params) {
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            text.append(key).append('=').append(params.getString(key)).append('&');
        }
        text.append("key=").append(MERCHANT_KEY);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object chargeResult(Call call) throws Fail {
        JSONObject district = call.district();
        int orderId = call.intParam("orderID");
        JSONObject order = call.store().find("payOrder", orderId);
        if (order == null || order.getIntValue("districtId") != district.getIntValue("id")) {
            throw new Fail("订单不存在");
        }
        if (order.getIntValue("status") == UNPAID) {
            throw new Fail("订单未支付");
        }
        if (order.getIntValue("status") == PAID) {
            int money = order.getIntValue("money");
            int balance = district.getIntValue("balance") + money;
            district.put("balance", balance);
            order.put("status", CREDITED);
            call.store().insert("trade", Store.record("districtId", district.getIntValue("id"),
                    "name", "微信充值" + order.getString("name"), "direct", "入", "money", money,
                    "payType", "充值", "time", RegistryBackend.now(), "balance", balance));
        }
        call.msg("充值成功");
        return null;
    }

    private static Object tradeList(Call call) throws Fail {
        int districtId = call.district().getIntValue("id");
        List<JSONObject> trades = call.store().where("trade", trade -> trade.getIntValue("districtId") == districtId);
        Collections.reverse(trades);
        return trades;
    }

    private static Object vipSet(Call call) throws Fail {
        JSONObject district = call.district();
        String type = call.require("type");
        if (!type.equals("vipNoAd") && !type.equals("vipCheckPhone") && !type.equals("vipCheckId")
                && !type.equals("vipOutTimeSms")) {
            throw new Fail("参数错误 type");
        }
        String onOff = call.require("switchOnOff");
        if (!onOff.equals("1") && !onOff.equals("0")) {
            throw new Fail("参数错误 switchOnOff");
        }
        if (onOff.equals("1")) {
            if (type.equals("vipOutTimeSms") && district.getIntValue("carRestSwitch") == 0) {
                throw new Fail("未开启访客停留时长限制");
            }
            int price = type.equals("vipNoAd") ? 100 : 10;
            if (district.getIntValue("balance") < price) {
                throw new Fail("余额不足无法开启");
            }
            if (type.equals("vipOutTimeSms") && isEmpty(district.getString("vipOutSmsId"))) {
                for (JSONObject template : templates(call.store())) {
                    if (template.getString("type").equals("出场")) {
                        chooseTemplate(district, template);
                        break;
                    }
                }
            }
        }
        district.put(type, Integer.parseInt(onOff));
        return null;
    }

    private static Object vipSMSTemplateSet(Call call) throws Fail {
        JSONObject district = call.district();
        String templateId = call.require("templateId");
        for (JSONObject template : templates(call.store())) {
            if (template.getString("templateId").equals(templateId)) {
                chooseTemplate(district, template);
                return null;
            }
        }
        throw new Fail("短信模板不存在");
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static void chooseTemplate(JSONObject district, JSONObject template) {
        if (template.getString("type").equals("入场")) {
            district.put("vipIncomeSmsId", template.getString("templateId"));
        } else {
            district.put("vipOutSmsId", template.getString("templateId"));
            district.put("vipOutSmsWord", template.getString("content").replace(PLACEHOLDER, district.getString("name")));
        }
    }
}
