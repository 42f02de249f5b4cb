package com.example.registrytool.wxapi;

import android.content.Context;

import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.okgo.UrlConstant;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

/**
 * Shares files to WeChat through the WeChat SDK. WeChat answers in WXEntryActivity.
 */
public class ShareUtils {

    /**
     * Sends the file to a WeChat friend (chat scene, transaction "SHARE_FRIEND"); when WeChat does
     * not take the request (not installed) a toast says so.
     */
    public static void shareWechatFriend(Context context, File file) {
        if (file == null || !file.isFile()) {
            ToastUtil.showToast(context, "文件不存在");
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, UrlConstant.APP_ID, true);
        api.registerApp(UrlConstant.APP_ID);
        WXFileObject fileObject = new WXFileObject();
        fileObject.setFilePath(file.getAbsolutePath());
        WXMediaMessage msg = new WXMediaMessage(fileObject);
        msg.title = file.getName();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "SHARE_FRIEND";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        if (!api.sendReq(req)) {
            ToastUtil.showToast(context, "分享失败，请先安装微信");
        }
    }
}
