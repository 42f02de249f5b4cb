/*
 * Receives JPush callbacks and turns two kinds of payload into EventBus events for the rest of the
 * app; most other callbacks only log. Notifications and custom pass-through messages go through
 * the same steps: the JSON extras are parsed into a JPushBean, payloads without an action are
 * dropped, and the action and action type choose the event name and its text. For sound reminders
 * the digits are spelled out as Chinese numerals before posting. Registration sends a broadcast,
 * and clicks on notification buttons are told apart by an action extra string.
 */
package com.example.registrytool.jpush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageService;

import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.GsonUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义JPush接收器
 */

public class PushMessageReceiver extends JPushMessageService {
    private static final String TAG = "PushMessageReceiver";

    /**
     * 接收推送过来的通知
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        // The base class's handling runs before the extras are inspected.
        super.onNotifyMessageArrived(context, message);
        Log.e(TAG, "[onMessage123] " + message);
        Log.i("wdwqdwdqdwsads", "123");
        if (message == null) {
            return;
        }
        // notificationExtras carries the JSON extras sent with the notification; a null parse
        // result drops the message.
        JPushBean jPushBean = GsonUtils.gsonToBean(message.notificationExtras, JPushBean.class);
        if (jPushBean == null) {
            return;
        }
        if (TextUtils.isEmpty(jPushBean.getAction())) {
            return;
        }
        // For "自动抬杆", an action type of "放行" posts the registry id under "自动放行", and any other
        // type posts the release id under "自动放行出场". Both ids become text through string
        // concatenation.
        if (jPushBean.getAction().equals("自动抬杆")) {
            if (jPushBean.getActionType().equals("放行")) {
                EventBus.getDefault().post(new AnyEventType("自动放行", jPushBean.getRegistryId() + ""));
            } else {
                EventBus.getDefault().post(new AnyEventType("自动放行出场", jPushBean.getReleaseId() + ""));
            }
        }
        // This is a separate if, not an else-if, but the two action values are different
        // constants, so at most one of the two branches posts for a message.
        if (jPushBean.getAction().equals("声音提醒")) {
            // The content becomes text through concatenation, so a null content turns into "null",
            // which the converter passes through unchanged.
            EventBus.getDefault().post(new AnyEventType("声音提醒", convertNumbersToChinese(jPushBean.getContent() + "")));
        }
    }

    /**
     * 接收自定义透传消息
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, "[onMessage456] " + customMessage);
        Log.i("wdwqdwdqdwsads", "456");
        if (customMessage == null) {
            return;
        }
        // The dispatch is the same as in onNotifyMessageArrived, but it reads the message's extra
        // field. A change to action names or event names has to be made in both methods to keep
        // them in step.
        JPushBean jPushBean = GsonUtils.gsonToBean(customMessage.extra, JPushBean.class);
        if (jPushBean == null) {
            return;
        }
        if (TextUtils.isEmpty(jPushBean.getAction())) {
            return;
        }
        if (jPushBean.getAction().equals("自动抬杆")) {
            if (jPushBean.getActionType().equals("放行")) {
                EventBus.getDefault().post(new AnyEventType("自动放行", jPushBean.getRegistryId() + ""));
            } else {
                EventBus.getDefault().post(new AnyEventType("自动放行出场", jPushBean.getReleaseId() + ""));
            }
        }
        if (jPushBean.getAction().equals("声音提醒")) {
            EventBus.getDefault().post(new AnyEventType("声音提醒", convertNumbersToChinese(jPushBean.getContent() + "")));
        }
    }

    /**
     * Replaces each ASCII digit 0-9 with a single Chinese numeral character and copies every other
     * character unchanged. It works character by character and never reads the number's value, so
     * place values are not spoken; for example, "A102" becomes "A一零二" and an empty string stays
     * empty.
     */
    private String convertNumbersToChinese(String number) {
        StringBuilder chinese = new StringBuilder();
        for (char digit : number.toCharArray()) {
            switch (digit) {
                case '0':
                    chinese.append("零");
                    break;
                case '1':
                    chinese.append("一");
                    break;
                case '2':
                    chinese.append("二");
                    break;
                case '3':
                    chinese.append("三");
                    break;
                case '4':
                    chinese.append("四");
                    break;
                case '5':
                    chinese.append("五");
                    break;
                case '6':
                    chinese.append("六");
                    break;
                case '7':
                    chinese.append("七");
                    break;
                case '8':
                    chinese.append("八");
                    break;
                case '9':
                    chinese.append("九");
                    break;
                default:
                    chinese.append(digit);
                    break;
            }
        }

        return chinese.toString();
    }

    /**
     * 用户点击通知
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageOpened678] " + message);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked999] 用户点击了通知栏按钮");
        // The extra attached to the clicked notification button is the only thing that tells the
        // buttons apart.
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        // Only "my_extra1", "my_extra2" and "my_extra3" are recognised, and each of them only
        // logs; any other value falls through to the last branch.
        if (nActionExtra.equals("my_extra1")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    /**
     * 通知被清除
     */
    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageDismiss111] " + message);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        Log.e(TAG, "[onRegister] " + registrationId);
        //发送注册广播
        Intent mJIntent = new Intent("com.jiguang.demo.register");
        context.sendBroadcast(mJIntent);
    }

    /**
     * 连接状态回调
     */
    @Override
    public void onConnected(Context context, boolean isConnected) {
        Log.e(TAG, "[onConnected] " + isConnected);
    }

    /**
     * 回调部分命令结果
     */
    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
    }

    /**
     * 检查通知是否已打开
     */
    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        // The base class's handling is kept before the result is logged.
        super.onNotificationSettingsCheck(context, isOn, source);
        Log.e(TAG, "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);
    }
}
