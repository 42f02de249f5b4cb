/*
 * A registration-form row with a left label and optional icon, a right text and a right icon,
 * inflated from item_menu_register_layout into this FrameLayout. init looks up the label, right
 * text and icon, then applies the XML attributes through the public setters. Three setters write
 * the right text, differing in color and in what they skip. setRightText and setRightText6 ignore
 * null and empty input and paint color333 or color666666. setHintRightText ignores only null and
 * paints colorBBBBBB. The last one called decides the text and color, and getRightText turns text
 * containing "请选择" into an empty string.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.example.registrytool.R;

/**
 * 注册页使用的 左边文字 + 右边文字 + 右边图标
 */
public class MenuStyleTextRegisterView extends FrameLayout {


    private TextView tvLeft;
    private TextView tvRight;
    private LinearLayout llMenu;
    private String hintLeftText;
    private String hintRightText;
    private Context mContext;
    private ImageView ivRight;

    public MenuStyleTextRegisterView(@NonNull Context context) {
        this(context, null);
    }

    public MenuStyleTextRegisterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here with defStyleAttr 0, so init runs once per instance.
     */
    public MenuStyleTextRegisterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context, attrs);
    }



    /**
     * 初始化 布局
     * @param context
     * @param attrs
     */
    private void init(Context context, AttributeSet attrs) {


        // attachToRoot true makes the inflated row a child of this view, so the lookups that
        // follow search it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_menu_register_layout, this, true);
        tvLeft = view.findViewById(R.id.tv_left);
        tvRight = view.findViewById(R.id.tv_right);
        ivRight = view.findViewById(R.id.iv_right);

        // Every read precedes recycle. Absent string attributes give null, and an absent icon
        // gives the 10000 default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MenuItemLayout);

        String hint_left = typedArray.getString(R.styleable.MenuItemLayout_mil_06_left_text);
        setHintLeftText(hint_left);
        int hint_left_dr = typedArray.getResourceId(R.styleable.MenuItemLayout_mil_04_left_icon, 10000);
        // setHintLeftIcon skips exactly 10000, so a row without the icon attribute keeps a bare
        // label.
        setHintLeftIcon(hint_left_dr);
        String hint_right = typedArray.getString(R.styleable.MenuItemLayout_mil_10_right_text);
        // Because setRightText skips both null and "", an empty attribute leaves the layout text.
        // A placeholder attribute applied next overwrites either way.
        setRightText(hint_right);

        String hint_text = typedArray.getString(R.styleable.MenuItemLayout_mil_03_hint_right_text);
        setHintRightText(hint_text);
        typedArray.recycle();



    }


    /**
     * 设置当前头部文字
     * @param hintLeftText
     */
    public void setHintLeftText(String hintLeftText) {
        // Null keeps the layout label; "" clears it.
        if (hintLeftText != null) {
            this.hintLeftText = hintLeftText;
            tvLeft.setText(hintLeftText);
        }
    }

    /**
     * 设置当前头部文字的左边图标
     * @param resourceId
     */
    public void setHintLeftIcon(int resourceId) {
        // Any other id is loaded, bounded, and set as the label's start drawable, replacing its
        // other compound drawables.
        if (resourceId != 10000) {
            Drawable icon = ContextCompat.getDrawable(mContext, resourceId);
            //必须设置图片大小，否则不显示
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            tvLeft.setCompoundDrawables(icon, null, null, null);
        }
    }

    /**
     * 设置左边文字颜色
     */
    public void setLeftTextColor() {
       // Fixed to color333; other colors go through getHintLeftTv.
       tvLeft.setTextColor(mContext.getResources().getColor(R.color.color333));


    }
    /**
     * 设置当前中心文字（深色）
     * @param hintRightText
     */
    public void setRightText(String hintRightText) {
        // An empty string is ignored here, so passing "" cannot clear a chosen value.
        // setHintRightText("") or getHintRightTv can.
        if (!TextUtils.isEmpty(hintRightText)) {
            this.hintRightText = hintRightText;
            tvRight.setText(hintRightText);
            tvRight.setTextColor(mContext.getResources().getColor(R.color.color333));
        }
    }

    /**
     * 设置当前中心文字（灰色）
     * @param hintRightText
     */
    public void setRightText6(String hintRightText) {
        if (!TextUtils.isEmpty(hintRightText)) {
            this.hintRightText = hintRightText;
            tvRight.setText(hintRightText);
            // Same skip rule as setRightText, but the text is painted color666666.
            tvRight.setTextColor(mContext.getResources().getColor(R.color.color666666));
        }
    }




    /**
     * 设置当前中心文字（提示颜色）
     * @param hintRightText
     */
    public void setHintRightText(String hintRightText) {
        // Accepts "" and paints colorBBBBBB. Because it shares tvRight and hintRightText with the
        // other two setters, it replaces whatever they showed.
        if(hintRightText!=null)
        {
            this.hintRightText= hintRightText;
            tvRight.setText(hintRightText);
            tvRight.setTextColor(mContext.getResources().getColor(R.color.colorBBBBBB));
        }

    }

    /**
     * 获取当前中心的文字，提示文字时返回空
     */
    public String getRightText() {
        String text = tvRight.getText().toString();
        // Substring match: text containing "请选择" anywhere returns "", and everything else is
        // returned exactly as displayed.
        if (text.contains("请选择"))
        {
            text="";
        }

        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    /**
     * 获取菜单布局
     */
    public LinearLayout getHintLinearLayout() {
        return llMenu;
    }

    /**
     * 获取 当前左边的文字
     */
    public TextView getHintLeftTv() {
        return tvLeft;
    }

    /**
     * 获取当前右边的右边文字
     */
    public TextView getHintRightTv() {
        return tvRight;
    }
    /**
     * 获取右边图标
     */
    public ImageView getHintRightIv() {
        return ivRight;
    }

}
