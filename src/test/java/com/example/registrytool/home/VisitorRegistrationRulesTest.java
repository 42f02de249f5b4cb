/*
 * Exercises the backend's visitor channel through the helpers of RegistryScreenTest: each test
 * logs in as a type-3 staff member with chosen district settings, registers visitors, and reads
 * either the refusal message or the status the registration arrived with. Monthly limits, review
 * settings and channel switches are judged from those answers, and the visit type from the home
 * list after a visit ends. Invitations share one field array, extended per visitor by concat.
 */
package com.example.registrytool.home;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.backend.RegistryBackend;

import org.junit.Test;

/**
 * The rules of the visitors' own registrations (gate QR code, remote, a resident's invitation),
 * which the district's settings govern, and of the visit types.
 */
public class VisitorRegistrationRulesTest extends RegistryScreenTest {

    /**
     * Returns msg whatever the code is, so callers compare it with the expected refusal text.
     */
    private String refusal(String... fields) throws Exception {
        return visitorRegisters(fields).getString("msg");
    }

    /**
     * Asserting code 0 first, with msg as the failure message, makes a refused registration fail
     * with the backend's reason instead of a null data object.
     */
    private int status(JSONObject answer) {
        assertEquals(answer.getString("msg"), 0, answer.getIntValue("code"));
        return answer.getJSONObject("data").getJSONObject("registry").getIntValue("status");
    }

    @Test
    public void monthlyLimitsStopVisitorsButNotStaff() throws Exception {
        // With every monthly limit at 1, the person and the car each use up their one visit by
        // being let in and then out.
        logInAs(3, "userMaxMonth", 1, "carMaxMonth", 1, "inviteMaxMonth", 1);
        call("admin/registryOut", token(), "id", inside(2, "张三", "13900000001") + "");
        call("admin/registryOut", token(), "id", inside(1, "京A12345", "13900000002") + "");

        assertEquals("该访客本月来访次数已达上限", refusal("userType", "2", "name", "张三", "mobile", "13900000001"));
        // The mobile differs from the first car's, so only the plate can trigger this refusal.
        assertEquals("该车辆本月来访次数已达上限", refusal("userType", "1", "name", "京A12345", "mobile", "13900000009"));
        assertEquals(0, status(visitorRegisters("userType", "2", "name", "李四", "mobile", "13900000003")));
        // These invitations share the address and visit person; the first passes and the second,
        // for another visitor, is refused, so the invitation limit follows the address.
        String[] invitation = {"createType", "4", "userType", "2", "mobile", "13900000004", "address", "1号楼101",
                "visitPerson", "王五"};
        assertEquals(0, status(visitorRegisters(concat(invitation, "name", "赵六"))));
        assertEquals("该门牌本月邀约次数已达上限", refusal(concat(invitation, "name", "钱七")));

        // The same 张三 the visitor channel just refused is registered by staff through the form, so
        // that form is not held to the visitor limit.
        EstablishRegisterActivity form = org.robolectric.Robolectric.buildActivity(EstablishRegisterActivity.class).setup().get();
        settle();
        click(form.cetRegisterPlateNumber.getHintRightIv());
        form.cetRegisterName.getHintRightEditText().setText("张三");
        form.cetRegisterPhone.getHintRightEditText().setText("13900000001");
        click(form.stvRegisterVisitorConfirm);
        assertEquals("登记成功", toast());
    }

    @Test
    public void reviewSettingsAndChannelsDecideHowARegistrationArrives() throws Exception {
        logInAs(3, "manualReview", "1", "conditons", "1", "manualReviewUser", "1", "conditionsUser", "4",
                "noReviewTimeUser", "1", "nightScene", "1", "conditionsNightScene", "2");
        // Under these settings a vehicle arrives with status 2 while a visitor on foot arrives
        // with 0.
        assertEquals(2, status(visitorRegisters("userType", "1", "name", "京A12345", "mobile", "13900000001")));
        assertEquals(0, status(visitorRegisters("userType", "2", "name", "张三", "mobile", "13900000002")));
        String[] invitation = {"createType", "4", "userType", "2", "address", "1号楼101", "visitPerson", "王五"};
        assertEquals(0, status(visitorRegisters(concat(invitation, "name", "李四", "mobile", "13900000003"))));
        // The second invitation to the same address arrives with 2 where the first got 0; marking
        // the third 夜间场景 brings it back to 0.
        assertEquals(2, status(visitorRegisters(concat(invitation, "name", "赵六", "mobile", "13900000004"))));
        assertEquals(0, status(visitorRegisters(concat(invitation, "name", "钱七", "mobile", "13900000005", "type", "夜间场景"))));

        // district is the record the backend itself holds, so these puts change the settings the
        // next registration sees without a new login.
        district.put("regSwitchUserScan", 0);
        district.put("regSwitchUserRemote", 0);
        assertEquals("该登记渠道未开启", refusal("userType", "2", "name", "孙八", "mobile", "13900000006"));
    }

    @Test
    public void theVisitTypeDecidesHowLongARegistrationHolds() throws Exception {
        logInAs(3);
        int yesterday = registered(2, "张三", "13900000001");
        // Moves the creation time back 24 hours (86,400,000 ms); this registration is never let
        // in.
        record(yesterday).put("createTime", RegistryBackend.time(System.currentTimeMillis() - 24L * 60 * 60 * 1000));
        int several = inside(1, "京A12345", "13900000002");
        record(several).put("type", "本日多次");
        call("admin/registryOut", token(), "id", several + "");

        // Only the 本日多次 registration is still waiting after its exit, with its one visit counted,
        // while yesterday's unused registration has moved to status 3 and left the list.
        JSONArray waiting = call("admin/registryList", token()).getJSONObject("data").getJSONArray("registryList");
        assertEquals(1, waiting.size());
        assertEquals("京A12345", waiting.getJSONObject(0).getString("name"));
        assertEquals(1, waiting.getJSONObject(0).getIntValue("regHistoryNum"));
        assertEquals(3, record(yesterday).getIntValue("status"));
    }

    /**
     * Puts first's fields before more's; for example 8 invitation fields and 2 more give 10.
     */
    private static String[] concat(String[] first, String... more) {
        String[] all = new String[first.length + more.length];
        System.arraycopy(first, 0, all, 0, first.length);
        System.arraycopy(more, 0, all, first.length, more.length);
        return all;
    }
}
