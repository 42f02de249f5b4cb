/*
 * Each test logs in, opens one settings screen and changes it through its switches, number
 * dialogs, choice dialogs or time wheels, then confirms. It then checks three copies of the
 * values: the backend district record, the cache snapshot taken right after saving, and the cache
 * after refreshSession(). Refused input is covered too: the screen stays open and the record keeps
 * its old value. The helpers end each action with settle(), so the tests never call it between
 * steps.
 */
package com.example.registrytool.mine.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.contrarywind.view.WheelView;
import com.example.registrytool.AppTest;
import com.example.registrytool.R;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.SwitchStyleTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The settings screens of 访客管理: each change goes to the district record and the session cache
 * and is still there after a new getAdminInfo.
 */
public class RegisterSettingsTest extends AppTest {

    /**
     * Builds the screen through Robolectric's full setup and settles before returning; it works
     * for any Activity subclass.
     */
    private <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        settle();
        return activity;
    }

    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /** Types the text into the number dialog shown last and confirms it. */
    private void answerNumber(String text) {
        // Reads the newest dialog, so it must run right after the click that opened the dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_input)).setText(text);
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        settle();
    }

    /** Taps the choice with that text in the choice dialog shown last. */
    private void choose(String text) {
        LinearLayout choices = ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_choices);
        // The first child whose text matches exactly is tapped. Every child is cast to TextView,
        // so the dialog's choice list must hold only text views.
        for (int i = 0; i < choices.getChildCount(); i++) {
            if (text.equals(((TextView) choices.getChildAt(i)).getText().toString())) {
                choices.getChildAt(i).performClick();
                settle();
                return;
            }
        }
        // A missing choice fails the test at once rather than silently clicking nothing.
        throw new AssertionError("no choice " + text);
    }

    /** Opens the time picker of that row, turns its four wheels to these numbers and confirms. */
    private void pickTime(Activity activity, int row, int... beginHourMinuteEndHourMinute) {
        click(activity, row);
        List<WheelView> wheels = new ArrayList<>();
        // The wheels are searched under the activity's content view, and btnSubmit is looked up on
        // the activity, so the picker must sit in the activity's own view tree.
        collectWheels(activity.findViewById(android.R.id.content), wheels);
        // The first four wheels in tree order take the four numbers, and fewer than four numbers
        // or wheels throws. setCurrentItem takes an index, and 7, 30, 20, 15 shows "7时30分 -
        // 20时15分", so item n shows the number n.
        for (int i = 0; i < 4; i++) {
            wheels.get(i).setCurrentItem(beginHourMinuteEndHourMinute[i]);
        }
        click(activity, R.id.btnSubmit);
    }

    private static void collectWheels(View view, List<WheelView> wheels) {
        // A WheelView is collected and not searched further; any other view group is walked
        // depth-first in child order.
        if (view instanceof WheelView) {
            wheels.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWheels(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    /** Flips the switch of a SwitchStyleTextView row. */
    private void toggle(Activity activity, int id) {
        ((SwitchStyleTextView) activity.findViewById(id)).getHintRightSwitch().performClick();
        settle();
    }

    private static String rightText(Activity activity, int id) {
        // The row's right-hand text is what the tests compare with the formatted value, such as
        // "不超过5辆".
        return ((MenuStyleTextView) activity.findViewById(id)).getRightText();
    }

    /** The district record the backend holds. */
    private static JSONObject district() {
        // Row 0 of the district table, treated as the district of the logged-in user.
        return backend().store().table("district").get(0);
    }

    /** The district settings the app has cached. */
    private static LoginBean.DataBean.DistrictDetailBean cached() {
        return GsonUtils.gsonToBean((String) SPUtil.getData(context(), "loginBean", ""),
                LoginBean.DataBean.class).getDistrictDetail();
    }

    @Test
    public void noticeIsKept() throws Exception {
        logIn("13800138000", 1, 3);
        RegisterNoticeManageActivity activity = open(RegisterNoticeManageActivity.class);
        ((EditText) activity.findViewById(R.id.et_visitor_notice)).setText("请出示健康码");
        // tv_number_reminder is the button that saves the notice on this screen.
        click(activity, R.id.tv_number_reminder);
        assertTrue(activity.isFinishing());
        assertEquals("请出示健康码", district().getString("notice"));
        // The name is still "测试小区", so saving the notice keeps the record's other fields.
        assertEquals("测试小区", district().getString("name"));
        assertEquals("请出示健康码", cached().getNotice());
        refreshSession();
        assertEquals("请出示健康码", cached().getNotice());

        activity = open(RegisterNoticeManageActivity.class);
        ((EditText) activity.findViewById(R.id.et_visitor_notice)).setText("");
        // An empty notice is refused with a toast; the screen stays open and the saved notice
        // stays as it was.
        click(activity, R.id.tv_number_reminder);
        assertEquals("请输入访客须知", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("请出示健康码", district().getString("notice"));
    }

    @Test
    public void limitsAreKept() throws Exception {
        logIn("13800138000", 1, 3);
        RegisterAstrictManageActivity activity = open(RegisterAstrictManageActivity.class);
        // Each row opens a number dialog. The answers 5, 3, 2 and 4 go to maxCar, userMaxMonth,
        // inviteMaxMonth and carMaxMonth in that order.
        click(activity, R.id.stv_number_present);
        answerNumber("5");
        click(activity, R.id.stv_number_visit_person);
        answerNumber("3");
        click(activity, R.id.stv_number_visit_house);
        answerNumber("2");
        click(activity, R.id.stv_number_visit_vehicle);
        answerNumber("4");
        assertEquals("不超过5辆", rightText(activity, R.id.stv_number_present));
        // saved is the cache as the save itself wrote it. The loop checks it and the cache rebuilt
        // by refreshSession() in the same way.
        LoginBean.DataBean.DistrictDetailBean saved = cached();
        refreshSession();
        for (LoginBean.DataBean.DistrictDetailBean detail : Arrays.asList(saved, cached())) {
            assertEquals(5, detail.getMaxCar());
            assertEquals(3, detail.getUserMaxMonth());
            assertEquals(2, detail.getInviteMaxMonth());
            assertEquals(4, detail.getCarMaxMonth());
        }
        assertEquals(5, district().getIntValue("maxCar"));
        assertEquals(4, district().getIntValue("carMaxMonth"));
    }

    @Test
    public void aNumberDialogLeftEmptyMeansNoLimitAndABadNumberChangesNothing() throws Exception {
        logIn("13800138000", 1, 3);
        // The values are put straight into the backend record, and refreshSession() brings them
        // into the cache before the screen opens, so the screen starts at "不超过5辆".
        district().put("maxCar", 5);
        district().put("userMaxMonth", 3);
        refreshSession();
        RegisterAstrictManageActivity activity = open(RegisterAstrictManageActivity.class);
        assertEquals("不超过5辆", rightText(activity, R.id.stv_number_present));
        click(activity, R.id.stv_number_present);
        // An empty answer stores 0 in both the record and the cache, and the row shows "无限制".
        answerNumber("");
        assertEquals(0, district().getIntValue("maxCar"));
        assertEquals(0, cached().getMaxCar());
        assertEquals("无限制", rightText(activity, R.id.stv_number_present));

        click(activity, R.id.stv_number_visit_person);
        // -1 is refused with a toast; userMaxMonth stays 3 everywhere, and the row still shows
        // "不超过3次".
        answerNumber("-1");
        assertEquals("请输入正确的数值", ShadowToast.getTextOfLatestToast());
        assertEquals(3, district().getIntValue("userMaxMonth"));
        assertEquals(3, cached().getUserMaxMonth());
        assertEquals("不超过3次", rightText(activity, R.id.stv_number_visit_person));
    }

    @Test
    public void entryAutoReleaseIsKept() throws Exception {
        logIn("13800138000", 1, 3);
        AutomaticReleaseManageActivity activity = open(AutomaticReleaseManageActivity.class);
        toggle(activity, R.id.stv_pedestrian_registration);
        toggle(activity, R.id.stv_pedestrian_b);
        // The window begins at 7:30 and ends at 20:15. Hours and minutes are kept as strings, so
        // the begin hour reads "7" and the end minute "15".
        pickTime(activity, R.id.stv_pedestrian_time_a, 7, 30, 20, 15);
        assertEquals("7时30分 - 20时15分", rightText(activity, R.id.stv_pedestrian_time_a));
        toggle(activity, R.id.stv_manually_review_owner);
        toggle(activity, R.id.stv_vehicle_a);
        // Begin 22:00 and end 6:45: an end earlier than the begin is saved as given.
        pickTime(activity, R.id.stv_pedestrian_time_b, 22, 0, 6, 45);
        // Nothing is checked before this confirm, which saves the screen and closes it.
        click(activity, R.id.tv_owner_manage_confirm);
        assertTrue(activity.isFinishing());

        LoginBean.DataBean.DistrictDetailBean saved = cached();
        refreshSession();
        for (LoginBean.DataBean.DistrictDetailBean detail : Arrays.asList(saved, cached())) {
            assertEquals(1, detail.getAutoReleaseSwitchMan());
            assertEquals(0, detail.getAutoReleaseSwitchManFirst());
            assertEquals(1, detail.getAutoReleaseSwitchManTag());
            assertEquals("7", detail.getAutoReleaseSwitchManBeginHour());
            assertEquals("15", detail.getAutoReleaseSwitchManEndMinute());
            assertEquals(1, detail.getAutoReleaseSwitch());
            assertEquals(1, detail.getAutoReleaseSwitchFirst());
            assertEquals(0, detail.getAutoReleaseSwitchTag());
            assertEquals("22", detail.getAutoReleaseSwitchBeginHour());
            assertEquals("45", detail.getAutoReleaseSwitchEndMinute());
        }
        // The end hour "20" of the first window is checked in the backend record as well.
        assertEquals("20", district().getString("autoReleaseSwitchManEndHour"));
    }

    @Test
    public void exitAutoReleaseIsKept() throws Exception {
        logIn("13800138000", 1, 3);
        AutomaticReleaseManageLeaveActivity activity = open(AutomaticReleaseManageLeaveActivity.class);
        toggle(activity, R.id.stv_manually_review_owner);
        toggle(activity, R.id.stv_vehicle_b);
        // Begin 6:00 and end 23:59 are saved as begin hour "6" and end minute "59".
        pickTime(activity, R.id.stv_vehicle_time_a, 6, 0, 23, 59);
        click(activity, R.id.tv_owner_manage_confirm);
        assertTrue(activity.isFinishing());

        LoginBean.DataBean.DistrictDetailBean saved = cached();
        refreshSession();
        for (LoginBean.DataBean.DistrictDetailBean detail : Arrays.asList(saved, cached())) {
            assertEquals(1, detail.getOutAutoReleaseSwitch());
            assertEquals(0, detail.getOutAutoReleaseSwitchExpire());
            assertEquals(1, detail.getOutAutoReleaseSwitchFlag());
            assertEquals("6", detail.getOutAutoReleaseSwitchBeginHour());
            assertEquals("59", detail.getOutAutoReleaseSwitchEndMinute());
        }
    }

    @Test
    public void channelsAreKeptAndOneMustStayOpen() throws Exception {
        logIn("13800138000", 1, 3);
        RegisterChannelManageActivity activity = open(RegisterChannelManageActivity.class);
        // After these three flips and the save, the loop below expects scan and invite off and
        // remote and admin on.
        toggle(activity, R.id.stv_scan_register);
        toggle(activity, R.id.stv_remote_register_sound);
        toggle(activity, R.id.stv_invitation_registration);
        click(activity, R.id.tv_channel_manage_confirm);
        assertTrue(activity.isFinishing());
        LoginBean.DataBean.DistrictDetailBean saved = cached();
        refreshSession();
        for (LoginBean.DataBean.DistrictDetailBean detail : Arrays.asList(saved, cached())) {
            assertEquals(0, detail.getRegSwitchUserScan());
            assertEquals(1, detail.getRegSwitchUserScanVoice());
            assertEquals(1, detail.getRegSwitchUserRemote());
            assertEquals(0, detail.getRegSwitchUserRemoteVoice());
            assertEquals(0, detail.getRegSwitchUserInvite());
            assertEquals(1, detail.getRegSwitchAdmin());
        }

        activity = open(RegisterChannelManageActivity.class);
        // With these two flips the save is refused with "至少选择一项", the screen stays open, and
        // regSwitchAdmin stays 1 in the record.
        toggle(activity, R.id.stv_remote_register);
        toggle(activity, R.id.stv_internal_registration);
        click(activity, R.id.tv_channel_manage_confirm);
        assertEquals("至少选择一项", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(1, district().getIntValue("regSwitchAdmin"));
    }

    @Test
    public void stayDurationIsKept() throws Exception {
        logIn("13800138000", 1, 3);
        RegisterDurationManageActivity activity = open(RegisterDurationManageActivity.class);
        click(activity, R.id.stv_menu_remain_duration);
        // The answer 30 is shown as "30分钟" and saved as carRestTime 30, with carRestSwitch set to
        // 1.
        answerNumber("30");
        assertEquals("30分钟", rightText(activity, R.id.stv_menu_remain_duration));
        toggle(activity, R.id.stv_switch_sign);
        click(activity, R.id.tv_caller_manage_confirm);
        assertTrue(activity.isFinishing());

        LoginBean.DataBean.DistrictDetailBean saved = cached();
        refreshSession();
        for (LoginBean.DataBean.DistrictDetailBean detail : Arrays.asList(saved, cached())) {
            assertEquals(1, detail.getCarRestSwitch());
            assertEquals(30, detail.getCarRestTime());
            assertEquals(1, detail.getCarRestFlag());
        }

        activity = open(RegisterDurationManageActivity.class);
        click(activity, R.id.stv_menu_remain_duration);
        // An empty duration shows "不限制" and on save clears carRestSwitch, carRestTime and
        // carRestFlag to 0 together, including the flag that the first round turned on.
        answerNumber("");
        assertEquals("不限制", rightText(activity, R.id.stv_menu_remain_duration));
        click(activity, R.id.tv_caller_manage_confirm);
        assertEquals(0, district().getIntValue("carRestSwitch"));
        assertEquals(0, district().getIntValue("carRestTime"));
        assertEquals(0, district().getIntValue("carRestFlag"));
    }

    @Test
    public void theSmsReminderOfAStayLimitIsKept() throws Exception {
        logIn("13800138000", 1, 3);
        // carRestSms is seeded in the record and the cache, and saving 45 minutes must leave it at
        // 1.
        district().put("carRestSms", 1);
        refreshSession();
        RegisterDurationManageActivity activity = open(RegisterDurationManageActivity.class);
        click(activity, R.id.stv_menu_remain_duration);
        answerNumber("45");
        click(activity, R.id.tv_caller_manage_confirm);
        assertTrue(activity.isFinishing());
        assertEquals(45, district().getIntValue("carRestTime"));
        assertEquals(1, district().getIntValue("carRestSms"));
    }

    @Test
    public void reviewSettingsAreKept() throws Exception {
        logIn("13800138000", 1, 3);
        RegisterManageVisitActivity activity = open(RegisterManageVisitActivity.class);
        toggle(activity, R.id.stv_manually_review_owner);
        click(activity, R.id.stv_audit_condition_owner);
        // The choice "行人登记" is saved as the code "2" in conditionsUser, and "全部登记" as "4" in
        // conditons.
        choose("行人登记");
        toggle(activity, R.id.stv_manually_review);
        click(activity, R.id.stv_audit_condition);
        choose("全部登记");
        click(activity, R.id.tv_owner_manage_confirm);
        assertTrue(activity.isFinishing());

        LoginBean.DataBean.DistrictDetailBean saved = cached();
        refreshSession();
        for (LoginBean.DataBean.DistrictDetailBean detail : Arrays.asList(saved, cached())) {
            assertEquals("1", detail.getManualReviewUser());
            assertEquals("2", detail.getConditionsUser());
            assertEquals("1", detail.getManualReview());
            assertEquals("4", detail.getConditons());
            // nightScene and conditionsNightScene are expected at "1" and "4", the same as
            // manualReview and conditons, although no night-scene row is touched.
            assertEquals("1", detail.getNightScene());
            assertEquals("4", detail.getConditionsNightScene());
        }
    }

    @Test
    public void ownerReviewIsKept() throws Exception {
        logIn("13800138000", 1, 3);
        // Both values are seeded before the screen opens: noReviewTimeUser "3" must survive the
        // save, and nightScene "1" is switched off to "0".
        district().put("nightScene", "1");
        district().put("noReviewTimeUser", "3");
        refreshSession();
        RegisterOwnerManageActivity activity = open(RegisterOwnerManageActivity.class);
        toggle(activity, R.id.stv_manually_review_owner);
        click(activity, R.id.stv_audit_condition_owner);
        // Here "车辆登记" is saved as "1", and the night-scene "行人登记" as "2", the same code it has on
        // the visit screen.
        choose("车辆登记");
        click(activity, R.id.stv_night_scene_owner_condition);
        choose("行人登记");
        toggle(activity, R.id.stv_night_scene_owner);
        click(activity, R.id.tv_owner_manage_confirm);
        assertTrue(activity.isFinishing());

        LoginBean.DataBean.DistrictDetailBean saved = cached();
        refreshSession();
        for (LoginBean.DataBean.DistrictDetailBean detail : Arrays.asList(saved, cached())) {
            assertEquals("1", detail.getManualReviewUser());
            assertEquals("1", detail.getConditionsUser());
            assertEquals("3", detail.getNoReviewTimeUser());
            assertEquals("0", detail.getNightScene());
            assertEquals("2", detail.getConditionsNightScene());
        }
    }
}
