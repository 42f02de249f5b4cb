/*
 * Shows a left label and a right value in a row inflated from text_screen_search_layout. init
 * reads the two texts from the XML attributes once, at construction, and passes them through the
 * same public setters that callers use later. setRightText chooses the right text's color from its
 * content: gray for text containing 选择, dark otherwise. getTvRight returns whatever is shown,
 * prompt included.
 */
package com.example.registrytool.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.registrytool.R;

/**
 * Two-text row inflated from text_screen_search_layout. It reads the MenuItemLayout attributes
 * mil_06_left_text (left) and mil_10_right_text (right), the same as MenuStyleTextView.
 */
public class ScreenSearchTextView extends FrameLayout {

    private TextView tvLeft, tvRight;
    private LinearLayout llMenu;
    private Context mContext;
    private ImageView ivRight;
    private String hintText, hintRight;

    public ScreenSearchTextView(Context context) {
        this(context, null);
    }

    public ScreenSearchTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenSearchTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Attaching to this makes the inflated children part of this view, and tvLeft and tvRight
        // must be found before the setters below write to them.
        View view = mInflater.inflate(R.layout.text_screen_search_layout, this, true);
        tvLeft = view.findViewById(R.id.tv_left);
        tvRight = view.findViewById(R.id.tv_right);
        // With no attribute set, both getString calls return null and the setters leave the views
        // unchanged.
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.MenuItemLayout);
        String leftText = a.getString(R.styleable.MenuItemLayout_mil_06_left_text);
        setHintLeftText(leftText);
        String rightText = a.getString(R.styleable.MenuItemLayout_mil_10_right_text);
        setRightText(rightText);
        a.recycle();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    public void setHintLeftText(String hintText) {
        // Null keeps the current label; an empty string clears it.
        if (hintText != null) {
            this.hintText = hintText;
            tvLeft.setText(hintText);
        }
    }

    /**
     * 设置右侧文字
     */
    public void setRightText(String hintRight) {
        if (null != hintRight) {
            this.hintRight = hintRight;
            tvRight.setText(hintRight);
            // A text containing 选择 is drawn in colorBBBBBB, while a value such as "2" is drawn in
            // color333; an empty string clears the text and gets color333.
            if (!hintRight.contains("选择")) {
                tvRight.setTextColor(mContext.getResources().getColor(R.color.color333));
            } else {
                tvRight.setTextColor(mContext.getResources().getColor(R.color.colorBBBBBB));
            }
        }
    }

    /**
     * Unlike MenuStyleTextView.getRightText, prompt text is not filtered out here, so callers get
     * the prompt itself when nothing has been chosen.
     */
    public String getTvRight() {
        return tvRight.getText().toString();
    }


}
