package com.example.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Calendar;
import java.util.Locale;

/**
 * Part of the stand-in for the app's REST backend (which can't be had): the gates' plate cameras,
 * which report to the backend, not to the app. The backend answers a plate seen with a push to the
 * district's staff (through the {@link PushGateway} stand-in), whose extras the app's push
 * receiver reads:
 * <ul>
 * <li>camera/plate (gateId, carNumber, side "入场" (default) or "出场"): at the entry, the vehicle's
 *     registration waiting for release is marked arrived ("1"); at the exit, its visit inside is
 *     found (code 301 when there is none). A car at the entry with no registration waiting also
 *     gets code 301, and its visit is recorded as a tailgating one: a vehicle record (userType 1,
 *     the plate as its name) let in at that gate at that time, isFollow "1". When the district's
 *     auto-release for that side is on (autoReleaseSwitch / outAutoReleaseSwitch) and the time is
 *     within its hours (…BeginHour:…BeginMinute to …EndHour:…EndMinute, past midnight when the
 *     end is earlier),
 *     the push is {action "自动抬杆", actionType "放行" with registryId, or "出场" with releaseId}:
 *     the app on duty raises its barrier and lets the vehicle in (admin/registryRelease) or out
 *     (admin/registryOut). Otherwise it is {action "声音提醒", content "访客进场需人工放行" or
 *     "访客出场需人工放行"}, which the app speaks.</li>
 * </ul>
 * No camera reaches this machine: a tester or a test calls camera/plate (no session needed).
 */
final class CameraEndpoints {

    private CameraEndpoints() {
    }

    static void register(RegistryBackend backend) {
        backend.route("camera/plate", CameraEndpoints::plate);
    }

    private static Object plate(Call call) throws Fail {
        Store store = call.store();
        JSONObject gate = store.find("gate", call.intParam("gateId"));
        if (gate == null) {
            throw new Fail("门岗不存在");
        }
        int districtId = gate.getIntValue("districtId");
        JSONObject district = store.find("district", districtId);
        String plate = call.require("carNumber").trim();
        boolean exit = "出场".equals(call.param("side", "入场"));
        long now = System.currentTimeMillis();
        JSONObject visit = store.first("registry", r -> r.getIntValue("districtId") == districtId
                && r.getIntValue("userType") == 1 && plate.equalsIgnoreCase(r.getString("name"))
                && (exit ? r.getIntValue("status") == RegistryEndpoints.RELEASED && r.getString("outTime").isEmpty()
                : r.getIntValue("status") == RegistryEndpoints.PENDING && RegistryEndpoints.validUntil(r) >= now));
        if (visit == null) {
            if (!exit) {
                // A car at the entry with no registration waiting came in behind another: its visit is recorded as tailgating.
                String time = RegistryBackend.now();
                store.insert("registry", Store.record("districtId", districtId, "createType", RegistryEndpoints.VISITOR,
                        "userType", 1, "name", plate, "mobile", "", "reason", "", "type", "本日单次", "address", "",
                        "building", "", "unit", "", "floor", "", "room", "", "department", "", "remark", "",
                        "remarkImage", "", "idNumber", "", "visitPerson", "", "visitPersonID", "", "status", RegistryEndpoints.RELEASED,
                        "arrived", "1", "createTime", time, "createName", "", "examName", "", "releaseTime", time,
                        "releaseName", "", "gateId", gate.getIntValue("id"), "outTime", "", "outName", "", "tag", "",
                        "images", "", "isFollow", "1"));
            }
            throw new Fail(301, exit ? "车辆不在场内" : "车辆未登记或待审核");
        }
        String prefix = exit ? "outAutoReleaseSwitch" : "autoReleaseSwitch";
        JSONObject extras;
        if (district.getIntValue(prefix) == 1 && withinHours(district, prefix)) {
            extras = Store.record("action", "自动抬杆", "actionType", exit ? "出场" : "放行",
                    exit ? "releaseId" : "registryId", visit.getString("id"));
        } else {
            extras = Store.record("action", "声音提醒", "content", exit ? "访客出场需人工放行" : "访客进场需人工放行");
        }
        if (!exit) {
            visit.put("arrived", "1");
        }
        call.backend().push().send(districtId, extras);
        return extras;
    }

    /** The time now lies within the district's hours of that auto-release. */
    private static boolean withinHours(JSONObject district, String prefix) {
        Calendar now = Calendar.getInstance(Locale.CHINA);
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int begin = minutes(district, prefix + "BeginHour", prefix + "BeginMinute");
        int end = minutes(district, prefix + "EndHour", prefix + "EndMinute");
        return begin <= end ? minute >= begin && minute <= end : minute >= begin || minute <= end;
    }

    private static int minutes(JSONObject district, String hour, String minute) {
        try {
            return Integer.parseInt(district.getString(hour).trim()) * 60 + Integer.parseInt(district.getString(minute).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
