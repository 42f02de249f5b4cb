/*
 * A tile with an image on top, a text line below it and an unread-count badge, inflated from
 * item_mark_phone_layout into this FrameLayout. init looks up the three children first, then reads
 * the image, text and top padding from XML attributes and passes each to a setter. Zero means no
 * image and null means no text, and both leave the layout's defaults in place. The badge is driven
 * only by setTextUnread, which hides it for empty input and sizes its text by the count's length.
 */
package com.example.registrytool.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.registrytool.R;

/**
 * 上方图片 + 下方文字 + 未读数
 */
public class MarkPhoneTextView extends FrameLayout {


    private String hintDownText;

    private int imageResId;
    private ImageView imageView;
    private TextView tvDown;
    private Context mContext;
    private TextView tvUnread;

    public MarkPhoneTextView(@NonNull Context context) {
        this(context, null);
    }

    public MarkPhoneTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors reach this one with defStyleAttr 0, so init runs once.
     */
    public MarkPhoneTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        View view = LayoutInflater.from(context).inflate(R.layout.item_mark_phone_layout, this, true);
        imageView = view.findViewById(R.id.iv_up);
        tvDown = view.findViewById(R.id.tv_down);
        tvUnread = view.findViewById(R.id.tv_unread);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MenuItemLayout);
        // A missing image attribute reads as 0, which setImageView skips.
        int hint_top_dr = typedArray.getResourceId(R.styleable.MenuItemLayout_mil_11_top_image, 0);


        setImageView(hint_top_dr);

        String hint_down = typedArray.getString(R.styleable.MenuItemLayout_mil_02_down_text);
        downText(hint_down);

        // getDimension returns pixels with the unit already converted. An absent attribute gives
        // 0, which setDownTextPaddingTop applies as a zero top padding.
        float downTextPaddingTop = typedArray.getDimension(R.styleable.MenuItemLayout_mil_13_down_padding_top, 0);

        setDownTextPaddingTop(downTextPaddingTop);
        typedArray.recycle();

    }


    public void setImageView(int resourceId)
    {
        if (resourceId != 0) {
            // imageResId changes only for a non-zero id, so it holds the last image actually
            // applied.
            imageResId = resourceId;
            imageView.setImageDrawable(getResources().getDrawable(imageResId));
        }

    }


    /**
     * 设置当前中心文字
     * @param hintDownText
     */
    private void downText(String hintDownText) {
        // Used only by init. Unlike setDownText, it accepts an empty string and clears the text;
        // only null is skipped.
        if(hintDownText!=null)
        {
            this.hintDownText= hintDownText;
            tvDown.setText(hintDownText);
        }

    }

    /**
     * 设置当前中心文字
     * @param hintDownText
     */
    public void setDownText(String hintDownText) {
        // Both null and empty input are ignored, so this method cannot blank the text.
        if(!TextUtils.isEmpty(hintDownText))
        {
            this.hintDownText= hintDownText;
            tvDown.setText(hintDownText);
        }

    }


    /**
     *  设置中心文字的顶部内边距
     *  @param  downTextPaddingTop
     *
     */
    public void setDownTextPaddingTop(float downTextPaddingTop) {
        // Any value other than exactly 9 is truncated to int and used as the top padding, so 12.7
        // becomes 12 and 0 removes it. Exactly 9 is replaced by 20 pixels. Start, end and bottom
        // padding are reset to 0 on every call.
        if (downTextPaddingTop != 9)
        {
            tvDown.setPaddingRelative(0,(int) downTextPaddingTop,0,0);
        }else
            {
                tvDown.setPaddingRelative(0,20,0,0);
            }
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }


    /**
     * 获取当前第中间的文字
     */
    public TextView getText() {
        return tvDown;
    }


    /**
     * 设置未读数，为空时隐藏
     * @param unread
     */
    public void setTextUnread(String unread) {
        // Null or "" hides the badge without changing its old text or size.
        if(TextUtils.isEmpty(unread)){
            tvUnread.setVisibility(View.GONE);
        }else{
            // A single character such as "5" gets 11sp; anything longer, such as "12" or "99+",
            // gets 8sp.
            if(unread.length() == 1){
                tvUnread.setTextSize(11);
            }else {
                tvUnread.setTextSize(8);

            }
            tvUnread.setText(unread);
            // Visibility is set last, so a badge hidden earlier reappears with the new text and
            // size.
            tvUnread.setVisibility(View.VISIBLE);
        }
    }

}
