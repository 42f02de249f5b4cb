/*
 * Stand-in for JPush (cn.jpush.android, not served by any registry): a pushed notification.
 */
package cn.jpush.android.api;

/**
 * A notification the push service delivered; notificationExtras is the JSON the sender attached.
 */
public class NotificationMessage {

    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{notificationExtras='" + notificationExtras + "'}";
    }
}
