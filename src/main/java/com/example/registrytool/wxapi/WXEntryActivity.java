/*
 * Receives WeChat's callbacks: onCreate and onNewIntent pass the incoming intent to the SDK, which
 * calls back onReq or onResp on this activity, and every path ends in finish(). WXPayEntryActivity
 * reuses this intent handling and overrides only onResp.
 */
package com.example.registrytool.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.okgo.UrlConstant;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's answers to the app's requests: a share answer posts AnyEventType("好友分享"); a sign-in
 * granted posts AnyEventType("微信登录", code) for the login screen. It shows nothing and finishes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // false: the SDK does not check WeChat's signature here.
        api = WXAPIFactory.createWXAPI(this, UrlConstant.APP_ID, false);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Kept so that getIntent() returns the latest WeChat intent rather than the one that
        // started the activity.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // Posted for every share answer, whatever its errCode, so a cancelled share posts too.
            EventBus.getDefault().post(new AnyEventType("好友分享"));
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The cast holds because the type is COMMAND_SENDAUTH; a refused or cancelled sign-in
            // posts nothing.
            EventBus.getDefault().post(new AnyEventType("微信登录", ((SendAuth.Resp) resp).code));
        }
        finish();
    }
}
