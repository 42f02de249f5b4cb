/*
 * Stand-in for Android-PickerView's wheel (com.contrarywind, not served by any registry): the items
 * of a WheelView.
 */
package com.contrarywind.adapter;

/**
 * The items of a WheelView, by index. An item that implements IPickerViewData shows its
 * getPickerViewText(), any other its toString().
 */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    /**
     * The index of this item, or -1 when it is not one of the items.
     */
    int indexOf(T item);
}
