/*
 * Tests the settings screen: which screen each entry starts and how the session ends. opens() taps
 * an entry, pops the next started intent and checks its target class, and the two web pages are
 * then started from those intents to check the loaded address. logIn's arguments change what
 * shows: the building entry's target follows the second argument, and with a third argument of 1
 * the management block is hidden. Logging out must empty the saved token and session, finish the
 * screen and start the WeChat login.
 */
package com.example.registrytool.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.registrytool.R;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.view.WebViewHtmlActivity;
import com.example.registrytool.login.LoginWeChatActivity;
import com.example.registrytool.mine.community.CommunityManageActivity;
import com.example.registrytool.mine.employee.EmployeeManageActivity;
import com.example.registrytool.mine.gate.GateManageActivity;
import com.example.registrytool.mine.individual.IndividualManageActivity;
import com.example.registrytool.mine.office.OfficeBuildingManageActivity;
import com.example.registrytool.mine.pay.AdditionalServiceActivity;
import com.example.registrytool.mine.register.RegisterManageActivity;
import com.example.registrytool.mine.register.RegisterOwnerManageActivity;
import com.example.registrytool.mine.resident.ResidentAddActivity;
import com.example.registrytool.mine.resident.ResidentManageActivity;
import com.example.registrytool.mine.resident.cell.ResidentCommunityManageActivity;
import com.example.registrytool.okgo.UrlConstant;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * 设置: each entry opens its screen, the management ones for the district's admin only; the pages
 * show their address; logging out ends the session.
 */
public class MineInstallActivityTest extends ManageTest {

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        // With the second argument at 2, the building entry reads 部门管理 and opens
        // IndividualManageActivity.
        logIn("13800000001", 2, 3);
        MineInstallActivity screen = open(MineInstallActivity.class);
        assertEquals("部门管理", ((TextView) screen.findViewById(R.id.stv_mine_building).findViewById(R.id.tv_left)).getText().toString());
        opens(screen, R.id.stv_mine_info, MineChangeInfoActivity.class);
        opens(screen, R.id.stv_mine_employee, EmployeeManageActivity.class);
        opens(screen, R.id.stv_mine_gate, GateManageActivity.class);
        opens(screen, R.id.stv_mine_building, IndividualManageActivity.class);
        opens(screen, R.id.stv_mine_register, RegisterManageActivity.class);
        opens(screen, R.id.stv_mine_owner_register, RegisterOwnerManageActivity.class);
        opens(screen, R.id.stv_mine_resident, ResidentManageActivity.class);
        opens(screen, R.id.stv_mine_resident_add, ResidentAddActivity.class);
        opens(screen, R.id.stv_mine_resident_cell, ResidentCommunityManageActivity.class);
        opens(screen, R.id.stv_mine_additional, AdditionalServiceActivity.class);

        // The intent opens() returns is reused to start the page, so the page gets the extras the
        // entry passed.
        WebViewHtmlActivity policy = Robolectric.buildActivity(WebViewHtmlActivity.class,
                opens(screen, R.id.stv_mine_policy, WebViewHtmlActivity.class)).setup().get();
        assertEquals(UrlConstant.policy, shadowOf((WebView) policy.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("免责声明", ((TextView) policy.findViewById(R.id.tv_app_bar_title)).getText().toString());
        click(policy, R.id.rl_app_bar_back);
        // The back button of the app bar finishes the page.
        assertTrue(policy.isFinishing());
        WebViewHtmlActivity privacy = Robolectric.buildActivity(WebViewHtmlActivity.class,
                opens(screen, R.id.stv_mine_privacy, WebViewHtmlActivity.class)).setup().get();
        assertEquals(UrlConstant.privacy, shadowOf((WebView) privacy.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void buildingsFollowTheDistrictTypeAndStaffSeeNoManagement() throws Exception {
        logIn("13800000001", 1, 3);
        opens(open(MineInstallActivity.class), R.id.stv_mine_building, CommunityManageActivity.class);
        logIn("13800000002", 3, 3);
        opens(open(MineInstallActivity.class), R.id.stv_mine_building, OfficeBuildingManageActivity.class);

        logIn("13800000003", 1, 1);
        MineInstallActivity screen = open(MineInstallActivity.class);
        // With a third argument of 1 the management entries are hidden, while the personal-info
        // entry still works.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_mine_manage).getVisibility());
        opens(screen, R.id.stv_mine_info, MineChangeInfoActivity.class);
    }

    @Test
    public void logOutEndsTheSession() throws Exception {
        logIn("13800000001", 1, 1);
        MineInstallActivity screen = open(MineInstallActivity.class);
        click(screen, R.id.tv_mine_log_out);
        // The default "x" is returned only for an absent key, so these checks require the values
        // to be stored as empty strings.
        assertEquals("", SPUtil.getData(context(), "TOKEN", "x"));
        assertEquals("", SPUtil.getData(context(), "loginBean", "x"));
        assertTrue(screen.isFinishing());
        // Logging out leads to the WeChat login screen.
        assertEquals(LoginWeChatActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the entry; the screen it started, of that class. */
    private Intent opens(MineInstallActivity screen, int entry, Class<? extends Activity> target) {
        click(screen, entry);
        // getNextStartedActivity removes the intent it returns, so each call sees the intent
        // started by its own tap.
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(target.getName(), started.getComponent().getClassName());
        return started;
    }
}
