/*
 * Draws and tracks a custom on-screen keyboard for entering vehicle registration numbers,
 * switching between three key layouts loaded from XML. onDraw paints the background and every key
 * itself, choosing a gray or white key background, text size and colour by key code, and a
 * highlight colour for the key whose label equals the static province string. onTouchEvent records
 * the first code of each key under a finger in pressedKeys and redraws, so onDraw can tint those
 * keys. Every touch event still goes to KeyboardView afterwards, which does the actual key
 * handling.
 */
package com.example.registrytool.custom.vehicle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.example.registrytool.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class VehicleKeyboardView extends KeyboardView {
    private Keyboard mProvincesKeyBoard;
    private Keyboard mLettersKeyBoard;
    private Keyboard mLettersOnlyKeyBoard;
    private Paint paint;
    private DisplayMetrics metrics;


    /**
     * First code of each key now under a finger; keys that share a first code are tinted together.
     */
    private Set<Integer> pressedKeys = new HashSet<>();

    /**
     * Static, so it is shared by every instance; an empty string means no key is highlighted.
     */
    static String province = "";
    /**
     * The static value is set before construction, so any existing instance also picks it up on
     * its next draw.
     */
    public static VehicleKeyboardView newInstance(Context context,String province) {
        VehicleKeyboardView.province =province;
        return new VehicleKeyboardView(context);
    }
    public VehicleKeyboardView(Context context) {
        super(context, null);
        init(context);
    }

    public VehicleKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VehicleKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Starts on the provinces layout with the key preview popup off; the other two layouts stay
     * loaded for the switch methods.
     */
    private void init(Context context) {
        mProvincesKeyBoard = new Keyboard(context, R.xml.keyboard_car_number_provinces);
        mLettersKeyBoard = new Keyboard(context, R.xml.keyboard_car_number_letters);
        mLettersOnlyKeyBoard = new Keyboard(context, R.xml.keyboard_car_number_letter_b);
        setKeyboard(mProvincesKeyBoard);
        setPreviewEnabled(false);
        // metrics comes from the Activity's display, or from the resources for any other
        // context; onDraw reads it for its dp conversions.
        if (context instanceof Activity) {
            WindowManager windowManager = ((Activity) context).getWindowManager();
            metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
        } else {
            metrics = context.getResources().getDisplayMetrics();
        }
    }

    /**
     * Each switch method returns early when its layout is already showing, so setKeyboard runs
     * only on a real change.
     */
    void switchToProvinces() {
        if (getKeyboard() == mProvincesKeyBoard) {
            return;
        }
        setKeyboard(mProvincesKeyBoard);
    }

    void switchToLetters() {
        if (getKeyboard() == mLettersKeyBoard) {
            return;
        }
        setKeyboard(mLettersKeyBoard);
    }

    void switchToLettersOnly() {
        if (getKeyboard() == mLettersOnlyKeyBoard) {
            return;
        }
        setKeyboard(mLettersOnlyKeyBoard);
    }


    /**
     * super.onDraw runs first; the full-view background and each key are then painted over its
     * output.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint is created once and reused; align, typeface, size and colour are set again for
        // each key, so nothing carries over.
        if (paint == null) {
            paint = new Paint();
        }
        Keyboard keyboard = getKeyboard();
        if (keyboard == null) {
            return;
        }
        Rect rect = new Rect();
        getDrawingRect(rect);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.keyboard_bg_color));
        canvas.drawRect(rect, paint);

        List<Keyboard.Key> keys = keyboard.getKeys();
        if (keys == null || keys.size() <= 0) {
            return;
        }
        for (Keyboard.Key key : keys) {
            paint.setTextAlign(Paint.Align.CENTER);
            Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
            paint.setTypeface(font);
            paint.setAntiAlias(true);

            // Key inset in pixels: at density 2.0, 3dp and 6dp give padX 6 and padY 12, so a key
            // at x 0, y 0, width 100, height 120 draws in 6..94 by 12..108.
            int padX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, metrics);
            int padY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, metrics);
            boolean isPressed = false;
            if (pressedKeys.contains(key.codes[0])) {
                isPressed = true;
            }
            Rect keyBound = new Rect(key.x + padX, key.y + padY, key.x + key.width - padX, key.y + key.height - padY);
            Drawable drawable;
            // 设置键盘键背景和删除键背景
            if (Arrays.asList(Keyboard.KEYCODE_CANCEL,64578,646394,Keyboard.KEYCODE_DELETE).contains(key.codes[0])) {
                drawable = getContext().getResources().getDrawable(R.drawable.btn_gray);

            } else {
                drawable = getContext().getResources().getDrawable(R.drawable.btn_white);
            }
            // mutate gives this drawable its own state, so the filter does not reach other
            // drawables from the same resource; SRC_IN fills the shape with the background colour.
            if (isPressed) {
                drawable = drawable.mutate();
                drawable.setColorFilter(ContextCompat.getColor(getContext(), R.color.keyboard_bg_color), PorterDuff.Mode.SRC_IN);
            } else {
                drawable = drawable.mutate();
                drawable.clearColorFilter();
            }
            drawable.setBounds(keyBound);
            drawable.draw(canvas);
            if (key.label != null) {
                if (Arrays.asList(64578,646394).contains(key.codes[0])){
                    // Text size is the key height less four or five padY: with height 96 and padY
                    // 12 that is 48 px, or 36 px for the two listed codes.
                    paint.setTextSize(keyBound.height() - padY * 5);
                }else {
                    paint.setTextSize(keyBound.height() - padY * 4);
                }
                // Labels of code-0 keys take the background colour; the province check below runs
                // afterwards and can still override either colour.
                if (key.codes[0] == 0){
                    paint.setColor(getContext().getResources().getColor(R.color.keyboard_bg_color));
                }else {
                    paint.setColor(getContext().getResources().getColor(R.color.black));
                }
                if (!TextUtils.isEmpty(province))
                    if (key.label.toString().equals(province)){
                        paint.setColor(getContext().getResources().getColor(R.color.color319BD5));
                    }

                Rect bounds = new Rect(key.x, key.y, key.x + key.width, key.y + key.height);
                Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
                // Centres the text box vertically: for top 0, bottom 120, ascent top -40 and
                // bottom 10, baseline is (120 - 10 + 40) / 2 = 75, so the text spans 35..85 around
                // 60.
                int baseline = (bounds.bottom + bounds.top - fontMetrics.bottom - fontMetrics.top) / 2;
                paint.setTextAlign(Paint.Align.CENTER);

                //添加logo
                if ( key.label.toString().equals("ABC")||key.label.toString().equals("中文")){
                    Drawable logo = getContext().getResources().getDrawable(R.mipmap.logo_a);
                    logo.setBounds(keyBound);
                    logo.draw(canvas);
                    canvas.drawText(
                            "",
                            bounds.centerX(),
                            baseline,
                            paint);
                }else {
                    canvas.drawText(
                            key.label.toString(),
                            bounds.centerX(),
                            baseline,
                            paint);
                }
            }

            if (key.icon != null){
                // Multiplied before dividing, so integer division keeps precision: padY 12 gives
                // an inset of 30 px on each side of the icon.
                int iconInset = padY * 15/6;

                Rect iconBound = new Rect(keyBound.left + iconInset, keyBound.top + iconInset, keyBound.right - iconInset, keyBound.bottom - iconInset);
                key.icon.setBounds(iconBound);
                key.icon.draw(canvas);
            }
        }
    }



    /**
     * Coordinates come from the action index, so a pointer-down or pointer-up uses the finger that
     * changed, not the first one.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(event.getActionIndex());
        float y = event.getY(event.getActionIndex());
        int action = event.getActionMasked();
        List<Keyboard.Key> keys = null;
        if (getKeyboard() != null) {
            keys = getKeyboard().getKeys();
        }
        if (keys == null) {
            return super.onTouchEvent(event);
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the first key containing the point is marked; edges are inclusive, so a
                // point on a shared border goes to the key earlier in the list.
                for (Keyboard.Key key : keys) {
                    if (isPointInsideKey(x, y, key)) {
                        pressedKeys.add(key.codes[0]);
                        invalidate();
                        break;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
                // A pointer-up leaves other fingers' keys pressed; only a final up or cancel
                // clears them all.
                if (action != MotionEvent.ACTION_POINTER_UP) {
                    // The gesture is over, so no key stays pressed wherever it ends.
                    pressedKeys.clear();
                    invalidate();
                }
                for (Keyboard.Key key : keys) {
                    if (isPointInsideKey(x, y, key)) {
                        pressedKeys.remove(key.codes[0]);
                        invalidate();
                        performClick();
                        break;
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * All four edges count as inside.
     */
    private boolean isPointInsideKey(float x, float y, Keyboard.Key key) {
        return x >= key.x && x <= key.x + key.width && y >= key.y && y <= key.y + key.height;
    }
}
