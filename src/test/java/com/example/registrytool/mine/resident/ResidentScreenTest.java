package com.example.registrytool.mine.resident;

import com.alibaba.fastjson.JSONObject;
import com.example.backend.Store;
import com.example.registrytool.AppTest;

import java.util.List;

/**
 * Base of the resident screens' tests: an admin (管理员) logged in to a district, and the
 * district's buildings, residents, cars and parking spaces put straight into the backend's store.
 */
public abstract class ResidentScreenTest extends AppTest {

    protected static final String MOBILE = "13800138000";

    protected int districtId;

    /** Logs in as the administrator of a new district of that type. */
    protected void logInDistrict(int districtType) throws Exception {
        districtId = logIn(MOBILE, districtType, 3).getIntValue("districtId");
    }

    /** A building of the district (table "building", as issue 8's buildingAdd keeps it). */
    protected int building(String name, int unit, int floor, int room, String mobile) {
        return backend().store().insert("building", Store.record("districtId", districtId, "name", name,
                "unit", unit, "minFloor", 1, "floor", floor, "minRoom", 1, "room", room, "address", name + "地址",
                "mobile", mobile, "keeper", ""));
    }

    /** A resident of the district at that place. */
    protected JSONObject resident(String name, int authentication, int status, int building, String address) {
        JSONObject user = Store.record("districtId", districtId, "name", name, "mobile", "13900000000",
                "address", address, "head", "", "type", "1", "authentication", authentication, "status", status,
                "reason", "", "building", building + "", "unit", "1", "floor", "3", "room", "2");
        user.put("userId", backend().store().insert("districtUser", user) + "");
        return user;
    }

    /** A car or parking space (table "car" or "parking") of the district at that place. */
    protected JSONObject place(String table, String name, int building, String address, Object... more) {
        JSONObject record = Store.record("districtId", districtId, "name", name, "address", address,
                "type", "1", "building", building + "", "unit", "1", "floor", "3", "room", "2");
        record.putAll(Store.record(more));
        backend().store().insert(table, record);
        return record;
    }

    protected List<JSONObject> table(String name) {
        return backend().store().table(name);
    }
}
