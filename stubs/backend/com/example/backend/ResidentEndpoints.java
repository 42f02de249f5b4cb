package com.example.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's REST backend (which can't be had): a district's residents
 * (住户), their cars and parking spaces, and the doorplates (门牌) these make up.
 * <ul>
 * <li>admin/districtUserList: data {districtUserList (residents waiting for a decision, status 0,
 *     first), djbDistrictCars, djbDistrictParkingList, districtRoomList} of the caller's district.
 *     A doorplate is not stored: the residents, cars and spaces are grouped by building, unit,
 *     floor and room, each group with its address and the three lists.</li>
 * <li>admin/districtUserAdd (building, unit, floor, room, mobile, name, type): a resident who has
 *     not authenticated yet (authentication 0, status 0); data {id}.</li>
 * <li>admin/districtUserUpdate (id, building, unit, floor, room, mobile, name, type): a building
 *     that is absent or "null" keeps the resident's place.</li>
 * <li>admin/districtUserVerify (id, status "1" pass / "2" refuse, reason): only for a resident who
 *     has authenticated and waits (authentication 1, status 0); a refusal needs its reason.</li>
 * <li>admin/districtUserDelete (id).</li>
 * <li>admin/carAdd (building, unit, floor, room, name = plate), admin/carEdit (id and those),
 *     admin/carDelete (id). A plate on the district's blacklist (table "black": districtId, car)
 *     is refused, and so is a car whose doorplate has no free parking space: a space of type "1"
 *     holds one car, of type "2" two. carAdd answers the car (strings).</li>
 * <li>admin/parkingAdd (building, unit, floor, room, name, expireTime "yyyy-MM-dd", type "1"/"2"),
 *     admin/parkingEdit (id and those), admin/parkingDelete (id). A space the doorplate's cars
 *     still need can't be taken away (deleted, moved or made single). parkingAdd answers the space
 *     (strings). In the list a space's status is 0 once it has expired (the app's "待续费",
 *     listed first), else 1.</li>
 * </ul>
 * Places: the building must be one of the district's (table "building"); unit, floor and room
 * are whole numbers, 0 when absent, empty or "null", and always 0 outside residential districts
 * (type 1). The address is made from them as the app shows it: building name, "n单元" when there
 * is a unit, then the room label (floor with the room as two digits, "f层", "rr户" or nothing);
 * outside residential districts the building name alone. Tables: "districtUser" (districtId,
 * userId, name, mobile, address, head, type, authentication, status, reason, building, unit,
 * floor, room, createTime), "car" (districtId, name, address, type "1" = the doorplate's own,
 * building, unit, floor, room, createTime), "parking" (districtId, name, address, expireTime,
 * type, building, unit, floor, room, createTime).
 */
final class ResidentEndpoints {

    private ResidentEndpoints() {
    }

    static void register(RegistryBackend backend) {
        backend.route("admin/districtUserList", ResidentEndpoints::districtUserList);
        backend.route("admin/districtUserAdd", ResidentEndpoints::districtUserAdd);
        backend.route("admin/districtUserUpdate", ResidentEndpoints::districtUserUpdate);
        backend.route("admin/districtUserVerify", ResidentEndpoints::districtUserVerify);
        backend.route("admin/districtUserDelete", call -> delete(call, "districtUser", "住户不存在"));
        backend.route("admin/carAdd", call -> saveCar(call, null));
        backend.route("admin/carEdit", call -> saveCar(call, inDistrict(call, "car", "车辆不存在")));
        backend.route("admin/carDelete", call -> delete(call, "car", "车辆不存在"));
        backend.route("admin/parkingAdd", call -> saveParking(call, null));
        backend.route("admin/parkingEdit", call -> saveParking(call, inDistrict(call, "parking", "车位不存在")));
        backend.route("admin/parkingDelete", ResidentEndpoints::parkingDelete);
    }

    // ---- residents ----

    private static Object districtUserList(Call call) throws Fail {
        int districtId = call.district().getIntValue("id");
        Store store = call.store();
        List<JSONObject> users = store.where("districtUser", u -> u.getIntValue("districtId") == districtId);
        // stable: the waiting ones first, each part in the order added
        users.sort((a, b) -> Boolean.compare(a.getIntValue("status") != 0, b.getIntValue("status") != 0));
        List<JSONObject> cars = store.where("car", c -> c.getIntValue("districtId") == districtId);
        List<JSONObject> spaces = new ArrayList<>();
        for (JSONObject space : store.where("parking", p -> p.getIntValue("districtId") == districtId)) {
            JSONObject listed = new JSONObject(true);
            listed.putAll(space);
            listed.put("status", expired(space.getString("expireTime")) ? 0 : 1);
            spaces.add(listed);
        }
        Map<String, JSONObject> rooms = new LinkedHashMap<>();
        for (JSONObject user : users) {
            room(rooms, user).getJSONArray("djbDistrictUsers").add(user);
        }
        for (JSONObject car : cars) {
            room(rooms, car).getJSONArray("djbDistrictCars").add(car);
        }
        for (JSONObject space : spaces) {
            room(rooms, space).getJSONArray("djbDistrictParkingList").add(space);
        }
        return Store.record("districtUserList", users, "djbDistrictCars", cars,
                "djbDistrictParkingList", spaces, "districtRoomList", new ArrayList<>(rooms.values()));
    }

    /** The doorplate of a record, made the first time one of its records is met. */
    private static JSONObject room(Map<String, JSONObject> rooms, JSONObject record) {
        return rooms.computeIfAbsent(placeKey(record), key -> Store.record("address", record.getString("address"),
                "building", record.getString("building"), "unit", record.getString("unit"),
                "floor", record.getString("floor"), "room", record.getString("room"),
                "djbDistrictUsers", new JSONArray(),
                "djbDistrictCars", new JSONArray(),
                "djbDistrictParkingList", new JSONArray()));
    }

    private static Object districtUserAdd(Call call) throws Fail {
        JSONObject district = call.district();
        String name = name(call, "请输入姓名");
        JSONObject user = place(call, district);
        String mobile = call.param("mobile", "").trim();
        if (district.getIntValue("type") == 2) {
            // a villa's residents share its phone
            mobile = call.store().find("building", user.getIntValue("building")).getString("mobile");
        } else if (!mobile.matches("1\\d{10}")) {
            throw new Fail("请正确填写手机号");
        }
        user.putAll(Store.record("districtId", district.getIntValue("id"), "name", name, "mobile", mobile,
                "head", "", "type", call.has("type") ? call.param("type") : "1", "authentication", 0,
                "status", 0, "reason", "", "createTime", RegistryBackend.now()));
        int id = call.store().insert("districtUser", user);
        user.put("userId", String.valueOf(id));
        call.msg("添加成功");
        return Store.record("id", String.valueOf(id));
    }

    private static Object districtUserUpdate(Call call) throws Fail {
        JSONObject user = inDistrict(call, "districtUser", "住户不存在");
        String name = name(call, "请输入姓名");
        String mobile = call.param("mobile", "").trim();
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail("请正确填写手机号");
        }
        if (number(call, "building") > 0) {
            user.putAll(place(call, call.district()));
        }
        user.put("name", name);
        user.put("mobile", mobile);
        if (call.has("type") && !"null".equals(call.param("type"))) {
            user.put("type", call.param("type"));
        }
        call.msg("修改成功");
        return null;
    }

    private static Object districtUserVerify(Call call) throws Fail {
        JSONObject user = inDistrict(call, "districtUser", "住户不存在");
        String status = call.require("status");
        if (!status.equals("1") && !status.equals("2")) {
            throw new Fail("参数错误 status");
        }
        if (user.getIntValue("authentication") != 1 || user.getIntValue("status") != 0) {
            throw new Fail("该住户不在待审核状态");
        }
        String reason = status.equals("2") ? call.param("reason", "").trim() : "";
        if (status.equals("2") && reason.isEmpty()) {
            throw new Fail("请输入拒绝理由");
        }
        user.put("status", Integer.parseInt(status));
        user.put("reason", reason);
        call.msg(status.equals("1") ? "审核通过" : "已拒绝");
        return null;
    }

    // ---- cars ----

    private static Object saveCar(Call call, JSONObject car) throws Fail {
        JSONObject district = call.district();
        int districtId = district.getIntValue("id");
        String plate = name(call, "请输入车牌号").toUpperCase();
        if (call.store().first("black", b -> b.getIntValue("districtId") == districtId
                && plate.equalsIgnoreCase(b.getString("car"))) != null) {
            throw new Fail("该车辆已被列入黑名单");
        }
        JSONObject place = place(call, district);
        String key = placeKey(place);
        int carId = car == null ? 0 : car.getIntValue("id");
        int places = places(call, districtId, key, 0);
        if (cars(call, districtId, key, carId) >= places) {
            throw new Fail(places == 0 ? "该住址下暂无车位，请先添加车位" : "该住址下的车位已满，请先添加车位");
        }
        if (car == null) {
            car = Store.record("districtId", districtId, "type", "1", "createTime", RegistryBackend.now());
            call.store().insert("car", car);
        }
        car.putAll(place);
        car.put("name", plate);
        call.msg(carId == 0 ? "添加成功" : "修改成功");
        return strings(car);
    }

    // ---- parking spaces ----

    private static Object saveParking(Call call, JSONObject space) throws Fail {
        JSONObject district = call.district();
        int districtId = district.getIntValue("id");
        String name = name(call, "请输入车位号");
        String expireTime = call.param("expireTime", "").trim();
        try {
            LocalDate.parse(expireTime);
        } catch (DateTimeParseException e) {
            throw new Fail("请选择到期时间");
        }
        String type = call.param("type", "1");
        if (!type.equals("1") && !type.equals("2")) {
            throw new Fail("参数错误 type");
        }
        JSONObject place = place(call, district);
        boolean adding = space == null;
        if (!adding) {
            String oldKey = placeKey(space);
            int left = places(call, districtId, oldKey, space.getIntValue("id"))
                    + (oldKey.equals(placeKey(place)) ? holds(type) : 0);
            needed(call, districtId, oldKey, left);
        } else {
            space = Store.record("districtId", districtId, "createTime", RegistryBackend.now());
            call.store().insert("parking", space);
        }
        space.putAll(place);
        space.put("name", name);
        space.put("expireTime", expireTime);
        space.put("type", type);
        call.msg(adding ? "添加成功" : "修改成功");
        return strings(space);
    }

    private static Object parkingDelete(Call call) throws Fail {
        JSONObject space = inDistrict(call, "parking", "车位不存在");
        int districtId = space.getIntValue("districtId");
        String key = placeKey(space);
        needed(call, districtId, key, places(call, districtId, key, space.getIntValue("id")));
        call.store().delete("parking", space.getIntValue("id"));
        call.msg("删除成功");
        return null;
    }

    /** Refuses when the doorplate's cars would need more than that many places. */
    private static void needed(Call call, int districtId, String key, int places) throws Fail {
        if (cars(call, districtId, key, 0) > places) {
            throw new Fail("该住址下的车辆占用此车位，请先删除车辆");
        }
    }

    /** How many cars the doorplate's spaces hold, leaving out one space (0 = none). */
    private static int places(Call call, int districtId, String key, int leftOut) {
        int places = 0;
        for (JSONObject space : call.store().where("parking", p -> p.getIntValue("districtId") == districtId
                && p.getIntValue("id") != leftOut && placeKey(p).equals(key))) {
            places += holds(space.getString("type"));
        }
        return places;
    }

    private static int holds(String type) {
        return "2".equals(type) ? 2 : 1;
    }

    /** How many cars the doorplate has, leaving out one car (0 = none). */
    private static int cars(Call call, int districtId, String key, int leftOut) {
        return call.store().where("car", c -> c.getIntValue("districtId") == districtId
                && c.getIntValue("id") != leftOut && placeKey(c).equals(key)).size();
    }

    /** True once a "yyyy-MM-dd" day has begun (as the app sees it: "待续费"). */
    private static boolean expired(String day) {
        try {
            return !LocalDate.parse(day).atStartOfDay().isAfter(LocalDateTime.now());
        } catch (RuntimeException e) {
            return true;
        }
    }

    // ---- shared ----

    /**
     * The place the call names: building (id text), unit, floor, room (whole-number texts) and
     * the address made from them; refused when the building is not one of the district's.
     */
    private static JSONObject place(Call call, JSONObject district) throws Fail {
        int buildingId = number(call, "building");
        JSONObject building = call.store().find("building", buildingId);
        if (building == null || building.getIntValue("districtId") != district.getIntValue("id")) {
            throw new Fail("请选择住址");
        }
        boolean residential = district.getIntValue("type") == 1;
        int unit = residential ? number(call, "unit") : 0;
        int floor = residential ? number(call, "floor") : 0;
        int room = residential ? number(call, "room") : 0;
        String address = building.getString("name");
        if (residential) {
            address += (unit > 0 ? unit + "单元" : "") + roomLabel(floor, room);
        }
        return Store.record("building", String.valueOf(buildingId), "unit", String.valueOf(unit),
                "floor", String.valueOf(floor), "room", String.valueOf(room), "address", address);
    }

    /** "" (neither), "05户" (room only), "3层" (floor only) or "305" (both). */
    private static String roomLabel(int floor, int room) {
        String rooms = room < 10 && room >= 0 ? "0" + room : String.valueOf(room);
        if (floor == 0) {
            return room == 0 ? "" : rooms + "户";
        }
        return room == 0 ? floor + "层" : floor + rooms;
    }

    private static String placeKey(JSONObject record) {
        return record.getString("building") + "/" + record.getString("unit") + "/" + record.getString("floor")
                + "/" + record.getString("room");
    }

    /** A whole-number parameter: 0 when absent, empty or "null". */
    private static int number(Call call, String name) throws Fail {
        String value = call.param(name, "").trim();
        return value.isEmpty() || value.equals("null") ? 0 : call.intParam(name);
    }

    /** The "name" parameter, trimmed; refused with that text when empty. */
    private static String name(Call call, String missing) throws Fail {
        String name = call.param("name", "").trim();
        if (name.isEmpty()) {
            throw new Fail(missing);
        }
        return name;
    }

    /** The record of that table named by the "id" parameter, if it is the caller's district's. */
    private static JSONObject inDistrict(Call call, String table, String missing) throws Fail {
        int districtId = call.district().getIntValue("id");
        JSONObject record = call.store().find(table, call.intParam("id"));
        if (record == null || record.getIntValue("districtId") != districtId) {
            throw new Fail(missing);
        }
        return record;
    }

    private static Object delete(Call call, String table, String missing) throws Fail {
        call.store().delete(table, inDistrict(call, table, missing).getIntValue("id"));
        call.msg("删除成功");
        return null;
    }

    /** A copy of a record with every value as text (the app hands them on as Intent strings). */
    private static JSONObject strings(JSONObject record) {
        JSONObject copy = new JSONObject(true);
        record.forEach((key, value) -> copy.put(key, String.valueOf(value)));
        return copy;
    }
}
