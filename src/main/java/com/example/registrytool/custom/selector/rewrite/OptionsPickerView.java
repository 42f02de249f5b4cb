package com.example.registrytool.custom.selector.rewrite;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * An options picker over the activity, on the caller's own layout: built once (the layout is
 * inflated and handed to the CustomListener at once), then show() lays it over the activity's
 * content, at the bottom, on a dimmed backdrop that keeps taps from the screen below and closes
 * the picker, and dismiss() takes it away again.
 * <p>
 * The layout's WheelViews, found in layout order, are the wheels of options 1 to 4; those the
 * picker does not use are hidden. setNPicker fills the first two with independent lists;
 * setPicker fills up to four cascading ones, each level's lists nested one deeper, indexed by the
 * wheels before it: turning a wheel gives the wheels after it the items under its choice, each
 * keeping its index where the new items reach that far. Items that implement IPickerViewData show
 * getPickerViewText().
 */
public class OptionsPickerView<T> {

    private static final int LEVELS = 4;

    private final OnOptionsSelectListener listener;
    private final Activity activity;
    private final FrameLayout backdrop;
    private final View contentView;
    private final List<WheelView> wheels = new ArrayList<>();
    /**
     * The items of each wheel: for a cascade, level k is nested k deep (null: wheel not in use).
     */
    private final List<?>[] levels = new List<?>[LEVELS];
    private boolean cascading;

    OptionsPickerView(OptionsPickerBuilder builder) {
        this.listener = builder.listener;
        this.activity = findActivity(builder.context);
        if (activity == null) {
            throw new IllegalArgumentException("An OptionsPickerView shows over an activity: its context must be one");
        }
        if (builder.layoutRes == 0) {
            throw new IllegalStateException("An OptionsPickerView needs its layout: setLayoutRes");
        }
        backdrop = new FrameLayout(activity);
        backdrop.setBackgroundColor(0x60000000);
        backdrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView = LayoutInflater.from(activity).inflate(builder.layoutRes, backdrop, false);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        if (params.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            params.gravity = Gravity.BOTTOM;
        }
        // Taps on the picker's own empty parts stay with it.
        contentView.setClickable(true);
        backdrop.addView(contentView, params);
        if (builder.customListener != null) {
            builder.customListener.customLayout(contentView);
        }
        collectWheels(contentView, wheels);
        for (int i = 0; i < wheels.size(); i++) {
            WheelView wheel = wheels.get(i);
            wheel.setCyclic(false);
            if (builder.itemVisibleCount != null) {
                wheel.setItemsVisibleCount(builder.itemVisibleCount);
            }
            if (builder.dividerColor != null) {
                wheel.setDividerColor(builder.dividerColor);
            }
            if (builder.textColorCenter != null) {
                wheel.setTextColorCenter(builder.textColorCenter);
            }
            if (builder.contentTextSize != null) {
                wheel.setTextSize(builder.contentTextSize);
            }
            final int level = i;
            wheel.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    if (cascading) {
                        showLevelsFrom(level + 1);
                    }
                }
            });
            wheel.setVisibility(View.GONE);
        }
    }

    /**
     * Two independent wheels; a null second list leaves one wheel.
     */
    public void setNPicker(List<T> options1Items, List<T> options2Items) {
        cascading = false;
        setLevels(options1Items, options2Items, null, null);
        showLevelsFrom(0);
    }

    /**
     * Up to four cascading wheels: options2Items.get(i) are the items under item i of the first
     * wheel, options3Items.get(i).get(j) those under item j of the second, and so on; a null level
     * and those after it leave their wheels out.
     */
    public void setPicker(List<T> options1Items, List<? extends List<String>> options2Items,
                          List<? extends List<? extends List<String>>> options3Items,
                          List<? extends List<? extends List<? extends List<String>>>> options4Items) {
        cascading = true;
        setLevels(options1Items, options2Items, options3Items, options4Items);
        showLevelsFrom(0);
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
     * Hands the four wheels' indexes to onOptionsSelect (0 for a wheel not in use).
     */
    public void returnData() {
        if (listener != null) {
            listener.onOptionsSelect(current(0), current(1), current(2), current(3), contentView);
        }
    }

    /**
     * Hands the first two wheels' indexes to onOptionsSelectB; the picker stays open.
     */
    public void returnDataB() {
        if (listener != null) {
            listener.onOptionsSelectB(current(0), current(1), contentView);
        }
    }

    private void setLevels(List<?>... given) {
        boolean inUse = true;
        for (int i = 0; i < LEVELS; i++) {
            inUse = inUse && given[i] != null;
            levels[i] = inUse ? given[i] : null;
        }
        int needed = 0;
        while (needed < LEVELS && levels[needed] != null) {
            needed++;
        }
        if (needed > wheels.size()) {
            throw new IllegalStateException("The picker's layout has " + wheels.size() + " wheels, " + needed + " are needed");
        }
    }

    /**
     * Gives the wheels from this level on their items, each keeping its index where it can.
     */
    private void showLevelsFrom(int from) {
        for (int i = from; i < wheels.size(); i++) {
            WheelView wheel = wheels.get(i);
            if (i >= LEVELS || levels[i] == null) {
                wheel.setVisibility(View.GONE);
                continue;
            }
            int index = wheel.getCurrentItem();
            wheel.setAdapter(new ArrayWheelAdapter<>(itemsOf(i)));
            wheel.setCurrentItem(index);
            wheel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The items of a wheel: its own list, or for a cascade the list under the choices before it
     * (empty when there is none).
     */
    private List<?> itemsOf(int level) {
        if (!cascading) {
            return levels[level];
        }
        Object node = levels[level];
        for (int i = 0; i < level; i++) {
            List<?> list = (List<?>) node;
            int index = current(i);
            node = index < list.size() ? list.get(index) : null;
            if (node == null) {
                return new ArrayList<>();
            }
        }
        return (List<?>) node;
    }

    private int current(int level) {
        if (level >= wheels.size() || levels[level] == null) {
            return 0;
        }
        return wheels.get(level).getCurrentItem();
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
