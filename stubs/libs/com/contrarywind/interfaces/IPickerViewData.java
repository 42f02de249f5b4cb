/*
 * Stand-in for Android-PickerView's wheel (com.contrarywind, not served by any registry): an item
 * that names itself on a wheel.
 */
package com.contrarywind.interfaces;

/**
 * An item of a picker wheel: the wheel shows getPickerViewText().
 */
public interface IPickerViewData {
    String getPickerViewText();
}
