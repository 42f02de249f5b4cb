/*
 * Exercises the top-up screen against the test backend. A package row is picked and paid, which
 * creates a payOrder, and a WeChat pay answer is then sent to WXPayEntryActivity through the
 * WeChat SDK's own send call. Before each test the district is logged in, QUERY_ALL_PACKAGES is
 * granted and the activity is built; after each test it is destroyed. The balance and the trade
 * table change only when an answer arrives for an order the backend has marked paid, and a second
 * answer for the same order credits nothing.
 */
package com.example.registrytool.mine.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;


import com.alibaba.fastjson.JSONObject;
import com.example.backend.PayEndpoints;
import com.example.registrytool.AppTest;
import com.example.registrytool.R;
import com.example.registrytool.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class VoucherCenterActivityTest extends AppTest {

    private JSONObject district;
    private ActivityController<VoucherCenterActivity> controller;
    private VoucherCenterActivity activity;

    @Before
    public void open() throws Exception {
        // district is read again after each action without any refresh, and the balance assertions
        // on it see the backend's changes.
        district = backend().districtOf(logIn("13800138000", 1, 3));
        // The permission is granted before the activity is built, so the activity's setup already
        // runs with it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.QUERY_ALL_PACKAGES);
        controller = Robolectric.buildActivity(VoucherCenterActivity.class).setup();
        activity = controller.get();
        settle();
    }

    @After
    public void close() {
        controller.destroy();
    }

    /** Picks the package in that place and pays. */
    private void pay(int position) {
        row(activity.findViewById(R.id.rv_recharge), position).performClick();
        row(activity.findViewById(R.id.rv_recharge), position);
        activity.findViewById(R.id.btn_input_by_place).performClick();
        settle();
    }

    /** WeChat's answer "paid" to WXPayEntryActivity, as the WeChat app hands it over. */
    private void answerPaid() {
        // ERR_OK marks the response as a success, and toBundle writes it into the Bundle that the
        // send call carries.
        PayResp resp = new PayResp();
        resp.errCode = PayResp.ErrCode.ERR_OK;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        // send starts an activity rather than calling WXPayEntryActivity directly. The next
        // started Intent is taken from the application shadow and used to build that activity, so
        // it reads the answer from a real Intent.
        MMessageActV2.send(context(), args);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        settle();
    }

    private List<JSONObject> orders() {
        return backend().store().table("payOrder");
    }

    @Test
    public void startsAPaymentThatStaysUnpaidWithoutWeChat() {
        assertEquals("测试小区", ((TextView) activity.findViewById(R.id.tv_pay_phone)).getText().toString());
        assertEquals(6, Rows.count(activity.findViewById(R.id.rv_recharge)));

        pay(3);

        // Package 3 stores 10000 as the order's money but shows "100", so stored amounts are a
        // hundredfold the shown sum.
        assertEquals("100", ((TextView) activity.findViewById(R.id.tv_recharge_gold_sum)).getText().toString());
        // Without WeChat the order is still created, with status 0, and the balance stays 0.
        assertEquals("支付失败，请先安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(1, orders().size());
        assertEquals(10000, orders().get(0).getIntValue("money"));
        assertEquals(0, orders().get(0).getIntValue("status"));
        assertEquals(0, district.getIntValue("balance"));
    }

    @Test
    public void aSuccessAnswerRaisesTheBalanceOfAPaidOrder() {
        pay(3);
        PayEndpoints.markPaid(backend(), orders().get(0).getIntValue("id"));

        answerPaid();

        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertEquals(10000, district.getIntValue("balance"));
        JSONObject trade = backend().store().table("trade").get(0);
        assertEquals("充值", trade.getString("payType"));
        assertEquals(10000, trade.getIntValue("balance"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anOrderIsCreditedOnlyOnceAndOnlyWhenPaid() {
        pay(0);
        answerPaid();

        // An answer for an order that is still unpaid is refused, and the screen stays open.
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
        assertEquals(0, district.getIntValue("balance"));
        assertFalse(activity.isFinishing());

        PayEndpoints.markPaid(backend(), orders().get(0).getIntValue("id"));
        answerPaid();
        // The answer is delivered twice. A balance of 1000 and a single trade row show that the
        // second answer adds nothing.
        answerPaid();

        assertEquals(1000, district.getIntValue("balance"));
        assertEquals(1, backend().store().table("trade").size());
    }
}
