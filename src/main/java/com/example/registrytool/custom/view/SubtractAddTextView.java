/*
 * Lays out two images around a text by inflating item_subtract_add_layout and filling it from XML
 * attributes at construction. init reads both image resource ids, using 10000 as the default when
 * unset, and reads the text. It then routes each value through the matching setter. The image
 * setters skip 10000 and 0, and the text setter skips null or empty text. The public getters hand
 * out the inner views so callers can change them after construction.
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.registrytool.R;

/**
 * Row of two images around a text, inflated from item_subtract_add_layout and configured from
 * the MenuItemLayout attributes mil_05_image_a, mil_09_image_b and mil_06_left_text.
 */
public class SubtractAddTextView extends FrameLayout {

    private ImageView ivSubtractAddA,ivSubtractAddB;
    private TextView tvSubtractAdd;
    private Context mContext;
    private String hintDownText;

    public SubtractAddTextView(Context context) {
        this(context, null);
    }

    public SubtractAddTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubtractAddTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        LayoutInflater mInflater = LayoutInflater.from(context);

        // The three lookups below must finish before the setters run, because each setter writes
        // straight to these fields.
        View view = mInflater.inflate(R.layout.item_subtract_add_layout, this, true);
        ivSubtractAddA = view.findViewById(R.id.iv_subtract_add_a);
        ivSubtractAddB = view.findViewById(R.id.iv_subtract_add_b);
        tvSubtractAdd = view.findViewById(R.id.tv_subtract_add);
        // With a null attribute set, both ids come back as 10000 and the text as null, so none of
        // the three setters changes anything.
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.MenuItemLayout);
        // 10000 marks an unset icon
        int iconInt = a.getResourceId(R.styleable.MenuItemLayout_mil_05_image_a, 10000);
        setImageViewA(iconInt);
        int iconIntB = a.getResourceId(R.styleable.MenuItemLayout_mil_09_image_b, 10000);
        setImageViewB(iconIntB);
        String downText = a.getString(R.styleable.MenuItemLayout_mil_06_left_text);
        downText(downText);
        a.recycle();
    }

    public void setImageViewA(int resourceId) {
        // 0 is rejected as well, since it is never a valid resource id; only other ids load a
        // drawable.
        if (resourceId != 10000 && resourceId != 0) {
            Drawable image = ContextCompat.getDrawable(mContext, resourceId);
            image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
            ivSubtractAddA.setImageDrawable(image);
        }
    }

    public void setImageViewB(int resourceId) {
        // Same rule as setImageViewA, applied to the second image.
        if (resourceId != 10000 && resourceId != 0) {
            Drawable image = ContextCompat.getDrawable(mContext, resourceId);
            image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
            ivSubtractAddB.setImageDrawable(image);
        }
    }

    /**
     * Private, so this text is set only from the attribute; later changes go through getText() and
     * the returned TextView.
     */
    private void downText(String hintText) {
        // Null or empty input leaves the text from the layout in place.
        if (!TextUtils.isEmpty(hintText)) {
            this.hintDownText = hintText;
            tvSubtractAdd.setText(hintDownText);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Returns the inner TextView, not its text, so callers can read it or change it directly.
     */
    public TextView getText() {
        return tvSubtractAdd;
    }

    public ImageView getImageViewA(){
        return ivSubtractAddA;
    }

    public ImageView getImageViewB(){
        return ivSubtractAddB;
    }

}
