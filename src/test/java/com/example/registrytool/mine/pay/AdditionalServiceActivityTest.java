/*
 * Robolectric tests of the paid extras screen: each test sets the district's balance, opens the
 * screen and flips a row's switch. It then checks the district flags on the backend, the dialogs
 * that explain a refusal and the screens those dialogs open. A switch refused on the screen
 * springs back off. A refusal from the server leaves the flag at 0 with a toast.
 */
package com.example.registrytool.mine.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.AppTest;
import com.example.registrytool.R;
import com.example.registrytool.mine.register.RegisterDurationManageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AdditionalServiceActivityTest extends AppTest {

    /**
     * Row positions of the four extras in the list.
     */
    private static final int NO_AD = 0, CHECK_PHONE = 1, CHECK_ID = 2, OVERTIME_SMS = 3;

    private JSONObject district;
    private ActivityController<AdditionalServiceActivity> controller;
    private AdditionalServiceActivity activity;

    @Before
    public void logInAsAdmin() throws Exception {
        // Kept so each test can set the balance and read the flags the screen writes.
        district = backend().districtOf(logIn("13800138000", 1, 3));
    }

    private void open(int balance) {
        // Set before launch because the screen reads the balance when it opens, as the third test
        // relies on.
        district.put("balance", balance);
        controller = Robolectric.buildActivity(AdditionalServiceActivity.class).setup();
        activity = controller.get();
        settle();
    }

    private View row(int position) {
        return row(activity.findViewById(R.id.rv_additional_service), position);
    }

    /** Flips a row's switch as a finger does. */
    private Switch flip(int position) {
        Switch flipped = row(position).findViewById(R.id.switch_label_type);
        // Pressed first, so the switch reads as a user tap rather than a programmatic change.
        flipped.setPressed(true);
        flipped.performClick();
        settle();
        return flipped;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void switchesAPaidExtraOnAndOff() {
        open(1234);
        // Balance is in cents: 1234 shows as "12" and ".34".
        assertEquals("12", text(activity.getWindow().getDecorView(), R.id.tv_balance_a));
        assertEquals(".34", text(activity.getWindow().getDecorView(), R.id.tv_balance_b));
        assertEquals("手机号码真实性校验服务", text(row(CHECK_PHONE), R.id.tv_label_title));

        flip(CHECK_PHONE);
        assertEquals(1, district.getIntValue("vipCheckPhone"));

        flip(CHECK_PHONE);
        assertEquals(0, district.getIntValue("vipCheckPhone"));
    }

    @Test
    public void withoutBalanceOrStayLimitTheDialogLeadsToTheirScreens() {
        open(50);

        // 50 is too little for the no-ad extra, so the switch stays off and a dialog leads to
        // recharging.
        assertFalse(flip(NO_AD).isChecked());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("余额不足无法开启", text(dialog.getWindow().getDecorView(), R.id.tv_dialog_message));
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals(VoucherCenterActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Without carRestSwitch on, the overtime SMS dialog leads to the stay duration screen.
        assertFalse(flip(OVERTIME_SMS).isChecked());
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("未开启访客停留时长限制", text(dialog.getWindow().getDecorView(), R.id.tv_dialog_message));
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals(RegisterDurationManageActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(0, district.getIntValue("vipNoAd"));
        assertEquals(0, district.getIntValue("vipOutTimeSms"));
    }

    @Test
    public void theServerRefusesWhenTheBalanceWasSpentMeanwhile() {
        open(10);
        // The screen still holds 10 from opening, so it passes its own check and the server
        // refuses.
        district.put("balance", 0);

        flip(CHECK_ID);

        assertEquals("余额不足无法开启", ShadowToast.getTextOfLatestToast());
        assertEquals(0, district.getIntValue("vipCheckId"));
    }

    @Test
    public void theOvertimeSmsGetsATemplateWhoseChoiceTheRowOpens() {
        // carRestSwitch 1 turns on the stay limit the overtime SMS needs.
        district.put("carRestSwitch", 1);
        open(10);

        flip(OVERTIME_SMS);
        assertEquals(1, district.getIntValue("vipOutTimeSms"));
        // Pausing and resuming reloads the rows, so the new template text shows.
        controller.pause().resume();
        settle();

        View overtime = row(OVERTIME_SMS);
        assertEquals(district.getString("vipOutSmsWord"), text(overtime, R.id.tv_label_content));
        assertEquals("您好，您的车辆在测试小区停放已超过规定时长，请尽快驶离，谢谢配合。", district.getString("vipOutSmsWord"));
        overtime.findViewById(R.id.ll_label_content).performClick();
        Intent choice = nextStarted();
        assertEquals(NoteTemplateActivity.class.getName(), choice.getComponent().getClassName());
        // The template picker opens with the type extra "出场".
        assertEquals("出场", choice.getStringExtra("type"));
    }
}
