/*
 * Stand-in for JPush (cn.jpush.android, not served by any registry): a pushed message that shows
 * no notification.
 */
package cn.jpush.android.api;

/**
 * A message the push service passed through to the app; extra is the JSON the sender attached.
 */
public class CustomMessage {

    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{extra='" + extra + "'}";
    }
}
