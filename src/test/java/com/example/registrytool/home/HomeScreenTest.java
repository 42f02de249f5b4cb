package com.example.registrytool.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;


import com.example.backend.Store;
import com.example.registrytool.HomeActivity;
import com.example.registrytool.R;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.login.LoginWeChatActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The home screen's tests start where the app starts: the launcher (the login), a phone login with
 * the code the SMS stand-in got, and the screen the login opens.
 */
abstract class HomeScreenTest extends RegistryScreenTest {

    ActivityController<HomeActivity> homeController;
    HomeActivity home;

    /** An approved staff member of that type (off duty unless settings say so) in a new district whose form asks for plate or name and mobile only. */
    void admitted(int adminType, Object... settings) {
        admin = backend().newAdmin(STAFF, STAFF);
        district = backend().newDistrict("测试小区", 1);
        admin.putAll(Store.record("districtId", district.getIntValue("id"), "type", adminType, "status", 1));
        district.putAll(Store.record("addressSwitch", 0, "reasonSwitch", 0, "userSwitch", 0));
        district.putAll(Store.record(settings));
    }

    @After
    public void forgetHomeState() {
        ParamConstant.FragmentView = HomeActivity.TAB_REGISTER;
        ParamConstant.BLUETOOTH = "蓝牙";
        ParamConstant.isPostBluetooth = "首次";
    }

    LoginWeChatActivity launch() {
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        return Robolectric.buildActivity(LoginWeChatActivity.class, launch).setup().get();
    }

    /** Types the mobile, asks for a code, types that code (or another one) and taps 登录. */
    void phoneLogin(LoginWeChatActivity login, String mobile, boolean rightCode) {
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(mobile);
        click(login.findViewById(R.id.tv_login_send_code));
        String code = backend().sms().lastCode(mobile);
        ((EditText) login.findViewById(R.id.et_login_code)).setText(rightCode ? code : code.equals("000000") ? "111111" : "000000");
        click(login.findViewById(R.id.tv_login_phone));
    }

    /** The app from its start to the home screen, logged in by phone as the staff member. */
    HomeActivity startApp() {
        LoginWeChatActivity login = launch();
        phoneLogin(login, STAFF, true);
        return openHome(login);
    }

    /** The home screen the activity started, built as started. */
    HomeActivity openHome(Activity from) {
        Intent next = shadowOf(from.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        homeController = Robolectric.buildActivity(HomeActivity.class, next).setup();
        home = homeController.get();
        settle();
        return home;
    }

}
