/*
 * Stand-in for SlantedTextView (com.haozhang.lib, not served by any registry): a corner ribbon with
 * a short text, written from the app's callers.
 */
package com.haozhang.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ribbon across the view's top right corner with its text written along it; the text is also
 * the view's content description. It can be inflated from a layout (no attributes of its own).
 */
public class SlantedTextView extends View {

    private static final int RIBBON_COLOR = 0xFF3E9BD3;

    private final Paint ribbonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path ribbon = new Path();
    private String text = "";

    public SlantedTextView(Context context) {
        this(context, null);
    }

    public SlantedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlantedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ribbonPaint.setColor(RIBBON_COLOR);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        setContentDescription(this.text);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float side = Math.min(getWidth(), getHeight());
        if (side <= 0) {
            return;
        }
        // The ribbon lies between the diagonal of the top right square and the line that cuts
        // its top and right edges at their middles.
        float left = getWidth() - side;
        ribbon.reset();
        ribbon.moveTo(left, 0);
        ribbon.lineTo(left + side / 2f, 0);
        ribbon.lineTo(getWidth(), side / 2f);
        ribbon.lineTo(getWidth(), side);
        ribbon.close();
        canvas.drawPath(ribbon, ribbonPaint);

        float ribbonWidth = side / 2f / (float) Math.sqrt(2);
        textPaint.setTextSize(ribbonWidth * 0.6f);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float centerX = left + side * 5f / 8f;
        float centerY = side * 3f / 8f;
        canvas.save();
        canvas.rotate(45, centerX, centerY);
        canvas.drawText(text, centerX, centerY - (metrics.ascent + metrics.descent) / 2f, textPaint);
        canvas.restore();
    }
}
