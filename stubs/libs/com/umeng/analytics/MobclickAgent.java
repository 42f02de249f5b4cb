/*
 * Stand-in for Umeng analytics (com.umeng.analytics, not served by any registry): an analytics
 * service, here one that records and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

/**
 * Counts of the app's events; this stand-in keeps none.
 */
public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
