/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry): the numbers
 * of a range on a WheelView.
 */
package com.bigkoo.pickerview.adapter;

import com.contrarywind.adapter.WheelAdapter;

/**
 * The whole numbers from minValue to maxValue, both included, on a WheelView.
 */
public class NumericWheelAdapter implements WheelAdapter<Integer> {

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        return Math.max(0, maxValue - minValue + 1);
    }

    @Override
    public Integer getItem(int index) {
        return index >= 0 && index < getItemsCount() ? minValue + index : null;
    }

    @Override
    public int indexOf(Integer item) {
        if (item == null || item < minValue || item > maxValue) {
            return -1;
        }
        return item - minValue;
    }
}
