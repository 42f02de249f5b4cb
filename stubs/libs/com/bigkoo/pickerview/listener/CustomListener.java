/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry): hands the
 * caller the picker's own layout.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Called once, when the picker is built, with the caller's layout as inflated, so that the caller
 * can find its title and buttons in it and wire them.
 */
public interface CustomListener {
    void customLayout(View v);
}
