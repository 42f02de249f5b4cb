package com.example.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Part of the stand-in for the app's REST backend (which can't be had): a district's staff, its
 * buildings (楼座 / 部门 / 企业) and its plate blacklist.
 * <ul>
 * <li>Staff are the core's "admin" records of the district (type 1 门卫, 2 管家, 3 管理员,
 *     4 服务主管, 5 秩序主管; status 0 pending, 1 approved, 2 refused). admin/adminUserList (id,
 *     name, type, mobile, headUrl, status of each); admin/adminUserAddVerify (name, mobile,
 *     districtId: the caller asks to join); admin/adminUserVerify (id, status 1 with type, or 2);
 *     admin/adminUserUpdate (id, name, mobile, type); admin/adminUserDelete (id: takes the member
 *     out of the district). A district keeps at least one approved admin.</li>
 * <li>admin/buildingList, admin/buildingAdd (name, unit, minFloor, floor, minRoom, room, keeper,
 *     address, mobile), admin/buildingUpdate (id and those; an absent or empty one keeps its
 *     value, but keeper is always taken), admin/buildingDelete (id). Table "building": those
 *     fields, nameKeeper, districtId and createTime. Names are unique in a district, ranges run
 *     from min to max, keepers are the district's approved 管家, and an office (district type 3)
 *     needs its address.</li>
 * <li>admin/blackList, admin/blackAdd (car, reason), admin/blackDelete (id). Table "black": car,
 *     reason, createTime, admin (name of who added it), districtId. Only a valid plate, once.</li>
 * </ul>
 */
final class ManagementEndpoints {

    static final int ADMIN = 3;
    static final int STEWARD = 2;

    private ManagementEndpoints() {
    }

    static void register(RegistryBackend backend) {
        backend.route("admin/adminUserList", ManagementEndpoints::adminUserList);
        backend.route("admin/adminUserAddVerify", ManagementEndpoints::adminUserAddVerify);
        backend.route("admin/adminUserVerify", ManagementEndpoints::adminUserVerify);
        backend.route("admin/adminUserUpdate", ManagementEndpoints::adminUserUpdate);
        backend.route("admin/adminUserDelete", ManagementEndpoints::adminUserDelete);
        backend.route("admin/buildingList", ManagementEndpoints::buildingList);
        backend.route("admin/buildingAdd", call -> saveBuilding(call, null));
        backend.route("admin/buildingUpdate", call -> saveBuilding(call, inDistrict(call, "building", "楼座不存在")));
        backend.route("admin/buildingDelete", ManagementEndpoints::buildingDelete);
        backend.route("admin/blackList", ManagementEndpoints::blackList);
        backend.route("admin/blackAdd", ManagementEndpoints::blackAdd);
        backend.route("admin/blackDelete", ManagementEndpoints::blackDelete);
    }

    /** The record of that table named by "id", of the caller's district. */
    private static JSONObject inDistrict(Call call, String table, String missing) throws Fail {
        int districtId = call.district().getIntValue("id");
        JSONObject record = call.store().find(table, call.intParam("id"));
        if (record == null || record.getIntValue("districtId") != districtId) {
            throw new Fail(missing);
        }
        return record;
    }

    // ---- staff ----

    private static Object adminUserList(Call call) throws Fail {
        int districtId = call.district().getIntValue("id");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject admin : call.store().where("admin", a -> a.getIntValue("districtId") == districtId)) {
            list.add(Store.record("id", admin.getIntValue("id"), "name", admin.getString("name"),
                    "type", admin.getIntValue("type"), "mobile", admin.getString("mobile"),
                    "headUrl", admin.getString("headUrl"), "status", admin.getIntValue("status")));
        }
        return Store.record("adminUserList", list);
    }

    /** Checks a staff ids list ("3,7") against the district's approved staff (of that type, 0 any); their names go to names. */
    static String staffIds(Call call, String ids, int type, List<String> names) throws Fail {
        int districtId = call.district().getIntValue("id");
        List<String> kept = new ArrayList<>();
        for (String id : ids.split(",")) {
            id = id.trim();
            if (id.isEmpty() || kept.contains(id)) {
                continue;
            }
            JSONObject admin = id.matches("\\d{1,9}") ? call.store().find("admin", Integer.parseInt(id)) : null;
            if (admin == null || admin.getIntValue("districtId") != districtId || admin.getIntValue("status") != 1
                    || (type != 0 && admin.getIntValue("type") != type)) {
                throw new Fail(type == STEWARD ? "管家不存在" : "人员不存在");
            }
            kept.add(id);
            names.add(admin.getString("name"));
        }
        return String.join(",", kept);
    }

    /** The member named by "id", of the caller's district. */
    private static JSONObject member(Call call) throws Fail {
        return inDistrict(call, "admin", "人员不存在");
    }

    /** True when the member is the district's last approved admin. */
    private static boolean lastAdmin(Call call, JSONObject member) {
        if (member.getIntValue("type") != ADMIN || member.getIntValue("status") != 1) {
            return false;
        }
        int districtId = member.getIntValue("districtId");
        int id = member.getIntValue("id");
        return call.store().first("admin", a -> a.getIntValue("districtId") == districtId && a.getIntValue("id") != id
                && a.getIntValue("type") == ADMIN && a.getIntValue("status") == 1) == null;
    }

    private static String mobile(Call call, JSONObject member) throws Fail {
        String mobile = call.param("mobile", "").trim();
        if (!RegistryBackend.MOBILE.matcher(mobile).matches()) {
            throw new Fail("请输入正确的手机号");
        }
        if (call.store().first("admin", a -> a != member && mobile.equals(a.getString("mobile"))) != null) {
            throw new Fail("该手机号已被使用");
        }
        return mobile;
    }

    private static Object adminUserAddVerify(Call call) throws Fail {
        JSONObject admin = call.admin();
        String name = call.param("name", "").trim();
        if (name.isEmpty()) {
            throw new Fail("请输入姓名");
        }
        String mobile = mobile(call, admin);
        JSONObject district = call.store().find("district", call.intParam("districtId", 0));
        if (district == null) {
            throw new Fail("小区不存在");
        }
        if (admin.getIntValue("districtId") > 0 && admin.getIntValue("status") == 1) {
            throw new Fail("您已加入" + call.district().getString("name"));
        }
        admin.put("name", name);
        admin.put("mobile", mobile);
        admin.put("districtId", district.getIntValue("id"));
        admin.put("type", 0);
        admin.put("status", 0);
        call.msg("申请已提交，请等待管理员审核");
        return null;
    }

    private static Object adminUserVerify(Call call) throws Fail {
        JSONObject member = member(call);
        if (member.getIntValue("status") != 0) {
            throw new Fail("该申请已审核");
        }
        String status = call.param("status", "");
        if (status.equals("1")) {
            member.put("type", type(call));
            member.put("status", 1);
            call.msg("已通过");
        } else if (status.equals("2")) {
            member.put("status", 2);
            call.msg("已拒绝");
        } else {
            throw new Fail("审核状态错误");
        }
        return null;
    }

    private static int type(Call call) throws Fail {
        int type = call.intParam("type", 0);
        if (type < 1 || type > 5) {
            throw new Fail("请选择职务");
        }
        return type;
    }

    private static Object adminUserUpdate(Call call) throws Fail {
        JSONObject member = member(call);
        String name = call.param("name", "").trim();
        if (name.isEmpty()) {
            throw new Fail("请输入姓名");
        }
        String mobile = mobile(call, member);
        int type = type(call);
        if (type != ADMIN && lastAdmin(call, member)) {
            throw new Fail("该小区至少保留一名管理员");
        }
        member.put("name", name);
        member.put("mobile", mobile);
        member.put("type", type);
        call.msg("修改成功");
        return null;
    }

    private static Object adminUserDelete(Call call) throws Fail {
        JSONObject member = member(call);
        if (lastAdmin(call, member)) {
            throw new Fail("您是该小区唯一管理员，无法删除");
        }
        member.put("districtId", 0);
        member.put("type", 0);
        member.put("status", 0);
        member.put("gateId", 0);
        member.put("gateName", "");
        member.put("isPost", 0);
        call.msg("删除成功");
        return null;
    }

    // ---- buildings ----

    private static Object buildingList(Call call) throws Fail {
        int districtId = call.district().getIntValue("id");
        return Store.record("buildingList", call.store().where("building", b -> b.getIntValue("districtId") == districtId));
    }

    /** The whole number sent, or the old value when absent or empty. */
    private static int number(Call call, String name, JSONObject old) throws Fail {
        return call.intParam(name, old == null ? 0 : old.getIntValue(name));
    }

    private static String text(Call call, String name, JSONObject old) {
        return call.has(name) ? call.param(name).trim() : old == null ? "" : old.getString(name);
    }

    /** Adds a building (building null) or updates one. */
    private static Object saveBuilding(Call call, JSONObject building) throws Fail {
        JSONObject district = call.district();
        int districtId = district.getIntValue("id");
        int id = building == null ? 0 : building.getIntValue("id");
        String name = text(call, "name", building);
        if (name.isEmpty()) {
            throw new Fail("请输入名称");
        }
        if (call.store().first("building", b -> b.getIntValue("districtId") == districtId && b.getIntValue("id") != id
                && name.equals(b.getString("name"))) != null) {
            throw new Fail("名称已存在");
        }
        int unit = number(call, "unit", building);
        int minFloor = number(call, "minFloor", building);
        int floor = number(call, "floor", building);
        int minRoom = number(call, "minRoom", building);
        int room = number(call, "room", building);
        if (unit < 0 || minRoom < 0) {
            throw new Fail("单元数或门牌号错误");
        }
        if (minFloor > floor) {
            throw new Fail("最低楼层不能高于最高楼层");
        }
        if (minRoom > room) {
            throw new Fail("起始门牌号不能大于结束门牌号");
        }
        String address = text(call, "address", building);
        if (address.isEmpty() && district.getIntValue("type") == 3) {
            throw new Fail("请输入企业地址");
        }
        List<String> keeperNames = new ArrayList<>();
        String keeper = staffIds(call, call.has("keeper") || building == null ? call.param("keeper", "")
                : building.getString("keeper"), STEWARD, keeperNames);
        if (building == null) {
            building = Store.record("districtId", districtId, "createTime", RegistryBackend.now());
            call.store().insert("building", building);
        }
        building.put("name", name);
        building.put("unit", unit);
        building.put("minFloor", minFloor);
        building.put("floor", floor);
        building.put("minRoom", minRoom);
        building.put("room", room);
        building.put("address", address);
        building.put("mobile", text(call, "mobile", building));
        building.put("keeper", keeper);
        building.put("nameKeeper", String.join("、", keeperNames));
        call.msg(id == 0 ? "添加成功" : "修改成功");
        return Store.record("building", building);
    }

    private static Object buildingDelete(Call call) throws Fail {
        JSONObject building = inDistrict(call, "building", "楼座不存在");
        String id = building.getString("id");
        call.store().delete("building", building.getIntValue("id"));
        for (JSONObject gate : call.store().where("gate", g -> g.getIntValue("districtId") == building.getIntValue("districtId"))) {
            List<String> ids = new ArrayList<>(List.of(gate.getString("buildingIds") == null ? new String[0]
                    : gate.getString("buildingIds").split(",")));
            if (ids.remove(id)) {
                gate.put("buildingIds", String.join(",", ids));
            }
        }
        call.msg("删除成功");
        return null;
    }

    // ---- blacklist ----

    private static Object blackList(Call call) throws Fail {
        int districtId = call.district().getIntValue("id");
        List<JSONObject> list = call.store().where("black", b -> b.getIntValue("districtId") == districtId);
        Collections.reverse(list);
        return Store.record("blackList", list);
    }

    private static Object blackAdd(Call call) throws Fail {
        JSONObject admin = call.admin();
        int districtId = call.district().getIntValue("id");
        String car = call.param("car", "").trim().toUpperCase();
        if (!RegistryBackend.CAR_NUMBER.matcher(car).matches()) {
            throw new Fail("请输入正确的车牌号");
        }
        String reason = call.param("reason", "").trim();
        if (reason.isEmpty()) {
            throw new Fail("请选择添加黑名单理由");
        }
        if (call.store().first("black", b -> b.getIntValue("districtId") == districtId && car.equals(b.getString("car"))) != null) {
            throw new Fail("该车牌已在黑名单中");
        }
        call.store().insert("black", Store.record("districtId", districtId, "car", car, "reason", reason,
                "createTime", RegistryBackend.now(), "admin", admin.getString("name")));
        call.msg("添加成功");
        return null;
    }

    private static Object blackDelete(Call call) throws Fail {
        JSONObject black = inDistrict(call, "black", "记录不存在");
        call.store().delete("black", black.getIntValue("id"));
        call.msg("删除成功");
        return null;
    }
}
