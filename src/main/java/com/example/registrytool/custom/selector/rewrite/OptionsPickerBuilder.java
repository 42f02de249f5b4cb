package com.example.registrytool.custom.selector.rewrite;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;

/**
 * Gathers an options picker's settings; build() makes the OptionsPickerView. The context must be
 * (or wrap) the activity the picker shows over. A setting left unset keeps the wheel's own.
 */
public class OptionsPickerBuilder {

    final Context context;
    final OnOptionsSelectListener listener;
    int layoutRes;
    CustomListener customListener;
    Integer itemVisibleCount;
    Integer dividerColor;
    Integer textColorCenter;
    Integer contentTextSize;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The picker's layout: its WheelViews, in layout order, are the wheels of options 1 to 4; the
     * customListener gets the inflated layout at build() to wire its buttons.
     */
    public OptionsPickerBuilder setLayoutRes(int layoutRes, CustomListener customListener) {
        this.layoutRes = layoutRes;
        this.customListener = customListener;
        return this;
    }

    /**
     * How many rows each wheel shows (an even count is made one more).
     */
    public OptionsPickerBuilder setItemVisibleCount(int count) {
        this.itemVisibleCount = count;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int color) {
        this.dividerColor = color;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int color) {
        this.textColorCenter = color;
        return this;
    }

    /**
     * The wheels' text size in sp.
     */
    public OptionsPickerBuilder setContentTextSize(int size) {
        this.contentTextSize = size;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(this);
    }
}
