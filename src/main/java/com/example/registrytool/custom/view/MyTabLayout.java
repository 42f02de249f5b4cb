/*
 * Widens tabs so each one is at least a quarter of the screen wide, by writing TabLayout's private
 * scrollableTabMinWidth field through reflection and then forcing this view's width to
 * MATCH_PARENT. Each constructor posts the same runnable, so the change runs later from the view's
 * message queue, not during construction.
 */
package com.example.registrytool.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

public class MyTabLayout extends TabLayout {

    private static final String SCROLLABLE_TAB_MIN_WIDTH = "scrollableTabMinWidth";
    private static final int TAB_NUMBER = 4;

    public MyTabLayout(final Context context) {
        super(context);
        post(initRunnable);
    }

    public MyTabLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        post(initRunnable);
    }

    public MyTabLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        post(initRunnable);
    }

    private final Runnable initRunnable = new Runnable() {
        @Override
        public void run() {
            //设置Tab全屏平铺
            int tabMinWidth = getResources().getDisplayMetrics().widthPixels / TAB_NUMBER;
            // Use reflection to access the private field

            try {
                Field tabMinWidthField = TabLayout.class.getDeclaredField(SCROLLABLE_TAB_MIN_WIDTH);
                tabMinWidthField.setAccessible(true);
                tabMinWidthField.set(MyTabLayout.this, tabMinWidth);

                final ViewGroup.LayoutParams layoutParams = getLayoutParams();
                // Filling the parent's width leaves room for the four minimum-width tabs to span
                // the screen.
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

                setLayoutParams(layoutParams);

                requestLayout();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}
