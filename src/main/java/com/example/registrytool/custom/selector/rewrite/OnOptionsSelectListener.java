package com.example.registrytool.custom.selector.rewrite;

import android.view.View;

/**
 * Told what an OptionsPickerView's wheels show when its caller asks for the result:
 * onOptionsSelect by returnData (the four wheels of a cascading picker, 0 for a wheel not in use)
 * and onOptionsSelectB by returnDataB (the two wheels of a setNPicker picker). The view is the
 * picker's own layout.
 */
public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, int options4, View v);

    void onOptionsSelectB(int options1, int options2, View v);
}
