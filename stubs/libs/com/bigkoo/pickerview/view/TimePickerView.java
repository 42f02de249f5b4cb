/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry): a date and
 * time picker on the caller's own layout, written from the app's callers.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A time picker over the activity: built once (the layout is inflated and handed to the
 * CustomListener at once), then show() lays it over the activity's content, at the bottom, on a
 * dimmed backdrop that keeps taps from the screen below (and closes the picker when cancelable),
 * and dismiss() takes it away again.
 * <p>
 * The layout's WheelViews, found in layout order, are the year, month, day, hour, minute and second
 * wheels (when it has fewer than six, they are the shown ones in that order); the wheels that
 * setType leaves out are hidden. Each wheel offers only the values within the range
 * (setRangDate), the days of the chosen month. Turning a wheel tells the OnTimeSelectChangeListener
 * the new date; returnData() hands the wheels' date to the OnTimeSelectListener.
 */
public class TimePickerView {

    private static final int YEAR = 0;
    private static final int MONTH = 1;
    private static final int DAY = 2;
    private static final int FIELDS = 6;
    private static final int[] NATURAL_MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] NATURAL_MAX = {2100, 12, 31, 23, 59, 59};

    private final PickerOptions options;
    private final Activity activity;
    private final FrameLayout backdrop;
    private final View contentView;
    private final WheelView[] wheels = new WheelView[FIELDS];
    /** The date as year, month (1 to 12), day, hour, minute, second. */
    private final int[] values = new int[FIELDS];
    private final int[] start;
    private final int[] end;

    public TimePickerView(PickerOptions options) {
        this.options = options;
        this.activity = findActivity(options.context);
        if (activity == null) {
            throw new IllegalArgumentException("A TimePickerView shows over an activity: its context must be one");
        }
        if (options.layoutRes == 0) {
            throw new IllegalStateException("A TimePickerView needs its layout: setLayoutRes");
        }
        start = options.startDate == null ? NATURAL_MIN.clone() : toFields(options.startDate);
        end = options.endDate == null ? NATURAL_MAX.clone() : toFields(options.endDate);

        backdrop = new FrameLayout(activity);
        backdrop.setBackgroundColor(0x60000000);
        backdrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TimePickerView.this.options.cancelable) {
                    dismiss();
                }
            }
        });
        contentView = LayoutInflater.from(activity).inflate(options.layoutRes, backdrop, false);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        if (params.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            params.gravity = Gravity.BOTTOM;
        }
        // Taps on the picker's own empty parts stay with it.
        contentView.setClickable(true);
        backdrop.addView(contentView, params);
        if (options.customListener != null) {
            options.customListener.customLayout(contentView);
        }
        setUpWheels();
        Calendar now = Calendar.getInstance();
        setDate(now);
    }

    /**
     * Sets the wheels to this date (brought within the range); tells no listener.
     */
    public void setDate(Calendar date) {
        int[] fields = toFields(date);
        System.arraycopy(fields, 0, values, 0, FIELDS);
        fitValues();
        showValues();
    }

    public void show() {
        if (backdrop.getParent() == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(backdrop, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) backdrop.getParent();
        if (parent != null) {
            parent.removeView(backdrop);
        }
    }

    /**
     * Hands the wheels' date to the OnTimeSelectListener, with the picker's layout as the view.
     */
    public void returnData() {
        readWheels();
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(getDate(), contentView);
        }
    }

    private void setUpWheels() {
        List<WheelView> found = new ArrayList<>();
        collectWheels(contentView, found);
        boolean[] type = options.type == null ? new boolean[]{true, true, true, true, true, true} : options.type;
        if (found.size() >= FIELDS) {
            for (int i = 0; i < FIELDS; i++) {
                wheels[i] = found.get(i);
            }
            for (int i = FIELDS; i < found.size(); i++) {
                found.get(i).setVisibility(View.GONE);
            }
        } else {
            int next = 0;
            for (int i = 0; i < FIELDS && next < found.size(); i++) {
                if (i < type.length && type[i]) {
                    wheels[i] = found.get(next++);
                }
            }
            for (int i = next; i < found.size(); i++) {
                found.get(i).setVisibility(View.GONE);
            }
        }
        OnItemSelectedListener listener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                readWheels();
                showValues();
                if (options.timeSelectChangeListener != null) {
                    options.timeSelectChangeListener.onTimeSelectChanged(getDate());
                }
            }
        };
        for (int i = 0; i < FIELDS; i++) {
            WheelView wheel = wheels[i];
            if (wheel == null) {
                continue;
            }
            boolean shown = i < type.length && type[i];
            wheel.setVisibility(shown ? View.VISIBLE : View.GONE);
            wheel.setCyclic(false);
            if (options.labels != null && i < options.labels.length) {
                wheel.setLabel(options.labels[i]);
            }
            if (options.lineSpacingMultiplier != null) {
                wheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
            }
            if (options.textColorCenter != null) {
                wheel.setTextColorCenter(options.textColorCenter);
            }
            if (options.itemsVisibleCount != null) {
                wheel.setItemsVisibleCount(options.itemsVisibleCount);
            }
            if (options.dividerColor != null) {
                wheel.setDividerColor(options.dividerColor);
            }
            wheel.setOnItemSelectedListener(listener);
        }
    }

    private static void collectWheels(View view, List<WheelView> found) {
        if (view instanceof WheelView) {
            found.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectWheels(group.getChildAt(i), found);
            }
        }
    }

    /**
     * Takes each shown wheel's value, then brings the date within the range.
     */
    private void readWheels() {
        for (int i = 0; i < FIELDS; i++) {
            WheelView wheel = wheels[i];
            if (wheel != null && wheel.getVisibility() == View.VISIBLE && wheel.getAdapter() != null) {
                Object value = wheel.getAdapter().getItem(wheel.getCurrentItem());
                if (value instanceof Integer) {
                    values[i] = (Integer) value;
                }
            }
            // Each field is brought within its bounds before the next one's are worked out from it.
            values[i] = Math.max(minOf(i), Math.min(values[i], maxOf(i)));
        }
    }

    private void fitValues() {
        for (int i = 0; i < FIELDS; i++) {
            values[i] = Math.max(minOf(i), Math.min(values[i], maxOf(i)));
        }
    }

    /**
     * Gives each wheel the values it may offer now and turns it to the date's value.
     */
    private void showValues() {
        for (int i = 0; i < FIELDS; i++) {
            WheelView wheel = wheels[i];
            if (wheel == null) {
                continue;
            }
            int min = minOf(i);
            int max = maxOf(i);
            NumericWheelAdapter adapter = wheel.getAdapter() instanceof NumericWheelAdapter ? (NumericWheelAdapter) wheel.getAdapter() : null;
            if (adapter == null || adapter.indexOf(min) != 0 || adapter.getItemsCount() != max - min + 1) {
                wheel.setAdapter(new NumericWheelAdapter(min, max));
            }
            wheel.setCurrentItem(values[i] - min);
        }
    }

    /**
     * The lowest value the field may take, given the fields before it.
     */
    private int minOf(int field) {
        if (field == YEAR) {
            return start[YEAR];
        }
        return sameUpTo(start, field) ? start[field] : NATURAL_MIN[field];
    }

    /**
     * The highest value the field may take, given the fields before it.
     */
    private int maxOf(int field) {
        if (field == YEAR) {
            return end[YEAR];
        }
        int max = NATURAL_MAX[field];
        if (field == DAY) {
            Calendar month = Calendar.getInstance();
            month.clear();
            month.set(values[YEAR], values[MONTH] - 1, 1);
            max = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        return sameUpTo(end, field) ? Math.min(max, end[field]) : max;
    }

    /**
     * Whether the date's fields before this one are those of the limit.
     */
    private boolean sameUpTo(int[] limit, int field) {
        for (int i = 0; i < field; i++) {
            if (values[i] != limit[i]) {
                return false;
            }
        }
        return true;
    }

    private Date getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(values[0], values[1] - 1, values[2], values[3], values[4], values[5]);
        return calendar.getTime();
    }

    private static int[] toFields(Calendar calendar) {
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)};
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
