/*
 * Robolectric tests that take the app from its launcher login to the home screen. They cover a
 * phone login with a wrong code and then the right one, a saved session that skips the login, and
 * a WeChat sign-in answer routed through WXEntryActivity. They also cover switching between the
 * two tabs, and a token the backend no longer knows sending the user back to a single login. Each
 * test first calls admitted to create the staff member and district, then uses launch, phoneLogin
 * and openHome. openHome builds HomeActivity from the intent the previous activity started.
 * Assertions read toasts, views, the static ParamConstant fields and the saved token.
 */
package com.example.registrytool.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.registrytool.HomeActivity;
import com.example.registrytool.R;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.login.LoginWeChatActivity;
import com.example.registrytool.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomeActivityTest extends HomeScreenTest {

    @Test
    public void aPhoneLoginWithTheRightCodeOpensTheHomeTab() {
        admitted(3);
        LoginWeChatActivity login = launch();
        // With rightCode false, phoneLogin types 000000, or 111111 when the issued code happens to
        // be 000000, so this code never matches.
        phoneLogin(login, STAFF, false);
        assertEquals("验证码错误", toast());
        // A rejected code leaves the login open and starts no other activity.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login.getApplication()).getNextStartedActivity());

        phoneLogin(login, STAFF, true);

        // A successful login finishes the login activity, and openHome then checks that the intent
        // it started targets HomeActivity.
        assertTrue(login.isFinishing());
        openHome(login);
        // The token saved on the device must equal the one the backend holds for this staff
        // member.
        assertEquals(token(), admin.getString("token"));
        assertEquals("登记", ParamConstant.FragmentView);
        assertEquals("已登记", ((TextView) home.findViewById(R.id.tv_location)).getText().toString());
        // The new district has no registrations yet, so the empty view shows and the screen toasts
        // 暂无内容.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_empty_data).getVisibility());
        assertEquals("暂无内容", toast());
    }

    @Test
    public void aSavedSessionOpensTheHomeScreenAtTheStart() throws Exception {
        admitted(3);
        // The session is stored before launch, so the launcher login finishes on its own without
        // any input.
        logIn(STAFF);

        LoginWeChatActivity login = launch();

        assertTrue(login.isFinishing());
        openHome(login);
        assertEquals("已登记", ((TextView) home.findViewById(R.id.tv_location)).getText().toString());
    }

    @Test
    public void weChatsAnswerLogsIn() {
        admitted(3);
        // Binding this openId to the staff member lets the code issued for it resolve to this
        // account.
        admin.put("openId", "wx-staff");
        LoginWeChatActivity login = launch();
        click(login.findViewById(R.id.tv_login_we_chat));
        // No WeChat app is installed under Robolectric, so tapping the WeChat button only shows
        // this toast.
        assertEquals("请先安装微信", toast());

        // The WeChat app's answer to the sign-in request, as the SDK hands it to WXEntryActivity.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = SendAuth.Resp.ErrCode.ERR_OK;
        resp.code = backend().weChat().issueCode("wx-staff");
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        // send starts an activity, and the test builds WXEntryActivity from that intent the way
        // the system would.
        MMessageActV2.send(context(), args);
        Intent answer = shadowOf(login.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        // settle lets the login request that WXEntryActivity triggers complete before the toast is
        // read.
        settle();

        assertEquals("登录成功", toast());
        assertEquals(admin.getString("token"), token());
        openHome(login);
    }

    @Test
    public void theTabBarSwitchesBetweenRegistrationsAndReleases() throws Exception {
        admitted(3);
        startApp();
        inside(1, "京A12345", "13900000002");
        // The fragments are fetched once, so their hidden state is checked on the same instances
        // after each tap.
        Fragment registrations = home.getSupportFragmentManager().findFragmentByTag(HomeActivity.TAB_REGISTER);
        Fragment releases = home.getSupportFragmentManager().findFragmentByTag(HomeActivity.TAB_MINE);

        click(home.findViewById(R.id.tv_home_tab_mine));

        assertEquals("我的", ParamConstant.FragmentView);
        assertTrue(registrations.isHidden());
        assertFalse(releases.isHidden());
        // A vehicle already let in by inside appears in the releases tab.
        assertEquals("京A12345", text(row(releases.getView().findViewById(R.id.rv_home_list), 0), R.id.tv_release_name));

        // This registration is added after the screen opened, so it can only appear if returning
        // to the tab reloads the list.
        registered(2, "张三", "13900000001");
        click(home.findViewById(R.id.tv_home_tab_register));

        assertEquals("登记", ParamConstant.FragmentView);
        assertFalse(registrations.isHidden());
        assertTrue(releases.isHidden());
        assertEquals("张三", text(row(registrations.getView().findViewById(R.id.rv_home_list), 0), R.id.tv_registry_name));
    }

    @Test
    public void aLostSessionAtTheStartOpensOneLoginAfterOneToast() {
        admitted(3);
        startApp();
        // Issuing a new token makes the backend reject the saved one; the toast reset means only
        // the restart's toasts are counted.
        backend().newToken(admin);
        ShadowToast.reset();

        // The app starts again on its saved session, whose token the backend no longer knows.
        openHome(launch());

        // Several requests may fail on the stale token, yet exactly one toast must appear.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("登录已失效，请重新登录", toast());
        assertTrue(home.isFinishing());
        assertEquals("", token());
        Intent next = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals(LoginWeChatActivity.class.getName(), next.getComponent().getClassName());
        // Only one login activity is started.
        assertNull(shadowOf(home.getApplication()).getNextStartedActivity());
        // The saved token is now empty, so the new login stays open instead of finishing straight
        // away.
        assertFalse(Robolectric.buildActivity(LoginWeChatActivity.class, next).setup().get().isFinishing());
    }
}
