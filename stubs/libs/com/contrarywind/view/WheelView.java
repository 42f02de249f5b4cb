/*
 * Stand-in for Android-PickerView's wheel (com.contrarywind, not served by any registry): the
 * turning list that the time picker and the app's options picker are made of.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.Scroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * A wheel of items, one of them chosen: it shows getItemsVisibleCount rows (the chosen one in the
 * middle, between two divider lines, in the centre colour) and the user drags or flings it to
 * another item, or taps a row to bring it to the middle. When the wheel comes to rest on another
 * item the OnItemSelectedListener is told its index.
 * <p>
 * API: setAdapter/getAdapter (the items: WheelAdapter, e.g. ArrayWheelAdapter, NumericWheelAdapter),
 * setCurrentItem/getCurrentItem (the chosen index; setting it tells no listener),
 * setOnItemSelectedListener, setCyclic (the last item is followed by the first; off by default),
 * setItemsVisibleCount (odd; 7 by default), setTextSize (sp), setLineSpacingMultiplier (row height
 * as a multiple of the text height, when the height is not fixed by the layout), setTextColorCenter,
 * setDividerColor, setLabel (a unit shown after the items) and isCenterLabel (true: the label is
 * shown once, beside the middle row; false: after every item).
 * It can be inflated from a layout (no attributes of its own).
 */
public class WheelView extends View {

    private static final float DEFAULT_TEXT_SIZE_SP = 18f;
    private static final int SCROLL_DURATION_MILLIS = 250;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;

    /** The chosen item. */
    private int currentItem;
    /** The item on the middle line, in items; fractional while the wheel turns. */
    private float position;
    private boolean cyclic;
    private int itemsVisibleCount = 7;
    private float lineSpacingMultiplier = 1.6f;
    private String label;
    private boolean centerLabel = true;
    /** Height of one row in pixels, set when measured. */
    private float itemHeight;

    private final Paint paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private float lastTouchY;

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (!scroller.computeScrollOffset()) {
                return;
            }
            position = clampPosition(scroller.getCurrY() / itemHeight);
            invalidate();
            if (scroller.isFinished()) {
                comeToRest();
            } else {
                postOnAnimation(this);
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintOuterText.setColor(0xFFA8A8A8);
        paintOuterText.setTextAlign(Paint.Align.CENTER);
        paintCenterText.setColor(0xFF2A2A2A);
        paintCenterText.setTextAlign(Paint.Align.CENTER);
        paintDivider.setColor(0xFFD5D5D5);
        paintDivider.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        setTextSize(DEFAULT_TEXT_SIZE_SP);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                fling(velocityY);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                scrollToItem(Math.round(position + (e.getY() - getHeight() / 2f) / itemHeight));
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        setCurrentItem(currentItem);
        requestLayout();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /**
     * Chooses this item (kept within the items) and shows it in the middle; tells no listener.
     */
    public void setCurrentItem(int currentItem) {
        int count = getItemsCount();
        this.currentItem = count == 0 ? 0 : Math.max(0, Math.min(currentItem, count - 1));
        this.position = this.currentItem;
        scroller.forceFinished(true);
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setTextColorCenter(int color) {
        paintCenterText.setColor(color);
        invalidate();
    }

    public void setDividerColor(int color) {
        paintDivider.setColor(color);
        invalidate();
    }

    /**
     * How many rows show; an even count is made odd (one more) so that one row is in the middle.
     */
    public void setItemsVisibleCount(int count) {
        this.itemsVisibleCount = Math.max(1, count % 2 == 0 ? count + 1 : count);
        requestLayout();
        invalidate();
    }

    public int getItemsVisibleCount() {
        return itemsVisibleCount;
    }

    /**
     * The text size in sp.
     */
    public void setTextSize(float size) {
        float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        paintOuterText.setTextSize(pixels);
        paintCenterText.setTextSize(pixels);
        requestLayout();
        invalidate();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = Math.max(1f, lineSpacingMultiplier);
        requestLayout();
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        requestLayout();
        invalidate();
    }

    public void isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * The text the wheel shows for the item at this index.
     */
    private String getItemText(int index) {
        Object item = adapter.getItem(index);
        if (item == null) {
            return "";
        }
        return item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : item.toString();
    }

    private boolean hasLabel() {
        return label != null && label.length() > 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = paintCenterText.getFontMetrics();
        // A line is at least as high as the text size, even where the font gives no metrics.
        float textHeight = Math.max(metrics.descent - metrics.ascent, paintCenterText.getTextSize());

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = (int) Math.ceil(textHeight * lineSpacingMultiplier * itemsVisibleCount) + getPaddingTop() + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        itemHeight = Math.max(1f, (float) (height - getPaddingTop() - getPaddingBottom()) / itemsVisibleCount);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            float widest = 0;
            for (int i = 0; i < getItemsCount(); i++) {
                widest = Math.max(widest, paintCenterText.measureText(getItemText(i)));
            }
            if (hasLabel()) {
                widest += paintCenterText.measureText(" " + label);
            }
            width = (int) Math.ceil(widest + textHeight) + getPaddingLeft() + getPaddingRight();
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float dividerTop = centerY - itemHeight / 2f;
        float dividerBottom = centerY + itemHeight / 2f;
        canvas.drawLine(0, dividerTop, getWidth(), dividerTop, paintDivider);
        canvas.drawLine(0, dividerBottom, getWidth(), dividerBottom, paintDivider);
        if (count == 0 || itemHeight <= 0) {
            return;
        }
        int half = itemsVisibleCount / 2 + 1;
        int first = (int) Math.floor(position) - half;
        int last = (int) Math.ceil(position) + half;
        String centerText = null;
        for (int k = first; k <= last; k++) {
            if (!cyclic && (k < 0 || k >= count)) {
                continue;
            }
            int index = Math.floorMod(k, count);
            String text = getItemText(index);
            boolean isCenter = Math.abs(k - position) < 0.5f;
            if (isCenter) {
                centerText = text;
            }
            if (hasLabel() && !centerLabel) {
                text = text + label;
            }
            Paint paint = isCenter ? paintCenterText : paintOuterText;
            float y = centerY + (k - position) * itemHeight;
            drawFitted(canvas, text, centerX, y, availableWidth, paint);
        }
        if (centerText != null && hasLabel() && centerLabel) {
            float textWidth = Math.min(paintCenterText.measureText(centerText), availableWidth);
            Paint.FontMetrics metrics = paintCenterText.getFontMetrics();
            paintCenterText.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(label, centerX + textWidth / 2f + metrics.descent, centerY - (metrics.ascent + metrics.descent) / 2f, paintCenterText);
            paintCenterText.setTextAlign(Paint.Align.CENTER);
        }
    }

    /**
     * Draws the text centred on (x, y), smaller when it is wider than the wheel.
     */
    private void drawFitted(Canvas canvas, String text, float x, float y, float availableWidth, Paint paint) {
        float size = paint.getTextSize();
        float textWidth = paint.measureText(text);
        if (textWidth > availableWidth && availableWidth > 0) {
            paint.setTextSize(size * availableWidth / textWidth);
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        canvas.drawText(text, x, y - (metrics.ascent + metrics.descent) / 2f, paint);
        paint.setTextSize(size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0 || itemHeight <= 0 || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        boolean gesture = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                removeCallbacks(scrollStep);
                lastTouchY = event.getY();
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                position = clampPosition(position - (event.getY() - lastTouchY) / itemHeight);
                lastTouchY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!gesture && scroller.isFinished()) {
                    scrollToItem(Math.round(position));
                }
                break;
            default:
                break;
        }
        return true;
    }

    private float clampPosition(float value) {
        if (cyclic) {
            return value;
        }
        return Math.max(0, Math.min(value, getItemsCount() - 1));
    }

    private void fling(float velocityY) {
        int start = Math.round(position * itemHeight);
        int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
        int max = cyclic ? Integer.MAX_VALUE / 2 : Math.round((getItemsCount() - 1) * itemHeight);
        scroller.fling(0, start, 0, -Math.round(velocityY), 0, 0, min, max);
        // The wheel stops on a row, not between two.
        scroller.setFinalY(Math.round(Math.round(scroller.getFinalY() / itemHeight) * itemHeight));
        removeCallbacks(scrollStep);
        postOnAnimation(scrollStep);
    }

    /**
     * Turns the wheel smoothly until the item k (counted on from the current turn) is in the middle.
     */
    private void scrollToItem(int k) {
        float target = clampPosition(k);
        int start = Math.round(position * itemHeight);
        int end = Math.round(target * itemHeight);
        scroller.startScroll(0, start, 0, end - start, SCROLL_DURATION_MILLIS);
        removeCallbacks(scrollStep);
        postOnAnimation(scrollStep);
    }

    /**
     * The wheel has stopped: the item in the middle is chosen, and the listener is told if it is
     * another one.
     */
    private void comeToRest() {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int index = Math.round(position);
        index = cyclic ? Math.floorMod(index, count) : Math.max(0, Math.min(index, count - 1));
        position = index;
        boolean changed = index != currentItem;
        currentItem = index;
        invalidate();
        if (changed && onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(index);
        }
    }
}
