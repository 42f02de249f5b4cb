/*
 * Takes a snapshot of the shared photo list in onCreate and pages through it in a horizontal
 * RecyclerView. PagerSnapHelper settles each swipe on a single item. A scroll listener updates the
 * "n/total" label once motion stops. The starting photo is reached with a direct scroll, and its
 * label is set in the same step.
 */
package com.example.registrytool.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.view.BaseMapActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A record's photos (ParamConstant.arrayListAll, their URLs) full screen, one at a time, starting
 * at ParamConstant.pictureSubscript; a swipe turns to the next or previous one and the top shows
 * which one of how many ("2/3").
 */
public class PhotosListShowActivity extends BaseMapActivity {

    /**
     * Shared by onCreate and the scroll listener, which asks it for the snapped item's position.
     */
    private LinearLayoutManager layoutManager;
    private TextView tvPageIndex;
    /**
     * Fixed at creation, so the total shown stays the same even if the static list changes later.
     */
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos_list_show);
        setStatusBarColor("color0e");
        tvPageIndex = findViewById(R.id.tv_page_index);
        findViewById(R.id.iv_return).setOnClickListener(v -> finish());

        // A copy, so the adapter's data and count do not follow later changes to the static list
        // while this screen is open.
        List<String> photos = new ArrayList<>(ParamConstant.arrayListAll);
        count = photos.size();
        RecyclerView recyclerView = findViewById(R.id.rv_photos_list);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new PhotoAdapter(photos));
        // Makes the horizontal list behave like pages: each fling comes to rest with one photo
        // centred.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                // Can be null when no item is laid out. The label then keeps its previous value.
                View page = snapHelper.findSnapView(layoutManager);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && page != null) {
                    // The position is zero-based. For example, resting on the second of three
                    // photos gives 1, which shows "2/3".
                    showIndex(layoutManager.getPosition(page));
                }
            }
        });
        // A jump with no animation. The listener reports only when a swipe comes to rest, so the
        // first label is set directly on the next line.
        layoutManager.scrollToPosition(ParamConstant.pictureSubscript);
        showIndex(ParamConstant.pictureSubscript);
    }

    /**
     * Adds one to the zero-based position. Position 0 of 3 shows "1/3".
     */
    private void showIndex(int position) {
        tvPageIndex.setText((position + 1) + "/" + count);
    }

    /**
     * Binds each photo URL to one page item of item_photos_show_image_b_view.
     */
    private class PhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        PhotoAdapter(List<String> photos) {
            super(R.layout.item_photos_show_image_b_view, photos);
        }

        @Override
        protected void convert(BaseViewHolder helper, String url) {
            ImageView imageView = helper.getView(R.id.iv_photos_show);
            // Glide.with the activity ties each load to the activity's lifecycle, so loads still
            // pending stop when the screen is destroyed.
            Glide.with(PhotosListShowActivity.this).load(url).into(imageView);
        }
    }
}
