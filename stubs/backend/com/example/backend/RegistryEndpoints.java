package com.example.backend;

import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in for the app's REST backend (which can't be had): registrations (登记) and
 * releases (放行). One table "registry" holds both: releasing a registration makes it a release
 * record, so a release id is its registration id. A record has the app's JSON names: districtId,
 * createType (1 visitor, 2 internal, 4 invitation), userType (1 vehicle: name is the plate, 2
 * pedestrian), name, mobile, reason, type (the visit type, e.g. 本日单次), address, building, unit,
 * floor, room, department, remark, remarkImage, idNumber, visitPerson, visitPersonID, status (see
 * below), arrived, createTime, createName, examName, releaseTime, releaseName, gateId, outTime
 * ("" while inside), outName, tag, images, isFollow ("1" = a tailgating record).
 * Answers add regHistoryNum and tags (label: count) from the same visitor's releases of the last
 * year (a vehicle by its plate, a pedestrian by name and mobile).
 * <ul>
 * <li>status: 0 waiting for release, 2 waiting for review, 1 rebutted, 3 expired (replaced, or its
 *     visit type's days are over: 本日 / 单次 the day it was made, "N日" N days, 夜间 into the next
 *     day, 长期 never), 4 corrected, 5 released. A 多次 (several entries) registration let out
 *     while still valid waits for release again, as a new record.</li>
 * <li>Staff registrations (admin/registryAdd) are internal: waiting for release at once, no limit
 *     or review; refused when the district's regSwitchAdmin is off, for a blacklisted plate (table
 *     "black": districtId, car), for a visit reason that is not open (table "reason": districtId,
 *     reason, isOpen), and with code 500 and data.id when the visitor already has a registration
 *     waiting or is inside (admin/registryExpired with ids=that id replaces it).</li>
 * <li>The visitor's own channels (the gate QR code, remote registration, a resident's invitation)
 *     come in at "visitor/registryAdd" (districtId, createType 1 or 4, the registration fields): the
 *     channel switches, the blacklist, the district's monthly limits (userMaxMonth a pedestrian,
 *     carMaxMonth a vehicle, inviteMaxMonth a doorplate's invitations) and its parked-car limit
 *     (maxCar) apply, and the review settings (manualReview/conditons/noReviewTime for visitors,
 *     manualReviewUser/conditionsUser/noReviewTimeUser and nightScene/conditionsNightScene for
 *     invitations) decide whether it waits for review.</li>
 * <li>Photos arrive as the names the image uploader gave and are kept as ImageStorage URLs.</li>
 * </ul>
 */
final class RegistryEndpoints {

    static final int PENDING = 0;
    static final int REBUTTED = 1;
    static final int REVIEW = 2;
    static final int EXPIRED = 3;
    static final int CORRECTED = 4;
    static final int RELEASED = 5;

    static final int VISITOR = 1;
    static final int INTERNAL = 2;
    static final int INVITATION = 4;

    private static final long DAY = 24L * 60 * 60 * 1000;

    private static final Pattern DAYS = Pattern.compile("([0-9]+|[一二两三四五六七八九十])[日天]");

    private RegistryEndpoints() {
    }

    static void register(RegistryBackend backend) {
        backend.route("admin/registryList", RegistryEndpoints::registryList);
        backend.route("admin/registryAdd", RegistryEndpoints::registryAdd);
        backend.route("admin/checkDistrictBlack", RegistryEndpoints::checkDistrictBlack);
        backend.route("admin/registryExpired", RegistryEndpoints::registryExpired);
        backend.route("admin/registryReError", RegistryEndpoints::registryReError);
        backend.route("admin/registryRebut", RegistryEndpoints::registryRebut);
        backend.route("admin/rebutRegistryList", RegistryEndpoints::rebutRegistryList);
        backend.route("admin/ExamRegistryPass", RegistryEndpoints::examRegistryPass);
        backend.route("admin/checkCarNumber", RegistryEndpoints::checkCarNumber);
        backend.route("admin/registryRelease", RegistryEndpoints::registryRelease);
        backend.route("admin/registryOut", RegistryEndpoints::registryOut);
        backend.route("admin/registryTag", RegistryEndpoints::registryTag);
        backend.route("admin/releaseList", RegistryEndpoints::releaseList);
        backend.route("admin/releaseListMore", RegistryEndpoints::releaseListMore);
        backend.route("admin/releaseDetail", RegistryEndpoints::releaseDetail);
        backend.route("admin/districtMaxCarCheck", RegistryEndpoints::districtMaxCarCheck);
        backend.route("admin/blueToothList", RegistryEndpoints::blueToothList);
        backend.route("admin/gateCarNumber", RegistryEndpoints::gateCarNumber);
        backend.route("visitor/registryAdd", RegistryEndpoints::visitorRegistryAdd);
    }

    // ---- registering ----

    private static Object registryAdd(Call call) throws Fail {
        JSONObject admin = call.admin();
        JSONObject district = call.district();
        if (district.getIntValue("regSwitchAdmin") == 0) {
            throw new Fail("该登记渠道未开启");
        }
        JSONObject registry = form(call, district, INTERNAL, admin.getString("name"));
        checkBlack(call.store(), district.getIntValue("id"), registry);
        JSONObject open = openVisit(call.store(), registry);
        if (open != null) {
            throw new Fail(500, registry.getString("name")
                    + (open.getIntValue("status") == RELEASED ? "已在场内" : "已有未放行的登记") + "，是否替换登记？")
                    .data(Store.record("id", open.getString("id")));
        }
        registry.put("status", PENDING);
        int id = call.store().insert("registry", registry);
        call.msg("登记成功");
        return Store.record("registry", Store.record("id", id, "userType", registry.getIntValue("userType")));
    }

    private static Object visitorRegistryAdd(Call call) throws Fail {
        Store store = call.store();
        JSONObject district = store.find("district", call.intParam("districtId"));
        if (district == null) {
            throw new Fail("小区不存在");
        }
        int createType = call.intParam("createType", VISITOR);
        boolean open = createType == INVITATION ? district.getIntValue("regSwitchUserInvite") == 1
                : createType == VISITOR && (district.getIntValue("regSwitchUserScan") == 1
                || district.getIntValue("regSwitchUserRemote") == 1);
        if (!open) {
            throw new Fail("该登记渠道未开启");
        }
        JSONObject registry = form(call, district, createType,
                createType == INVITATION ? call.param("visitPerson", "") : "");
        int districtId = district.getIntValue("id");
        checkBlack(store, districtId, registry);
        boolean vehicle = registry.getIntValue("userType") == 1;
        if (vehicle && district.getIntValue("maxCar") > 0 && carsInside(store, districtId) >= district.getIntValue("maxCar")) {
            throw new Fail("场内访客车辆已达上限，暂无法登记");
        }
        int visits = visitsThisMonth(store, registry, r -> sameVisitor(r, registry));
        if (!vehicle && district.getIntValue("userMaxMonth") > 0 && visits >= district.getIntValue("userMaxMonth")) {
            throw new Fail("该访客本月来访次数已达上限");
        }
        if (vehicle && district.getIntValue("carMaxMonth") > 0 && visits >= district.getIntValue("carMaxMonth")) {
            throw new Fail("该车辆本月来访次数已达上限");
        }
        int invitations = visitsThisMonth(store, registry, r -> r.getIntValue("createType") == INVITATION && sameDoorplate(r, registry));
        if (createType == INVITATION && district.getIntValue("inviteMaxMonth") > 0 && invitations >= district.getIntValue("inviteMaxMonth")) {
            throw new Fail("该门牌本月邀约次数已达上限");
        }
        if (openVisit(store, registry) != null) {
            throw new Fail("您已有未完成的登记");
        }
        boolean review;
        if (createType == VISITOR) {
            review = needsReview(district.getString("manualReview"), district.getString("conditons"),
                    district.getString("noReviewTime"), visits, registry);
        } else if (registry.getString("type").contains("夜间") && "1".equals(district.getString("nightScene"))
                && matches(district.getString("conditionsNightScene"), registry)) {
            review = false;
        } else {
            review = needsReview(district.getString("manualReviewUser"), district.getString("conditionsUser"),
                    district.getString("noReviewTimeUser"), invitations, registry);
        }
        registry.put("status", review ? REVIEW : PENDING);
        int id = store.insert("registry", registry);
        call.msg(review ? "登记成功，请等待审核" : "登记成功");
        return Store.record("registry", Store.record("id", id, "userType", registry.getIntValue("userType"),
                "status", registry.getIntValue("status")));
    }

    /** The registration the form describes, checked; not stored yet. */
    private static JSONObject form(Call call, JSONObject district, int createType, String createName) throws Fail {
        int userType = call.intParam("userType");
        String name = call.param("name", "").trim();
        if (userType == 1 && !RegistryBackend.CAR_NUMBER.matcher(name).matches()) {
            throw new Fail("请输入正确的车牌号");
        } else if (userType == 2 && name.isEmpty()) {
            throw new Fail("请输入姓名");
        } else if (userType != 1 && userType != 2) {
            throw new Fail("参数错误 userType");
        }
        String mobile = call.param("mobile", "").trim();
        if (!RegistryBackend.MOBILE.matcher(mobile).matches()) {
            throw new Fail("请正确填写手机号");
        }
        String reason = call.param("reason", "").trim();
        int districtId = district.getIntValue("id");
        List<JSONObject> reasons = call.store().where("reason", r -> r.getIntValue("districtId") == districtId);
        if (!reason.isEmpty() && !reasons.isEmpty()
                && reasons.stream().noneMatch(r -> reason.equals(r.getString("reason")) && r.getIntValue("isOpen") == 1)) {
            throw new Fail("该来访事由已不存在");
        }
        String type = call.param("type", "").trim();
        return Store.record("districtId", districtId, "createType", createType, "userType", userType,
                "name", name, "mobile", mobile, "reason", reason, "type", type.isEmpty() ? "本日单次" : type,
                "address", call.param("address", ""), "building", call.param("building", ""),
                "unit", call.param("unit", ""), "floor", call.param("floor", ""), "room", call.param("room", ""),
                "department", call.param("department", ""), "remark", call.param("remark", ""),
                "remarkImage", imageUrls(call, call.param("remarkImageName", "")), "idNumber", call.param("idNumber", ""),
                "visitPerson", call.param("visitPerson", ""), "visitPersonID", call.param("visitPersonId", ""),
                "arrived", "0", "createTime", RegistryBackend.now(), "createName", createName, "examName", "",
                "releaseTime", "", "releaseName", "", "gateId", 0, "outTime", "", "outName", "",
                "tag", "", "images", "", "isFollow", "0");
    }

    private static Object checkDistrictBlack(Call call) throws Fail {
        int districtId = call.intParam("districtId", call.district().getIntValue("id"));
        checkBlack(call.store(), districtId, Store.record("userType", 1, "name", call.require("name")));
        return null;
    }

    private static void checkBlack(Store store, int districtId, JSONObject registry) throws Fail {
        String plate = registry.getString("name");
        if (registry.getIntValue("userType") == 1 && store.first("black", black ->
                black.getIntValue("districtId") == districtId && plate.equalsIgnoreCase(black.getString("car"))) != null) {
            throw new Fail("该车辆已被拉黑，无法登记");
        }
    }

    /** Replaces registrations: one waiting ends expired, a visit inside ends now. */
    private static Object registryExpired(Call call) throws Fail {
        JSONObject admin = call.admin();
        int changed = 0;
        for (String id : call.require("ids").split(",")) {
            JSONObject registry = find(call, id.trim());
            if (registry == null) {
                continue;
            }
            int status = registry.getIntValue("status");
            if (status == PENDING || status == REVIEW) {
                registry.put("status", EXPIRED);
                changed++;
            } else if (status == RELEASED && registry.getString("outTime").isEmpty()) {
                registry.put("outTime", RegistryBackend.now());
                registry.put("outName", admin.getString("name"));
                changed++;
            }
        }
        if (changed == 0) {
            throw new Fail("登记不存在或已失效");
        }
        return null;
    }

    /** Retires the registration "id" being corrected (again: nothing to do). */
    private static Object registryReError(Call call) throws Fail {
        JSONObject registry = find(call, call.require("id"));
        if (registry == null || registry.getIntValue("status") != CORRECTED) {
            waiting(call, "该登记已放行或已失效，无法纠错").put("status", CORRECTED);
        }
        return null;
    }

    private static Object registryRebut(Call call) throws Fail {
        JSONObject registry = waiting(call, "该登记已放行或已失效");
        call.msg(registry.getIntValue("status") == REVIEW ? "驳回成功" : "撤销成功");
        registry.put("status", REBUTTED);
        return null;
    }

    private static Object rebutRegistryList(Call call) throws Fail {
        int districtId = call.district().getIntValue("id");
        List<JSONObject> rebutted = call.store().where("registry", r ->
                r.getIntValue("districtId") == districtId && r.getIntValue("status") == REBUTTED);
        rebutted.sort(Comparator.comparingInt((JSONObject r) -> r.getIntValue("id")).reversed());
        return Store.record("rebutRegistryList", rebutted);
    }

    private static Object examRegistryPass(Call call) throws Fail {
        JSONObject admin = call.admin();
        JSONObject registry = waiting(call, "该登记已放行或已失效");
        if (registry.getIntValue("status") != REVIEW) {
            throw new Fail("该登记无需审核");
        }
        registry.put("status", PENDING);
        registry.put("examName", admin.getString("name"));
        call.msg("审核成功");
        return null;
    }

    // ---- in and out ----

    /** The plate at the barrier (the camera sees the registered plate): entry needs a registration waiting for release, exit a visit inside. */
    private static Object checkCarNumber(Call call) throws Fail {
        JSONObject admin = call.admin();
        int districtId = call.district().getIntValue("id");
        String plate = call.require("carNumber");
        boolean exit = call.param("type", "").contains("出场");
        expireStale(call.store(), districtId);
        JSONObject visit = call.store().first("registry", r -> r.getIntValue("districtId") == districtId
                && r.getIntValue("userType") == 1 && plate.equalsIgnoreCase(r.getString("name"))
                && (exit ? r.getIntValue("status") == RELEASED && r.getString("outTime").isEmpty()
                : r.getIntValue("status") == PENDING));
        if (visit == null) {
            throw new Fail(301, exit ? "车辆不在场内" : "车辆未登记或待审核");
        }
        return Store.record("carNumber", visit.getString("name"), "gateId", admin.getIntValue("gateId"));
    }

    private static Object registryRelease(Call call) throws Fail {
        JSONObject admin = call.admin();
        JSONObject registry = waiting(call, "该登记已放行或已失效");
        if (registry.getIntValue("status") == REVIEW) {
            throw new Fail("该登记待审核，无法放行");
        }
        registry.put("status", RELEASED);
        registry.put("releaseTime", RegistryBackend.now());
        registry.put("releaseName", admin.getString("name"));
        registry.put("gateId", admin.getIntValue("gateId"));
        registry.put("outTime", "");
        registry.put("outName", "");
        call.msg("放行成功");
        return null;
    }

    private static Object registryOut(Call call) throws Fail {
        JSONObject admin = call.admin();
        JSONObject release = released(call);
        if (!release.getString("outTime").isEmpty()) {
            throw new Fail("该访客已出场");
        }
        release.put("outTime", RegistryBackend.now());
        release.put("outName", admin.getString("name"));
        if (release.getString("type").contains("多次") && validUntil(release) >= System.currentTimeMillis()) {
            JSONObject again = new JSONObject(true);
            again.putAll(release);
            again.putAll(Store.record("status", PENDING, "releaseTime", "", "releaseName", "", "gateId", 0,
                    "outTime", "", "outName", "", "tag", "", "images", "", "isFollow", "0"));
            call.store().insert("registry", again);
        }
        call.msg("出场成功");
        return null;
    }

    private static Object registryTag(Call call) throws Fail {
        JSONObject release = released(call);
        if (!call.has("content")) {
            throw new Fail("请先进行标记");
        }
        if (!release.getString("tag").isEmpty()) {
            throw new Fail("该访客已标记");
        }
        release.put("tag", call.param("content").trim());
        release.put("images", imageUrls(call, call.param("images", "")));
        release.put("sendNotice", call.param("sendNotice", "0"));
        release.put("isLimit", call.param("isLimit", "0"));
        call.msg("标记成功");
        return null;
    }

    private static Object districtMaxCarCheck(Call call) throws Fail {
        JSONObject district = call.district();
        return Store.record("currentCar", carsInside(call.store(), district.getIntValue("id")),
                "maxCar", district.getIntValue("maxCar"));
    }

    /** The devices of the district's gates (table "device"). */
    private static Object blueToothList(Call call) throws Fail {
        int districtId = call.district().getIntValue("id");
        List<Integer> gateIds = new ArrayList<>();
        for (JSONObject gate : call.store().where("gate", g -> g.getIntValue("districtId") == districtId)) {
            gateIds.add(gate.getIntValue("id"));
        }
        return Store.record("blueToothList", call.store().where("device", d -> gateIds.contains(d.getIntValue("gateId"))));
    }

    /** The plate of the last vehicle let in at that gate. */
    private static Object gateCarNumber(Call call) throws Fail {
        int districtId = call.intParam("districtId", call.district().getIntValue("id"));
        int gateId = call.intParam("gateId");
        List<JSONObject> released = call.store().where("registry", r -> r.getIntValue("districtId") == districtId
                && r.getIntValue("status") == RELEASED && r.getIntValue("userType") == 1 && r.getIntValue("gateId") == gateId);
        if (released.isEmpty()) {
            throw new Fail("该门岗暂无车牌识别记录");
        }
        released.sort(NEWEST_RELEASE);
        return Store.record("carNumber", released.get(0).getString("name"));
    }

    // ---- lists ----

    private static Object registryList(Call call) throws Fail {
        int districtId = call.district().getIntValue("id");
        Store store = call.store();
        expireStale(store, districtId);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject registry : store.where("registry", r -> r.getIntValue("districtId") == districtId
                && (r.getIntValue("status") == PENDING || r.getIntValue("status") == REVIEW))) {
            list.add(0, withHistory(store, registry));
        }
        return Store.record("registryList", list);
    }

    /** The releases, newest first: type "7" those of the last 7 days, anything else all. */
    private static Object releaseList(Call call) throws Fail {
        int districtId = call.district().getIntValue("id");
        long since = "7".equals(call.param("type")) ? System.currentTimeMillis() - 7 * DAY : 0;
        List<JSONObject> releases = call.store().where("registry", r -> r.getIntValue("districtId") == districtId
                && r.getIntValue("status") == RELEASED && millis(r.getString("releaseTime")) >= since);
        releases.sort(NEWEST_RELEASE);
        return Store.record("releaseList", releases);
    }

    /** The visitor's releases of the last year, newest first. */
    private static Object releaseListMore(Call call) throws Fail {
        JSONObject registry = find(call, call.require("id"));
        if (registry == null) {
            throw new Fail("记录不存在");
        }
        return Store.record("releaseList", history(call.store(), registry));
    }

    private static Object releaseDetail(Call call) throws Fail {
        JSONObject registry = find(call, call.require("id"));
        if (registry == null) {
            throw new Fail("记录不存在");
        }
        return Store.record("releaseDetail", withHistory(call.store(), registry));
    }

    // ---- shared ----

    private static final Comparator<JSONObject> NEWEST_RELEASE = Comparator
            .comparing((JSONObject r) -> r.getString("releaseTime"))
            .thenComparingInt(r -> r.getIntValue("id")).reversed();

    /** The record with that id in the caller's district, or null. */
    private static JSONObject find(Call call, String id) throws Fail {
        int districtId = call.district().getIntValue("id");
        try {
            JSONObject registry = call.store().find("registry", Integer.parseInt(id));
            return registry != null && registry.getIntValue("districtId") == districtId ? registry : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The registration "id", still waiting for release or review. */
    private static JSONObject waiting(Call call, String refusal) throws Fail {
        JSONObject registry = find(call, call.require("id"));
        if (registry != null) {
            expireStale(call.store(), registry.getIntValue("districtId"));
        }
        if (registry == null || (registry.getIntValue("status") != PENDING && registry.getIntValue("status") != REVIEW)) {
            throw new Fail(refusal);
        }
        return registry;
    }

    /** The release "id". */
    private static JSONObject released(Call call) throws Fail {
        JSONObject release = find(call, call.require("id"));
        if (release == null || release.getIntValue("status") != RELEASED) {
            throw new Fail("该访客未放行");
        }
        return release;
    }

    /** The same visitor's registration still waiting, or their visit inside, or null. */
    private static JSONObject openVisit(Store store, JSONObject registry) {
        int districtId = registry.getIntValue("districtId");
        expireStale(store, districtId);
        return store.first("registry", r -> r.getIntValue("districtId") == districtId && sameVisitor(r, registry)
                && (r.getIntValue("status") == PENDING || r.getIntValue("status") == REVIEW
                || r.getIntValue("status") == RELEASED && r.getString("outTime").isEmpty()));
    }

    /** Registrations waiting whose visit type's days are over become expired. */
    private static void expireStale(Store store, int districtId) {
        long now = System.currentTimeMillis();
        for (JSONObject registry : store.where("registry", r -> r.getIntValue("districtId") == districtId
                && (r.getIntValue("status") == PENDING || r.getIntValue("status") == REVIEW))) {
            if (validUntil(registry) < now) {
                registry.put("status", EXPIRED);
            }
        }
    }

    /** The end of the registration's validity: the end of its last day. */
    static long validUntil(JSONObject registry) {
        String type = registry.getString("type");
        int days = 1;
        Matcher matcher = DAYS.matcher(type);
        if (type.contains("长期")) {
            return Long.MAX_VALUE;
        } else if (matcher.find()) {
            String count = matcher.group(1);
            days = Math.max(1, "两".equals(count) ? 2 : Character.isDigit(count.charAt(0))
                    ? Integer.parseInt(count) : "一二三四五六七八九十".indexOf(count) + 1);
        } else if (type.contains("夜间")) {
            days = 2;
        }
        Calendar end = Calendar.getInstance(Locale.CHINA);
        end.setTimeInMillis(millis(registry.getString("createTime")));
        end.set(Calendar.HOUR_OF_DAY, 0);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        end.add(Calendar.DAY_OF_MONTH, days);
        return end.getTimeInMillis() - 1;
    }

    private static boolean sameVisitor(JSONObject a, JSONObject b) {
        return a.getIntValue("userType") == b.getIntValue("userType") && a.getString("name").equalsIgnoreCase(b.getString("name"))
                && (a.getIntValue("userType") == 1 || a.getString("mobile").equals(b.getString("mobile")));
    }

    private static boolean sameDoorplate(JSONObject a, JSONObject b) {
        for (String key : new String[]{"address", "building", "unit", "floor", "room"}) {
            if (!a.getString(key).equals(b.getString(key))) {
                return false;
            }
        }
        return true;
    }

    /** The district's visits of this calendar month that match (waiting, under review or released). */
    private static int visitsThisMonth(Store store, JSONObject registry, Predicate<JSONObject> test) {
        Calendar start = Calendar.getInstance(Locale.CHINA);
        start.set(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        int districtId = registry.getIntValue("districtId");
        return store.where("registry", r -> r.getIntValue("districtId") == districtId
                && (r.getIntValue("status") == PENDING || r.getIntValue("status") == REVIEW || r.getIntValue("status") == RELEASED)
                && millis(r.getString("createTime")) >= start.getTimeInMillis() && test.test(r)).size();
    }

    /** Review is on, the condition ("1" vehicles, "2" pedestrians, "4" both) takes it, and the month's free ones are used up. */
    private static boolean needsReview(String manualReview, String condition, String freePerMonth, int usedThisMonth, JSONObject registry) {
        int free = 0;
        try {
            free = Integer.parseInt(freePerMonth);
        } catch (NumberFormatException ignored) {
        }
        return "1".equals(manualReview) && matches(condition, registry) && usedThisMonth >= free;
    }

    private static boolean matches(String condition, JSONObject registry) {
        return condition == null || condition.isEmpty() || "4".equals(condition)
                || condition.equals(registry.getString("userType"));
    }

    /** Released vehicles still inside. */
    static int carsInside(Store store, int districtId) {
        return store.where("registry", r -> r.getIntValue("districtId") == districtId && r.getIntValue("userType") == 1
                && r.getIntValue("status") == RELEASED && r.getString("outTime").isEmpty()).size();
    }

    /** The same visitor's releases of the last year, newest first. */
    private static List<JSONObject> history(Store store, JSONObject registry) {
        int districtId = registry.getIntValue("districtId");
        long since = System.currentTimeMillis() - 365 * DAY;
        List<JSONObject> releases = store.where("registry", r -> r.getIntValue("districtId") == districtId
                && r.getIntValue("status") == RELEASED && sameVisitor(r, registry) && millis(r.getString("releaseTime")) >= since);
        releases.sort(NEWEST_RELEASE);
        return releases;
    }

    /** A copy of the record with regHistoryNum and tags (each tag of the history, with its count). */
    private static JSONObject withHistory(Store store, JSONObject registry) {
        List<JSONObject> history = history(store, registry);
        JSONObject tags = new JSONObject(true);
        for (JSONObject release : history) {
            String tag = release.getString("tag");
            if (!tag.isEmpty()) {
                tags.put(tag, tags.getIntValue(tag) + 1);
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.putAll(registry);
        answer.put("regHistoryNum", history.size());
        answer.put("tags", tags);
        return answer;
    }

    /** The uploader's names (comma-separated) as the URLs the image storage serves them at. */
    private static String imageUrls(Call call, String names) {
        List<String> stored = new ArrayList<>();
        for (String name : names.split(",")) {
            if (!name.trim().isEmpty()) {
                stored.add(name.trim());
            }
        }
        return ImageStorage.url(call.backend(), String.join(",", stored));
    }

    private static long millis(String time) {
        if (time == null || time.isEmpty()) {
            return 0;
        }
        try {
            return new SimpleDateFormat(RegistryBackend.TIME_FORMAT, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
