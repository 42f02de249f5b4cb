/*
 * One static call turns a ResultBean into a PayReq and hands it to the WeChat SDK; the outcome
 * arrives later as a separate callback.
 */
package com.example.registrytool.wxapi;

import android.content.Context;

import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.okgo.UrlConstant;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Starts a WeChat payment from the server's prepay parameters. WeChat answers in
 * WXPayEntryActivity, which posts "err_ok" for a payment made.
 */
public class WXPayHelper {

    public static void pay(Context context, WXParam.DataBean.ResultBean result) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, UrlConstant.APP_ID);
        api.registerApp(UrlConstant.APP_ID);
        PayReq req = new PayReq();
        req.appId = result.getAppid();
        req.partnerId = result.getPartnerid();
        req.prepayId = result.getPrepayid();
        req.packageValue = result.getPackageValue();
        req.nonceStr = result.getNoncestr();
        req.timeStamp = result.getTimestamp();
        req.sign = result.getSign();
        // true only means the SDK passed the request on, not that the payment succeeded; false,
        // e.g. when WeChat is not installed, gets the toast.
        if (!api.sendReq(req)) {
            ToastUtil.showToast(context, "支付失败，请先安装微信");
        }
    }
}
