/*
 * Checks the register management menu: each row starts its own settings screen, and the two
 * quick-open switches are saved to both the session cache and the backend district record.
 * Navigation is read from the activity shadow's queue of started Intents. Switch results are read
 * from the toast and from the cached login data, and checked again after refreshSession().
 */
package com.example.registrytool.mine.register;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.example.registrytool.AppTest;
import com.example.registrytool.R;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.view.SwitchStyleTextView;
import com.example.registrytool.mine.black.BlacklistManagementActivity;
import com.example.registrytool.mine.pay.AdditionalServiceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegisterManageActivityTest extends AppTest {

    private RegisterManageActivity open() {
        return Robolectric.buildActivity(RegisterManageActivity.class).setup().get();
    }

    /**
     * Parses the login data stored under "loginBean" in SPUtil and returns its district detail,
     * which is the app's cached copy of the settings.
     */
    private static LoginBean.DataBean.DistrictDetailBean cached() {
        return GsonUtils.gsonToBean((String) SPUtil.getData(context(), "loginBean", ""),
                LoginBean.DataBean.class).getDistrictDetail();
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        logIn("13800138000", 1, 3);
        RegisterManageActivity activity = open();
        // rows and screens are parallel arrays: a click on rows[i] must start screens[i], so a new
        // row needs its screen added at the same index.
        int[] rows = {R.id.stv_visitor_notice_manage, R.id.stv_reasons_register_manage, R.id.stv_channel,
                R.id.stv_duration_manage, R.id.stv_duration_manage_visit, R.id.stv_enter_automatic_release,
                R.id.stv_leave_automatic_release, R.id.stv_astrict, R.id.stv_blacklist_management, R.id.tv_app_bar_right};
        Class<?>[] screens = {RegisterNoticeManageActivity.class, RegisterReasonsManageActivity.class,
                RegisterChannelManageActivity.class, RegisterDurationManageActivity.class,
                RegisterManageVisitActivity.class, AutomaticReleaseManageActivity.class,
                AutomaticReleaseManageLeaveActivity.class, RegisterAstrictManageActivity.class,
                BlacklistManagementActivity.class, AdditionalServiceActivity.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            // getNextStartedActivity takes the Intent off the queue, so each pass checks only the
            // screen started by its own click.
            assertEquals(screens[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void quickOpenSwitchesAreKept() throws Exception {
        logIn("13800138000", 1, 3);
        RegisterManageActivity activity = open();
        ((SwitchStyleTextView) activity.findViewById(R.id.stv_switch_in)).getHintRightSwitch().performClick();
        settle();
        assertEquals("开启成功", ShadowToast.getTextOfLatestToast());
        ((SwitchStyleTextView) activity.findViewById(R.id.stv_switch_out)).getHintRightSwitch().performClick();
        settle();
        ((SwitchStyleTextView) activity.findViewById(R.id.stv_switch_out)).getHintRightSwitch().performClick();
        settle();
        // The out switch is clicked twice, on and back off, so it ends at "0" with the toast
        // "关闭成功"; the in switch, clicked once, ends at "1".
        assertEquals("关闭成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", cached().getFastOpenSwitchIn());
        assertEquals("0", cached().getFastOpenSwitchOut());
        // The same values must hold after refreshSession(), and the backend district record keeps
        // "1" as a string.
        refreshSession();
        assertEquals("1", cached().getFastOpenSwitchIn());
        assertEquals("0", cached().getFastOpenSwitchOut());
        assertEquals("1", backend().store().table("district").get(0).getString("fastOpenSwitchIn"));
    }
}
