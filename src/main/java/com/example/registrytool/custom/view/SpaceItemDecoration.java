package com.example.registrytool.custom.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space around the cells of a grid: half of each gap on either side of a cell, so that
 * neighbouring cells stand a whole gap apart.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpaceDp;
    private final int verticalSpaceDp;

    /**
     * @param horizontalSpaceDp the gap between cells side by side, in dp
     * @param verticalSpaceDp   the gap between rows, in dp
     */
    public SpaceItemDecoration(int horizontalSpaceDp, int verticalSpaceDp) {
        this.horizontalSpaceDp = horizontalSpaceDp;
        this.verticalSpaceDp = verticalSpaceDp;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        float density = view.getResources().getDisplayMetrics().density;
        int horizontal = Math.round(horizontalSpaceDp * density / 2);
        int vertical = Math.round(verticalSpaceDp * density / 2);
        outRect.set(horizontal, vertical, horizontal, vertical);
    }
}
