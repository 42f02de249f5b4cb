package com.example.registrytool.wxapi;

import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's answer to a payment: paid (errCode 0) posts AnyEventType("err_ok"), for the screen
 * that paid to check the order; otherwise a toast. It takes WeChat's intents as WXEntryActivity
 * does, shows nothing and finishes.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new AnyEventType("err_ok"));
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtil.showToast(this, "支付已取消");
            } else {
                ToastUtil.showToast(this, "支付失败");
            }
        }
        finish();
    }
}
