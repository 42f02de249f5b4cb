/*
 * Stand-in for JPush (cn.jpush.android, not served by any registry): the result of a push service
 * command (the app only logs it).
 */
package cn.jpush.android.api;

/**
 * The result of a push service command.
 */
public class CmdMessage {
}
