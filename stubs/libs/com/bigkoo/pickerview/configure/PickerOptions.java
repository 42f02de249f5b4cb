/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry): what a
 * TimePickerBuilder gathers for the TimePickerView it builds.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * The settings of a time picker. A null colour, count or spacing leaves the wheel's own.
 */
public class PickerOptions {

    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    public int layoutRes;
    public CustomListener customListener;
    /** Which wheels show: year, month, day, hour, minute, second. */
    public boolean[] type = {true, true, true, true, true, true};
    /** The unit after each wheel's values, in the same order; null shows none. */
    public String[] labels = new String[6];
    public Float lineSpacingMultiplier;
    public Calendar startDate;
    public Calendar endDate;
    public Integer textColorCenter;
    public Integer itemsVisibleCount;
    public Integer dividerColor;
    /** Whether a tap beside the picker closes it. */
    public boolean cancelable = true;
}
