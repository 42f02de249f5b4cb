package com.example.registrytool.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.registrytool.R;

/**
 * Row inflated from item_switch_style_layout: a left label (MenuItemLayout attribute
 * mil_06_left_text, as MenuStyleTextView reads it) and a switch on the right.
 */
public class SwitchStyleTextView extends FrameLayout {

    private final TextView tvLeft;
    private final CompoundButton switchRight;

    public SwitchStyleTextView(Context context) {
        this(context, null);
    }

    public SwitchStyleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchStyleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.item_switch_style_layout, this, true);
        tvLeft = findViewById(R.id.tv_switch_left);
        switchRight = findViewById(R.id.sw_switch_right);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MenuItemLayout);
        tvLeft.setText(a.getString(R.styleable.MenuItemLayout_mil_06_left_text));
        a.recycle();
    }

    public CompoundButton getHintRightSwitch() {
        return switchRight;
    }

    /**
     * Shows the label in the dark text colour (color333) instead of its lighter default.
     */
    public void setLeftTextColor() {
        tvLeft.setTextColor(ContextCompat.getColor(getContext(), R.color.color333));
    }
}
