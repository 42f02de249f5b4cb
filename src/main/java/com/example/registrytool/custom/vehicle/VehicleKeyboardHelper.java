package com.example.registrytool.custom.vehicle;

import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.example.registrytool.custom.AnyEventType;

import org.greenrobot.eventbus.EventBus;

/**
 * Binds the plate keyboard (VehicleKeyboardView) to an EditText in place of the soft keyboard.
 * The keyboard shows in a popup at the bottom of the screen while the field has focus (or is
 * tapped again after 完成), and hides when the field loses focus, is detached or 完成 is pressed.
 * A key types its label at the cursor, 删除 deletes the character before it (or the selection),
 * ABC and 中文 switch the layout, 识别 asks the screen to recognise the plate by camera (it posts
 * "识别车牌", which the screens that bind this keyboard take). After each edit the layout follows the cursor: the provinces
 * for the first character, letters only for the second, digits and letters after it.
 */
public class VehicleKeyboardHelper implements KeyboardView.OnKeyboardActionListener,
        View.OnFocusChangeListener, View.OnClickListener, View.OnAttachStateChangeListener {

    /**
     * The 识别 key of keyboard_car_number_provinces.
     */
    private static final int KEYCODE_RECOGNISE = -7;

    private final EditText editText;
    private final VehicleKeyboardView keyboardView;
    private final PopupWindow popupWindow;

    private VehicleKeyboardHelper(EditText editText, String province) {
        this.editText = editText;
        keyboardView = VehicleKeyboardView.newInstance(editText.getContext(), province);
        keyboardView.setOnKeyboardActionListener(this);
        popupWindow = new PopupWindow(keyboardView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // Not focusable: the field keeps focus and its cursor while keys are pressed.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Makes the plate keyboard the field's keyboard; {@code province} (the district's province
     * abbreviation, "" for none) is drawn highlighted.
     */
    public static void bind(EditText editText, String province) {
        VehicleKeyboardHelper helper = new VehicleKeyboardHelper(editText, province);
        editText.setShowSoftInputOnFocus(false);
        editText.setOnFocusChangeListener(helper);
        editText.setOnClickListener(helper);
        editText.addOnAttachStateChangeListener(helper);
        if (editText.hasFocus()) {
            helper.show();
        }
    }

    private void show() {
        // The popup needs the field's window; before it is attached, show once it is.
        editText.post(new Runnable() {
            @Override
            public void run() {
                if (!editText.hasFocus() || editText.getWindowToken() == null || popupWindow.isShowing()) {
                    return;
                }
                followCursor();
                popupWindow.showAtLocation(editText.getRootView(), Gravity.BOTTOM, 0, 0);
            }
        });
    }

    private void hide() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Picks the layout for the character at the cursor.
     */
    private void followCursor() {
        int position = Math.max(editText.getSelectionStart(), 0);
        if (position == 0) {
            keyboardView.switchToProvinces();
        } else if (position == 1) {
            keyboardView.switchToLettersOnly();
        } else {
            keyboardView.switchToLetters();
        }
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        Editable text = editText.getText();
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        switch (primaryCode) {
            case Keyboard.KEYCODE_CANCEL:
                hide();
                return;
            case 646394:
                keyboardView.switchToLetters();
                return;
            case 64578:
                keyboardView.switchToProvinces();
                return;
            case 0:
                return;
            case KEYCODE_RECOGNISE:
                hide();
                EventBus.getDefault().post(new AnyEventType("识别车牌"));
                return;
            case Keyboard.KEYCODE_DELETE:
                if (start != end) {
                    text.delete(Math.min(start, end), Math.max(start, end));
                } else if (start > 0) {
                    text.delete(start - 1, start);
                }
                break;
            default:
                text.replace(Math.min(start, end), Math.max(start, end), String.valueOf((char) primaryCode));
                break;
        }
        followCursor();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            show();
        } else {
            hide();
        }
    }

    @Override
    public void onClick(View v) {
        show();
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        hide();
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
