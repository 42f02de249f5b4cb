/*
 * Robolectric tests of the balance statement: three trades inserted before each test are listed
 * grouped by day, newest day first. The list can be narrowed by trade type from a dialog, and by
 * month from a picker that a day header opens. Money is stored in cents and shown in yuan with two
 * decimals, so 10000 shows as "100.00元". Each test starts from the screen built in openWithTrades
 * and destroys it afterwards.
 */
package com.example.registrytool.mine.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.example.backend.Store;
import com.example.registrytool.AppTest;
import com.example.registrytool.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BalanceStatementActivityTest extends AppTest {

    /**
     * Trades use the current year so they fall in the year the picker's first wheel is left on.
     */
    private static final String YEAR = Calendar.getInstance().get(Calendar.YEAR) + "";

    private ActivityController<BalanceStatementActivity> controller;
    private BalanceStatementActivity activity;
    private RecyclerView days;

    /** A district with a recharge and a spending on 5 January and a spending on 3 February. */
    @Before
    public void openWithTrades() throws Exception {
        int districtId = logIn("13800138000", 1, 3).getIntValue("districtId");
        trade(districtId, "微信充值100元", "入", 10000, "充值", YEAR + "-01-05 09:30:00", 10000);
        trade(districtId, "手机号码真实性校验", "出", 10, "支出", YEAR + "-01-05 11:00:00", 9990);
        trade(districtId, "访客登记免广告服务", "出", 100, "支出", YEAR + "-02-03 00:00:00", 9890);
        controller = Robolectric.buildActivity(BalanceStatementActivity.class).setup();
        activity = controller.get();
        settle();
        days = activity.findViewById(R.id.rv_goods_list);
    }

    @After
    public void close() {
        controller.destroy();
    }

    /**
     * Inserts a trade straight into the backend store, with direct "入" or "出" and the amount and
     * following balance in cents.
     */
    private static void trade(int districtId, String name, String direct, int money, String payType, String time, int balance) {
        backend().store().insert("trade", Store.record("districtId", districtId, "name", name, "direct", direct,
                "money", money, "payType", payType, "time", time, "balance", balance));
    }

    private List<String> details(int day) {
        RecyclerView list = row(days, day).findViewById(R.id.rv_customer_balance);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < Rows.count(list); i++) {
            View row = row(list, i);
            // Each line joins name, signed amount and balance text, such as "微信充值100元 +100.00元
            // 余额：100.00元".
            lines.add(text(row, R.id.tv_withdraw_account) + " " + text(row, R.id.tv_withdraw_money) + " " + text(row, R.id.tv_withdraw_status));
        }
        return lines;
    }

    /** Picks a month (wheel positions: this year, month index) in the picker a day's header opens. */
    private void pickMonth(int monthIndex) {
        // The picker opens from the first day's header.
        row(days, 0).findViewById(R.id.tv_balance_time).performClick();
        List<WheelView> wheels = new ArrayList<>();
        // The wheels are found by walking the content view, which holds the picker's layout.
        collectWheels(activity.findViewById(android.R.id.content), wheels);
        // Wheel 1 is the month, where index 0 is January and 11 is December.
        wheels.get(1).setCurrentItem(monthIndex);
        activity.findViewById(R.id.btnSubmit).performClick();
        settle();
    }

    private static void collectWheels(View view, List<WheelView> found) {
        // Depth-first, so the wheels come out in layout order.
        if (view instanceof WheelView) {
            found.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void listsTradesByDayAndFiltersByTheChosenMonth() {
        // The two trades on 5 January make one day.
        assertEquals(2, Rows.count(days));
        assertEquals(YEAR + "年02月03日", text(row(days, 0), R.id.tv_balance_time));
        View january = row(days, 1);
        assertEquals(YEAR + "年01月05日", text(january, R.id.tv_balance_time));
        // 10000 cents in and 10 cents out that day.
        assertEquals("充值：100.00元       消费：0.10元", text(january, R.id.tv_balance_data));
        // Within a day, the later trade comes first.
        assertEquals(List.of("手机号码真实性校验 -0.10元 余额：99.90元", "微信充值100元 +100.00元 余额：100.00元"), details(1));

        pickMonth(0);

        // January keeps only its day, with both trades.
        assertEquals(1, Rows.count(days));
        assertEquals(YEAR + "年01月05日", text(row(days, 0), R.id.tv_balance_time));
        assertEquals(2, details(0).size());
    }

    @Test
    public void filtersByTradeTypeAndSaysWhenAMonthHasNone() {
        activity.findViewById(R.id.rl_trade_type).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        // Row 2 of the type list is "充值".
        row(types.findViewById(R.id.rv_select_type), 2).performClick();

        assertEquals("充值", ((TextView) activity.findViewById(R.id.tv_trade_type)).getText().toString());
        // The February day stays listed with no rows under it.
        assertEquals(List.of(), details(0));
        assertEquals(List.of("微信充值100元 +100.00元 余额：100.00元"), details(1));

        // December has no trades, so a toast shows and the previous list stays.
        pickMonth(11);

        assertEquals("暂无此日期的余额明细", ShadowToast.getTextOfLatestToast());
        assertEquals(2, Rows.count(days));
    }

    @Test
    public void aRefreshKeepsTheChosenTradeType() {
        activity.findViewById(R.id.rl_trade_type).performClick();
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_select_type), 2).performClick();

        ((SmartRefreshLayout) activity.findViewById(R.id.swipe_refresh_layout)).autoRefresh();
        // Lets the refresh's delayed work run before settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();

        // The chosen type survives the refresh.
        assertEquals("充值", ((TextView) activity.findViewById(R.id.tv_trade_type)).getText().toString());
        assertEquals(List.of(), details(0));
        assertEquals(List.of("微信充值100元 +100.00元 余额：100.00元"), details(1));
    }
}
