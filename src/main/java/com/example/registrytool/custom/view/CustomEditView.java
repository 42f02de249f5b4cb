/*
 * A form row with a left label, a right text input and a right icon, inflated from
 * item_custom_edit_layout as children of this FrameLayout. The label text and the input hint come
 * from XML attributes. Every constructor funnels into the three-argument one, so init runs once
 * per instance. init finds the child views before it reads any attribute, because each setter
 * writes into those children. Callers read the input through getRightEditText, which strips line
 * breaks, or reach the children through the getters to restyle them.
 */
package com.example.registrytool.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.registrytool.R;

/**
 * 左边文字 + 右边输入框 + 右边图标
 */
public class CustomEditView extends FrameLayout {


    private String hintLeftText;
    private EditText etRight;
    private String hintRightEdit;
    private ImageView ivRight;
    private TextView tvLeft;
    private Context mContext;


    public CustomEditView(@NonNull Context context) {
        this(context, null);
    }

    public CustomEditView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors both end here with defStyleAttr 0, so whichever path
     * is used, init runs exactly once.
     */
    public CustomEditView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context, attrs);
    }


    /**
     * 初始化 布局
     *
     * @param context
     * @param attrs
     */
    private void init(Context context, AttributeSet attrs) {

        // With attachToRoot true, the layout becomes a child of this view and the returned view is
        // this view, so the lookups below search the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.item_custom_edit_layout, this, true);
        tvLeft = view.findViewById(R.id.tv_left);
        etRight = view.findViewById(R.id.et_right);
        ivRight = view.findViewById(R.id.iv_right);

        // An attribute with no value reads as null, and the setters treat null as "keep the
        // layout's text". The array is recycled only after every read, because a recycled
        // TypedArray must not be read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MenuItemLayout);
        String hint_left = typedArray.getString(R.styleable.MenuItemLayout_mil_06_left_text);
        setHintLeftText(hint_left);
        String hint_right_edit = typedArray.getString(R.styleable.MenuItemLayout_mil_08_edit_hint);
        setHintRightEditText(hint_right_edit);
        typedArray.recycle();


    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * 设置左边文字
     */
    public void setHintLeftText(String hintLeftText) {
        // Null is skipped so an unset attribute keeps the inflated text, but an empty string is
        // applied and clears the label.
        if (hintLeftText != null) {
            this.hintLeftText = hintLeftText;
            tvLeft.setText(hintLeftText);
        }
    }

    /**
     * 设置右边输入框的提示文字
     *
     * @param hintRightEdit
     */
    public void setHintRightEditText(String hintRightEdit) {
        if (hintRightEdit != null) {
            this.hintRightEdit = hintRightEdit;
            etRight.setHint(hintRightEdit);
        }
    }

    /**
     * 设置左边文字颜色
     *
     */
    public void setLeftTextColor() {
        // Always applies the fixed color333 resource; any other color has to be set through
        // getHintLeftTv.
        tvLeft.setTextColor(mContext.getResources().getColor(R.color.color333));
    }


    /**
     * 设置右边输入框的文字
     *
     * @param text
     */
    public void setRightEditText(String text) {
        if (text != null) {
            etRight.setText(text);

        }
    }

    /**
     * 获取右边输入框的文字（去掉换行）
     */
    public String getRightEditText() {
        // Every run of carriage returns or line feeds is removed, not replaced by a space, so
        // "ab\r\ncd" comes back as "abcd". Other whitespace is kept.
        String text = etRight.getText().toString().replaceAll("[\\r\\n]+", "");
        return text;
    }

    /**
     * 获取 当前左边的文字
     */
    public TextView getHintLeftTv() {
        return tvLeft;
    }

    /**
     * 获取右边输入框
     */
    public EditText getHintRightEditText() {
        return etRight;
    }

    /**
     * 获取右边图标
     */
    public ImageView getHintRightIv() {
        return ivRight;
    }



    /**
     * 显示右边图标
     */
    public void setRlRight() {

        // Only ever shows the icon; hiding it goes through getHintRightIv.
        ivRight.setVisibility(View.VISIBLE);
    }
}
