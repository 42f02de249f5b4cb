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

    private int imgA;
    private ImageView imageView;
    private TextView tv_down;
    private Context mContext;
    private TextView tvUnreadn;

    public MarkPhoneTextView(@NonNull Context context) {
        this(context, null);
    }

    public MarkPhoneTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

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
        tv_down = view.findViewById(R.id.tv_down);
        tvUnreadn = view.findViewById(R.id.tv_unread);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MenuItemLayout);
        int hint_left_dr = typedArray.getResourceId(R.styleable.MenuItemLayout_mil_11_top_image, 0);


        setImageView(hint_left_dr);

        String hint_down = typedArray.getString(R.styleable.MenuItemLayout_mil_02_down_text);
        downText(hint_down);

        float top_down_text_margin_top = typedArray.getDimension(R.styleable.MenuItemLayout_mil_13_down_padding_top, 0);

        RelativeTopText(top_down_text_margin_top);
        typedArray.recycle();

    }


    public void setImageView(int hintLeftText)
    {
        if (hintLeftText != 0) {
            imgA = hintLeftText;
            imageView.setImageDrawable(getResources().getDrawable(imgA));
        }

    }


    /**
     * 设置当前中心文字
     * @param hintDownText
     */
    private void downText(String hintDownText) {
        if(hintDownText!=null)
        {
            this.hintDownText= hintDownText;
            tv_down.setText(hintDownText);
        }

    }

    /**
     * 设置当前中心文字
     * @param hintDownText
     */
    public void setDownText(String hintDownText) {
        if(!TextUtils.isEmpty(hintDownText))
        {
            this.hintDownText= hintDownText;
            tv_down.setText(hintDownText);
        }

    }


    /**
     *  设置中心文字的顶部内边距
     *  @param  top_down_text_margin_top
     *
     */
    public void RelativeTopText(float top_down_text_margin_top) {
        if (top_down_text_margin_top != 9)
        {
            tv_down.setPaddingRelative(0,(int) top_down_text_margin_top,0,0);
        }else
            {
                tv_down.setPaddingRelative(0,20,0,0);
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
        return tv_down;
    }


    /**
     * 设置未读数，为空时隐藏
     * @param unread
     */
    public void setTextUnread(String unread) {
        if(TextUtils.isEmpty(unread)){
            tvUnreadn.setVisibility(View.GONE);
        }else{
            if(unread.length() == 1){
                tvUnreadn.setTextSize(11);
            }else {
                tvUnreadn.setTextSize(8);

            }
            tvUnreadn.setText(unread);
            tvUnreadn.setVisibility(View.VISIBLE);
        }
    }

}
