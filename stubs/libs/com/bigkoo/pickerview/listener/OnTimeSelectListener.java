/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry): told the
 * date a TimePickerView hands back.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Gets the chosen date when TimePickerView.returnData() is called; v is the picker's layout.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
