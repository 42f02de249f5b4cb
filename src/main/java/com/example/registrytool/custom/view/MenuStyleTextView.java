/*
 * Builds a labeled menu row by inflating item_menu_layout into this FrameLayout and filling its
 * left text, left icon and right text from the MenuItemLayout XML attributes. The constructors
 * chain to the three-argument one, which runs init once. init must find the child views before any
 * setter runs, since every setter writes straight to them. Three setters write the right text and
 * differ only in color: color333, color666666, and colorBBBBBB for the hint. getRightText reads
 * the right text back with the prompt removed.
 */
package com.example.registrytool.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.registrytool.R;

public class MenuStyleTextView extends FrameLayout {

    private TextView tvLeft;
    private TextView tvRight;
    private ImageView ivRight;
    private LinearLayout llMenu;
    private Context mContext;
    private String hintLeftText;
    private String hintRightText;

    public MenuStyleTextView(Context context) {
        this(context, null);
    }

    public MenuStyleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuStyleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        LayoutInflater mInflater = LayoutInflater.from(context);

        // Passing this with attachToRoot true makes the inflated children part of this view, so
        // findViewById on the returned view searches them.
        View view = mInflater.inflate(R.layout.item_menu_layout, this, true);
        tvLeft = view.findViewById(R.id.tv_left);
        tvRight = view.findViewById(R.id.tv_right);
        llMenu = view.findViewById(R.id.ll_menu);
        ivRight = view.findViewById(R.id.iv_right);
        // With a null attribute set (the one-argument constructor), the array holds no values, so
        // getString returns null, getResourceId returns its default, and each setter below leaves
        // its view unchanged.
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.MenuItemLayout);

        String leftText = a.getString(R.styleable.MenuItemLayout_mil_06_left_text);
        setHintLeftText(leftText);
        // 10000 marks an unset icon
        int iconInt = a.getResourceId(R.styleable.MenuItemLayout_mil_04_left_icon, 10000);
        setHintLeftIcon(iconInt);
        String rightText = a.getString(R.styleable.MenuItemLayout_mil_10_right_text);
        setRightText(rightText);
        String hintRightText = a.getString(R.styleable.MenuItemLayout_mil_03_hint_right_text);
        // This runs after setRightText, so when both attributes are set the hint text and its gray
        // color replace the right text.
        setHintRightText(hintRightText);
        // recycle hands the TypedArray back to the framework, so it must come after the last read.
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setHintLeftText(String hintText) {
        // Null keeps the current label; an empty string still clears it.
        if (hintText != null) {
            this.hintLeftText = hintText;
            tvLeft.setText(hintLeftText);
        }
    }

    public void setHintLeftIcon(int resourceId) {
        if (resourceId != 10000) {
            Drawable left = ContextCompat.getDrawable(mContext, resourceId);
            // setCompoundDrawables draws nothing without bounds, so the icon is sized here from
            // its minimum width and height.
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            tvLeft.setCompoundDrawables(left, null, null, null);
        }
    }

    public void setLeftTextColor() {
        tvLeft.setTextColor(mContext.getResources().getColor(R.color.color333));
    }

    public void setRightText(String rightText) {
        // Unlike setHintRightText, an empty string is ignored here as well as null, so "" never
        // overwrites a shown value.
        if (!TextUtils.isEmpty(rightText)) {
            this.hintRightText = rightText;
            tvRight.setText(rightText);
            tvRight.setTextColor(mContext.getResources().getColor(R.color.color333));
        }
    }
    public void setRightText6(String rightText) {
        if (!TextUtils.isEmpty(rightText)) {
            this.hintRightText = rightText;
            tvRight.setText(rightText);
            tvRight.setTextColor(mContext.getResources().getColor(R.color.color666666));
        }
    }


    public void setHintRightText(String hintRightText) {
        // Null is ignored, but an empty string is applied and sets the gray hint color.
        if(hintRightText != null){
            this.hintRightText = hintRightText;
            tvRight.setText(hintRightText);
            tvRight.setTextColor(mContext.getResources().getColor(R.color.colorBBBBBB));
        }
    }
    public String getRightText() {
        String rightTv = tvRight.getText().toString();
        // Any text containing 请选择 is reported as empty, so callers can tell a prompt from a chosen
        // value; a shown value of "A" returns "A".
        if (rightTv.contains("请选择")) {
            rightTv = "";
        }
        return rightTv;
    }
    public LinearLayout getHintLinearLayout() {
        return llMenu;
    }
    public TextView getHintLeftTv() {
        return tvLeft;
    }
    public TextView getHintRightTv() {
        return tvRight;
    }
    public ImageView getHintRightIv(){
        return ivRight;
    }
}
