/*
 * Drives the screens an admin without a district meets after the login: searching a district and
 * asking to join it, waiting on the audit screen until the join is approved or refused, or
 * creating a district and presetting a building or department and a gate before its QR codes are
 * shown. Each test starts with logInOnScreen, which types the mobile, requests a code, reads that
 * code back from the backend's SMS stub and submits it. Approval and refusal are simulated by
 * writing status and type straight into the stored admin row, which admin() reads fresh. The
 * preset screen is kept as a controller so tests can pause and resume it and see its labels
 * change.
 */
package com.example.registrytool.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.HomeActivity;
import com.example.registrytool.R;
import com.example.registrytool.bean.GateAddBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.BitmapFileUtil;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.login.apply.CommunityJoinActivity;
import com.example.registrytool.login.apply.QueryAuditJoinActivity;
import com.example.registrytool.login.preset.PresetCommunityDataActivity;
import com.example.registrytool.login.preset.PresetQuickMarkActivity;
import com.example.registrytool.mine.ManageTest;
import com.example.registrytool.mine.community.CommunityManageActivity;
import com.example.registrytool.mine.gate.GateAddActivity;
import com.example.registrytool.mine.gate.GateManageActivity;
import com.example.registrytool.mine.individual.IndividualAddActivity;
import com.example.registrytool.mine.individual.IndividualManageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * An admin without a district, from the login: finds one and asks to join it, or creates one and
 * presets it.
 */
public class JoinOrCreateDistrictTest extends ManageTest {

    /**
     * logInOnScreen and admin() both use this mobile, so admin() finds the row the login created.
     */
    private static final String MOBILE = "13800000001";

    /**
     * These ParamConstant fields are static; a value left by an earlier test could decide the
     * empty-preset assertion in the create flow.
     */
    @Before
    public void clearPreset() {
        ParamConstant.building = "";
        ParamConstant.Quick = "";
        ParamConstant.QuickB = "";
    }

    /** Logs in on the login screen with the code the backend sent. */
    private LoginWeChatActivity logInOnScreen(String mobile) {
        // The code comes from the SMS stub's last message for this mobile, so the test never has
        // to predict it.
        LoginWeChatActivity login = Robolectric.buildActivity(LoginWeChatActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(mobile);
        click(login, R.id.tv_login_send_code);
        ((EditText) login.findViewById(R.id.et_login_code)).setText(backend().sms().lastCode(mobile));
        click(login, R.id.tv_login_phone);
        return login;
    }

    private static void typeDistrict(LoginWeChatActivity login, String name) {
        ((EditText) login.findViewById(R.id.et_district_name)).setText(name);
    }

    /**
     * Looks the admin up again on each call, so assertions see what the screens wrote, and puts on
     * the result change the stored row the screens read.
     */
    private static JSONObject admin() {
        return first("admin", "mobile", MOBILE);
    }

    /**
     * Parses the loginBean JSON the app keeps in shared preferences into the session it holds.
     */
    private static LoginBean.DataBean session() {
        return GsonUtils.gsonToBean((String) SPUtil.getData(context(), "loginBean", ""), LoginBean.DataBean.class);
    }

    /**
     * Asserts the class of the last started activity, builds it from that very intent so its
     * extras arrive, and settles pending work before handing back the controller.
     */
    private <T extends android.app.Activity> ActivityController<T> started(android.app.Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        settle();
        return controller;
    }

    @Test
    public void findsADistrictAsksToJoinWaitsAndGetsInOnceApproved() {
        // A second district exists so the search for 阳光 must filter down to one.
        JSONObject district = backend().newDistrict("阳光小区", 1);
        backend().newDistrict("明月花园", 1);
        LoginWeChatActivity login = logInOnScreen(MOBILE);
        // An admin with no district is shown the district panel after the login.
        assertEquals(View.VISIBLE, login.findViewById(R.id.sv_login_district).getVisibility());

        typeDistrict(login, "阳光");
        click(login, R.id.tv_district_search);
        LinearLayout found = login.findViewById(R.id.ll_district_list);
        assertEquals(1, found.getChildCount());
        click(found.getChildAt(0));
        CommunityJoinActivity join = next(login, CommunityJoinActivity.class);
        type(join, R.id.stv_join_name, "张三");
        type(join, R.id.stv_join_phone, MOBILE);
        click(join, R.id.tv_community_join);
        // Sending the join finishes the form and stores the district, status 0 and the typed name
        // on the admin.
        assertTrue(join.isFinishing());
        assertEquals(district.getIntValue("id"), admin().getIntValue("districtId"));
        assertEquals(0, admin().getIntValue("status"));
        assertEquals("张三", admin().getString("name"));

        QueryAuditJoinActivity audit = next(join, QueryAuditJoinActivity.class);
        assertEquals("申请加入：阳光小区", text(audit.getWindow().getDecorView(), R.id.tv_audit_district));
        assertEquals("张三  " + MOBILE + "\n等待管理员审核", text(audit.getWindow().getDecorView(), R.id.tv_audit_state));
        click(audit, R.id.tv_audit_query);
        // While the status is still 0 a query starts no screen.
        assertTrue(shadowOf(audit).getNextStartedActivity() == null);

        // Approving is simulated in the store; the next query goes home and also refreshes the
        // saved session with the new status and the district name.
        admin().put("type", 1);
        admin().put("status", 1);
        click(audit, R.id.tv_audit_query);
        assertTrue(audit.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(audit).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, session().getAdmin().getStatus());
        assertEquals("阳光小区", session().getAdmin().getDistrictName());
    }

    @Test
    public void aPendingJoinWaitsAfterTheLoginAndARefusedOneGoesBackToTheLogin() {
        JSONObject district = backend().newDistrict("阳光小区", 1);
        // The admin already carries a district before logging in, so the login finishes and opens
        // the audit screen instead of the district panel.
        backend().newAdmin("张三", MOBILE).put("districtId", district.getIntValue("id"));
        LoginWeChatActivity login = logInOnScreen(MOBILE);
        assertTrue(login.isFinishing());
        QueryAuditJoinActivity audit = next(login, QueryAuditJoinActivity.class);

        // Status 2 is treated as refused: a toast, the audit screen finishes and the login screen
        // is started.
        admin().put("status", 2);
        click(audit, R.id.tv_audit_query);
        assertEquals("您的加入申请未通过", toast());
        assertTrue(audit.isFinishing());
        assertEquals(LoginWeChatActivity.class.getName(), shadowOf(audit).getNextStartedActivity().getComponent().getClassName());

        login = logInOnScreen(MOBILE);
        // After that refusal a new login shows the district panel again and starts no other
        // screen.
        assertEquals(View.VISIBLE, login.findViewById(R.id.sv_login_district).getVisibility());
        assertTrue(shadowOf(login).getNextStartedActivity() == null);
    }

    @Test
    public void createsADistrictPresetsABuildingAndAGateAndSavesItsQrCodes() {
        LoginWeChatActivity login = logInOnScreen(MOBILE);
        typeDistrict(login, "阳光小区");
        click(login, R.id.tv_district_create);
        // Creating makes the admin type 3 with status 1 in a new district of the typed name.
        assertEquals(3, admin().getIntValue("type"));
        assertEquals(1, admin().getIntValue("status"));
        assertEquals("阳光小区", districtOf(admin()).getString("name"));
        assertTrue(login.isFinishing());

        ActivityController<PresetCommunityDataActivity> controller = started(login, PresetCommunityDataActivity.class);
        PresetCommunityDataActivity preset = controller.get();
        View presetView = preset.getWindow().getDecorView();
        assertEquals("阳光小区创建成功", text(presetView, R.id.tv_community_name));
        assertEquals("创建楼座", text(presetView, R.id.tv_creation_data));
        assertEquals("去创建", text(presetView, R.id.tv_create_balcony));

        // The building screen is reached from the preset row; the building it adds belongs to the
        // admin's district.
        click(preset, R.id.ll_create_balcony);
        CommunityManageActivity buildings = next(preset, CommunityManageActivity.class);
        type(buildings, R.id.cev_building_name, "1号楼");
        click(buildings, R.id.tv_manage);
        assertEquals(admin().getIntValue("districtId"), first("building", "name", "1号楼").getIntValue("districtId"));
        // The label is checked only after the preset screen is paused and resumed, which is when
        // it shows the building as created.
        controller.pause().resume();
        assertEquals("已创建", text(presetView, R.id.tv_create_balcony));

        click(preset, R.id.ll_create_gate);
        GateManageActivity gates = next(preset, GateManageActivity.class);
        click(gates, R.id.tv_manage);
        GateAddActivity add = next(gates, GateAddActivity.class);
        type(add, R.id.cev_gate_name, "东门");
        click(add, R.id.stv_gate_location);
        // The location dialog's view is the EditText the location is typed into; the positive
        // button accepts it.
        AlertDialog location = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(location).getView()).setText("东侧");
        click(location.getButton(AlertDialog.BUTTON_POSITIVE));
        click(add, R.id.stv_register_target);
        // Item 2 of the register-target list is what the codes screen later shows as 仅限车辆.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        click(add, R.id.tv_gate_confirm);
        assertEquals("添加成功", toast());
        controller.pause().resume();
        assertEquals("已创建", text(presetView, R.id.tv_create_gate));

        click(preset, R.id.tv_immediately_experience);
        assertTrue(preset.isFinishing());
        // Leaving the preset leaves the static building and quick-entry fields empty.
        assertEquals("", ParamConstant.Quick + ParamConstant.QuickB + ParamConstant.building);
        PresetQuickMarkActivity codes = started(preset, PresetQuickMarkActivity.class).get();
        View codesView = codes.getWindow().getDecorView();
        assertEquals("阳光小区", text(codesView, R.id.tv_district_name));
        assertEquals("东门", text(codesView, R.id.tv_gate_name));
        assertEquals("仅限车辆", text(codesView, R.id.tv_gate_precedence));
        // The codes screen's gate arrives as the dataBean extra; its car QR code decodes from
        // base64 to a square bitmap.
        GateAddBean shown = (GateAddBean) codes.getIntent().getSerializableExtra("dataBean");
        Bitmap car = BitmapFileUtil.base64ToBitmap(shown.getBase64Car());
        assertNotNull(car);
        assertEquals(car.getWidth(), car.getHeight());

        click(codes, R.id.tv_quick_mark_save);
        assertEquals("已保存到相册", toast());
        // Saving inserts the code into MediaStore as a PNG; the first insert statement is the one
        // checked.
        ContentValues saved = shadowOf(context().getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("image/png", saved.getAsString(MediaStore.Images.Media.MIME_TYPE));
        click(codes, R.id.tv_immediately_experience);
        assertEquals(HomeActivity.class.getName(), shadowOf(codes).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBuildingDistrictPresetsADepartmentAndGetsOneDefaultGate() {
        LoginWeChatActivity login = logInOnScreen(MOBILE);
        typeDistrict(login, "科技大厦");
        // Choosing the building option makes the district type 2, and the preset screen then asks
        // for a department instead of a building.
        click(login, R.id.rb_district_building);
        click(login, R.id.tv_district_create);
        assertEquals(2, districtOf(admin()).getIntValue("type"));

        ActivityController<PresetCommunityDataActivity> controller = started(login, PresetCommunityDataActivity.class);
        PresetCommunityDataActivity preset = controller.get();
        assertEquals("创建部门", text(preset.getWindow().getDecorView(), R.id.tv_creation_data));
        click(preset, R.id.ll_create_balcony);
        IndividualManageActivity departments = next(preset, IndividualManageActivity.class);
        click(departments, R.id.tv_manage);
        IndividualAddActivity add = next(departments, IndividualAddActivity.class);
        type(add, R.id.cev_office_name, "财务部");
        type(add, R.id.cev_office_address, "三楼");
        click(add, R.id.tv_community_confirm);
        controller.pause().resume();
        assertEquals("已创建", text(preset.getWindow().getDecorView(), R.id.tv_create_balcony));

        // no gate was added: the preset ends with a default one, however often it is sent
        click(preset, R.id.tv_immediately_experience);
        // The default gate travels to the codes screen as the name extra 大门.
        Intent next = shadowOf(preset).getNextStartedActivity();
        assertEquals("大门", next.getStringExtra("name"));
        // The back key sends the preset a second time; the gate table still holding one row shows
        // the second send adds none, and the default gate's registeType is 4.
        preset.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
        assertEquals(1, store().table("gate").size());
        assertEquals(4, first("gate", "name", "大门").getIntValue("registeType"));
    }

    @Test
    public void onlyAPressOfBackSendsThePresetNotOtherKeysNorItsRepeats() {
        LoginWeChatActivity login = logInOnScreen(MOBILE);
        typeDistrict(login, "阳光小区");
        click(login, R.id.tv_district_create);
        PresetCommunityDataActivity preset = started(login, PresetCommunityDataActivity.class).get();

        // A volume key stores nothing and starts nothing.
        preset.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        settle();
        assertEquals(0, store().table("gate").size());
        assertNull(shadowOf(preset).getNextStartedActivity());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        preset.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // A back press followed by its own repeat, 500 ms later with repeat count 1, starts the
        // codes screen exactly once: after that one intent is taken, none remains.
        preset.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent.changeTimeRepeat(back, back.getEventTime() + 500, 1));
        settle();
        PresetQuickMarkActivity codes = started(preset, PresetQuickMarkActivity.class).get();
        assertNull(shadowOf(preset).getNextStartedActivity());

        // On the codes screen too, a volume key neither starts a screen nor finishes this one.
        codes.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertNull(shadowOf(codes).getNextStartedActivity());
        assertFalse(codes.isFinishing());
    }

    @Test
    public void emptyNamesAndBadMobilesAreRefused() {
        backend().newDistrict("阳光小区", 1);
        LoginWeChatActivity login = logInOnScreen(MOBILE);
        // Create and search both refuse an empty name with the same toast.
        click(login, R.id.tv_district_create);
        assertEquals("请输入小区名称", toast());
        click(login, R.id.tv_district_search);
        assertEquals("请输入小区名称", toast());
        typeDistrict(login, "月亮湾");
        click(login, R.id.tv_district_search);
        // A name matching no district is refused, and the district table still holds only the one
        // from the start, so the search created nothing.
        assertEquals("未找到该小区", toast());
        assertEquals(1, store().table("district").size());

        typeDistrict(login, "阳光小区");
        click(login, R.id.tv_district_search);
        click(((LinearLayout) login.findViewById(R.id.ll_district_list)).getChildAt(0));
        CommunityJoinActivity join = next(login, CommunityJoinActivity.class);
        type(join, R.id.stv_join_phone, MOBILE);
        click(join, R.id.tv_community_join);
        assertEquals("请输入姓名", toast());
        type(join, R.id.stv_join_name, "张三");
        // A 10-digit mobile is refused; with both refusals the admin keeps districtId 0 and no
        // screen is started.
        type(join, R.id.stv_join_phone, "1380000000");
        click(join, R.id.tv_community_join);
        assertEquals("请输入正确的手机号", toast());
        assertEquals(0, admin().getIntValue("districtId"));
        assertTrue(shadowOf(join).getNextStartedActivity() == null);
    }
}
