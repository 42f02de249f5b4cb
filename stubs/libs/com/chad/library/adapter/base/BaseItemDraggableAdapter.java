/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base, not served by any
 * registry): the app's adapters extend it, and use nothing of it but what BaseQuickAdapter has.
 */
package com.chad.library.adapter.base;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * A BaseQuickAdapter (the app drags and swipes no rows).
 */
public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseItemDraggableAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }
}
