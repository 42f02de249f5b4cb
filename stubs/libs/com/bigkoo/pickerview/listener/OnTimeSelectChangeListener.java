/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry): told each
 * date the user turns a TimePickerView to.
 */
package com.bigkoo.pickerview.listener;

import java.util.Date;

/**
 * Called with the wheels' date each time the user turns one of them to another value.
 */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
