/*
 * Stand-in for Android-PickerView's wheel (com.contrarywind, not served by any registry): told when
 * the user picks another item on a WheelView.
 */
package com.contrarywind.listener;

/**
 * Called when the user has turned (or tapped) a WheelView to another item and the wheel has come
 * to rest there; not called by setCurrentItem or setAdapter.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
