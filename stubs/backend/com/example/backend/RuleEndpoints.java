package com.example.backend;

import com.alibaba.fastjson.JSONObject;

/**
 * Part of the stand-in for the app's REST backend (which can't be had): the district's
 * registration rules and visit reasons (mine/register screens). Each settings call stores what it
 * is sent in the caller's "district" record under the loginBean.districtDetail names, so the next
 * getAdminInfo or login answers with it; the registration endpoints read those fields. A value
 * not sent is left as it was; a bad value refuses the whole call and changes nothing.
 * <ul>
 * <li>admin/districtInfoUpdate (id, name, address, latitude, longitude, mobile, coverUrl, notice
 *     (at most 80 characters), province): the district's profile and visitor notice.</li>
 * <li>admin/updateFastOpenSwitch (type "in"/"out", state "0"/"1"): fastOpenSwitchIn/Out.</li>
 * <li>admin/autoReleaseSwitchSet: entry auto-release, autoReleaseSwitchMan/First/Tag (on foot)
 *     and autoReleaseSwitch/First/Tag (vehicles), flags 0/1, each with its window
 *     ...BeginHour/BeginMinute/EndHour/EndMinute (text of 0-23 and 0-59).</li>
 * <li>admin/outAutoReleaseSwitchSet: exit auto-release, outAutoReleaseSwitch/Expire/Flag and its
 *     window outAutoReleaseSwitchBeginHour...</li>
 * <li>admin/userRegistryManage (manualReview, conditons, noReviewTime, nightScene,
 *     conditionsNightScene): the owner/invitation review, kept as manualReviewUser,
 *     conditionsUser, noReviewTimeUser, nightScene, conditionsNightScene.</li>
 * <li>admin/visitorRegistryManage (manualReview, conditons, noReviewTime): the visitor review.
 *     Review flags "0"/"1", conditions "1" vehicles, "2" on foot, "4" both, free reviews "0"/"3"/"5"
 *     a month, all kept as text.</li>
 * <li>admin/regChannelManage: the channel flags regSwitchUserScan, regSwitchUserScanVoice,
 *     regSwitchUserRemote, regSwitchUserRemoteVoice, regSwitchUserInvite, regSwitchAdmin.</li>
 * <li>admin/carRestSet (carRestSwitch, carRestTime minutes, carRestFlag, carRestSms).</li>
 * <li>The limits, 0 = none: admin/districtMaxCarSet (maxCar: visitor cars inside at once),
 *     admin/userMaxMonthSet (maxUser: visits a month per person, kept as userMaxMonth),
 *     admin/inviteMaxMonthSet (maxInvite: invitations a month per doorplate, inviteMaxMonth),
 *     admin/carMaxMonthSet (maxCar: visits a month per vehicle, kept as carMaxMonth).</li>
 * <li>Visit reasons, table "reason" (reason, isOpen 1 offered / 0 not, districtId, createTime):
 *     admin/reasonList (data.reasonList, the district's reasons in the order added),
 *     admin/reasonAdd (reason; a new one is offered), admin/reasonDelete (id),
 *     admin/districtReasonsUpdate (id, isOpen).</li>
 * </ul>
 */
final class RuleEndpoints {

    static final String REASON = "reason";

    private static final String[] FLAG = {"0", "1"};
    private static final String[] CONDITION = {"1", "2", "4"};
    /** The night-scene condition starts empty (none chosen yet) and may be sent back so. */
    private static final String[] NIGHT_CONDITION = {"", "1", "2", "4"};
    private static final String[] FREE_REVIEWS = {"0", "3", "5"};
    private static final int NOTICE_MAX = 80;

    private RuleEndpoints() {
    }

    static void register(RegistryBackend backend) {
        backend.route("admin/districtInfoUpdate", RuleEndpoints::districtInfoUpdate);
        backend.route("admin/updateFastOpenSwitch", RuleEndpoints::updateFastOpenSwitch);
        backend.route("admin/autoReleaseSwitchSet", call -> save(call, flags(call, new JSONObject(),
                "autoReleaseSwitchMan", "autoReleaseSwitchManFirst", "autoReleaseSwitchManTag",
                "autoReleaseSwitch", "autoReleaseSwitchFirst", "autoReleaseSwitchTag"),
                "autoReleaseSwitchMan", "autoReleaseSwitch"));
        backend.route("admin/outAutoReleaseSwitchSet", call -> save(call, flags(call, new JSONObject(),
                "outAutoReleaseSwitch", "outAutoReleaseSwitchExpire", "outAutoReleaseSwitchFlag"),
                "outAutoReleaseSwitch"));
        backend.route("admin/userRegistryManage", call -> {
            JSONObject changes = new JSONObject();
            choice(call, changes, "manualReview", "manualReviewUser", FLAG);
            choice(call, changes, "conditons", "conditionsUser", CONDITION);
            choice(call, changes, "noReviewTime", "noReviewTimeUser", FREE_REVIEWS);
            choice(call, changes, "nightScene", "nightScene", FLAG);
            choice(call, changes, "conditionsNightScene", "conditionsNightScene", NIGHT_CONDITION);
            return save(call, changes);
        });
        backend.route("admin/visitorRegistryManage", call -> {
            JSONObject changes = new JSONObject();
            choice(call, changes, "manualReview", "manualReview", FLAG);
            choice(call, changes, "conditons", "conditons", CONDITION);
            choice(call, changes, "noReviewTime", "noReviewTime", FREE_REVIEWS);
            return save(call, changes);
        });
        backend.route("admin/regChannelManage", call -> save(call, flags(call, new JSONObject(),
                "regSwitchUserScan", "regSwitchUserScanVoice", "regSwitchUserRemote",
                "regSwitchUserRemoteVoice", "regSwitchUserInvite", "regSwitchAdmin")));
        backend.route("admin/carRestSet", call -> {
            JSONObject changes = flags(call, new JSONObject(), "carRestSwitch", "carRestFlag", "carRestSms");
            count(call, changes, "carRestTime", "carRestTime");
            return save(call, changes);
        });
        backend.route("admin/districtMaxCarSet", call -> save(call, count(call, new JSONObject(), "maxCar", "maxCar")));
        backend.route("admin/userMaxMonthSet", call -> save(call, count(call, new JSONObject(), "maxUser", "userMaxMonth")));
        backend.route("admin/inviteMaxMonthSet", call -> save(call, count(call, new JSONObject(), "maxInvite", "inviteMaxMonth")));
        backend.route("admin/carMaxMonthSet", call -> save(call, count(call, new JSONObject(), "maxCar", "carMaxMonth")));

        backend.route("admin/reasonList", call -> {
            int districtId = call.district().getIntValue("id");
            return Store.record("reasonList",
                    call.store().where(REASON, reason -> reason.getIntValue("districtId") == districtId));
        });
        backend.route("admin/reasonAdd", RuleEndpoints::reasonAdd);
        backend.route("admin/reasonDelete", call -> {
            call.store().delete(REASON, ownReason(call).getIntValue("id"));
            return null;
        });
        backend.route("admin/districtReasonsUpdate", call -> {
            JSONObject reason = ownReason(call);
            call.require("isOpen");
            reason.putAll(flags(call, new JSONObject(), "isOpen"));
            return null;
        });
    }

    private static Object districtInfoUpdate(Call call) throws Fail {
        JSONObject district = call.district();
        if (call.has("id") && call.intParam("id") != district.getIntValue("id")) {
            throw new Fail("无权修改该园区");
        }
        String notice = call.param("notice");
        if (notice != null && notice.length() > NOTICE_MAX) {
            throw new Fail("访客须知不能超过" + NOTICE_MAX + "个字");
        }
        for (String field : new String[]{"name", "address", "latitude", "longitude", "mobile", "coverUrl",
                "notice", "province"}) {
            String value = call.param(field);
            if (value != null) {
                district.put(field, value);
            }
        }
        return null;
    }

    private static Object updateFastOpenSwitch(Call call) throws Fail {
        String type = call.param("type", "");
        if (!type.equals("in") && !type.equals("out")) {
            throw new Fail("参数错误 type");
        }
        call.require("state");
        JSONObject changes = new JSONObject();
        choice(call, changes, "state", type.equals("in") ? "fastOpenSwitchIn" : "fastOpenSwitchOut", FLAG);
        return save(call, changes);
    }

    private static Object reasonAdd(Call call) throws Fail {
        int districtId = call.district().getIntValue("id");
        String reason = call.param("reason", "").trim();
        if (reason.isEmpty()) {
            throw new Fail("请输入来访事由");
        }
        if (call.store().first(REASON, r -> r.getIntValue("districtId") == districtId
                && reason.equals(r.getString("reason"))) != null) {
            throw new Fail("该来访事由已存在");
        }
        JSONObject record = Store.record("reason", reason, "isOpen", 1, "districtId", districtId,
                "createTime", RegistryBackend.now());
        call.store().insert(REASON, record);
        return record;
    }

    /** The reason named by "id", when it belongs to the caller's district. */
    private static JSONObject ownReason(Call call) throws Fail {
        int districtId = call.district().getIntValue("id");
        JSONObject reason = call.store().find(REASON, call.intParam("id"));
        if (reason == null || reason.getIntValue("districtId") != districtId) {
            throw new Fail("来访事由不存在");
        }
        return reason;
    }

    /**
     * Checks the time windows of these prefixes (prefix + BeginHour ...) into the changes and
     * stores all the changes in the caller's district.
     */
    private static Object save(Call call, JSONObject changes, String... windows) throws Fail {
        for (String prefix : windows) {
            for (String part : new String[]{"BeginHour", "BeginMinute", "EndHour", "EndMinute"}) {
                String value = call.param(prefix + part);
                if (value == null) {
                    continue;
                }
                int limit = part.endsWith("Hour") ? 23 : 59;
                int number;
                try {
                    number = Integer.parseInt(value.trim());
                } catch (NumberFormatException e) {
                    number = -1;
                }
                if (number < 0 || number > limit) {
                    throw new Fail("时间设置错误");
                }
                changes.put(prefix + part, value.trim());
            }
        }
        call.district().putAll(changes);
        return null;
    }

    /** Each of these parameters that was sent, "0" or "1", as the int field of the same name. */
    private static JSONObject flags(Call call, JSONObject changes, String... names) throws Fail {
        for (String name : names) {
            if (call.param(name) != null) {
                choice(call, changes, name, name, FLAG);
                changes.put(name, Integer.parseInt(changes.getString(name)));
            }
        }
        return changes;
    }

    /** The parameter, when sent, as a text field; refused unless it is one of the choices. */
    private static void choice(Call call, JSONObject changes, String param, String field, String[] choices)
            throws Fail {
        String value = call.param(param);
        if (value == null) {
            return;
        }
        for (String choice : choices) {
            if (choice.equals(value.trim())) {
                changes.put(field, choice);
                return;
            }
        }
        throw new Fail("参数错误 " + param);
    }

    /** The parameter (required) as a whole number of 0 or more (0 = no limit) in the int field. */
    private static JSONObject count(Call call, JSONObject changes, String param, String field) throws Fail {
        int value = call.intParam(param);
        if (value < 0) {
            throw new Fail("请输入正确的数值");
        }
        changes.put(field, value);
        return changes;
    }
}
