package com.example.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the app's REST backend (which can't be had): an admin without a
 * district finds one to join or creates one and presets it (the onboarding screens). The join
 * request and its approval are ManagementEndpoints' admin/adminUserAddVerify and
 * admin/adminUserVerify.
 * <ul>
 * <li>admin/districtList (name): the districts whose name holds that text, every one for none:
 *     {districtList: [{id, name, type, address}]}.</li>
 * <li>admin/districtInfoAdd (name, type 1 社区 / 2 楼宇 / 3 写字楼): a new district
 *     (RegistryBackend.newDistrict) whose approved admin (type 3 管理员) the caller becomes;
 *     answers the caller's LoginBean data. Refused while the caller is an approved member of a
 *     district.</li>
 * <li>admin/gateAndBuildingAdd: ends the preset of the caller's district with its first gate and
 *     that gate's QR codes (GateEndpoints.qrCodes): {gate, base64Car, base64Person}. When the
 *     preset added no gate, a gate "大门" for pedestrians and vehicles is made; called again, it
 *     answers the same gate.</li>
 * </ul>
 */
final class DistrictEndpoints {

    private DistrictEndpoints() {
    }

    static void register(RegistryBackend backend) {
        backend.route("admin/districtList", DistrictEndpoints::districtList);
        backend.route("admin/districtInfoAdd", DistrictEndpoints::districtInfoAdd);
        backend.route("admin/gateAndBuildingAdd", DistrictEndpoints::gateAndBuildingAdd);
    }

    private static Object districtList(Call call) throws Fail {
        call.admin();
        String name = call.param("name", "").trim();
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject district : call.store().where("district", d -> d.getString("name").contains(name))) {
            list.add(Store.record("id", district.getIntValue("id"), "name", district.getString("name"),
                    "type", district.getIntValue("type"), "address", district.getString("address")));
        }
        return Store.record("districtList", list);
    }

    private static Object districtInfoAdd(Call call) throws Fail {
        JSONObject admin = call.admin();
        String name = call.param("name", "").trim();
        if (name.isEmpty()) {
            throw new Fail("请输入小区名称");
        }
        int type = call.intParam("type", 0);
        if (type < 1 || type > 3) {
            throw new Fail("请选择小区类型");
        }
        if (admin.getIntValue("districtId") > 0 && admin.getIntValue("status") == 1) {
            throw new Fail("您已加入" + call.district().getString("name"));
        }
        JSONObject district = call.backend().newDistrict(name, type);
        admin.put("districtId", district.getIntValue("id"));
        admin.put("type", ManagementEndpoints.ADMIN);
        admin.put("status", 1);
        call.msg("创建成功");
        return call.backend().loginData(admin);
    }

    private static Object gateAndBuildingAdd(Call call) throws Fail {
        JSONObject district = call.district();
        int districtId = district.getIntValue("id");
        JSONObject gate = call.store().first("gate", g -> g.getIntValue("districtId") == districtId);
        if (gate == null) {
            gate = Store.record("districtId", districtId, "name", "大门", "address", district.getString("name"),
                    "registeType", 4, "watchOver", 0, "registerCondition", 0, "registerTime", "", "radius", 0,
                    "keeper", "", "nameKeeper", "", "entranceDevice", "", "exitDevice", "", "deviceType", "",
                    "bluetoothInMac", "", "bluetoothOutMac", "", "buildingIds", "", "createTime", RegistryBackend.now());
            call.store().insert("gate", gate);
        }
        JSONObject codes = GateEndpoints.qrCodes(gate);
        return Store.record("gate", gate, "base64Car", codes.getString("base64Car"),
                "base64Person", codes.getString("base64Person"));
    }
}
