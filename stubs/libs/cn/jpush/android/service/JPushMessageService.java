/*
 * Stand-in for JPush (cn.jpush.android, not served by any registry): a push service, here one that
 * delivers the messages a test or the start hands it.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import java.util.List;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

/**
 * The app's push receiver extends this service and overrides the callbacks it wants; these do
 * nothing.
 * <p>
 * Delivery: {@code JPushMessageService.deliver(context, notificationMessage)} (a notification:
 * onNotifyMessageArrived) or {@code JPushMessageService.deliver(context, customMessage)} (a message
 * passed through: onMessage) hands the message, on the caller's thread, to the receiver the app's
 * manifest registers: the service whose intent filter has the action {@link #ACTION_SERVICE_MESSAGE}.
 */
public abstract class JPushMessageService extends Service {

    public static final String ACTION_SERVICE_MESSAGE = "cn.jpush.android.intent.SERVICE_MESSAGE";

    public static void deliver(Context context, NotificationMessage message) {
        findReceiver(context).onNotifyMessageArrived(context, message);
    }

    public static void deliver(Context context, CustomMessage message) {
        findReceiver(context).onMessage(context, message);
    }

    private static JPushMessageService findReceiver(Context context) {
        Intent intent = new Intent(ACTION_SERVICE_MESSAGE).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services.isEmpty()) {
            throw new IllegalStateException("No service with the action " + ACTION_SERVICE_MESSAGE + " in the manifest");
        }
        try {
            Class<?> receiver = Class.forName(services.get(0).serviceInfo.name, true, context.getClassLoader());
            return (JPushMessageService) receiver.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The push receiver cannot be made: " + services.get(0).serviceInfo.name, e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    }
}
