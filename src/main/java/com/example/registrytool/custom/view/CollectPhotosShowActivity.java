/*
 * Shows the photos in EstablishRegisterActivity.imagePaths in a horizontal RecyclerView and lets
 * the user remove one. The adapter is given that static list, so a delete here changes the list
 * other screens read. The return button closes the screen; delete removes the item at the first
 * visible position and then closes.
 */
package com.example.registrytool.custom.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.custom.ImageInfo;
import com.example.registrytool.home.EstablishRegisterActivity;

import java.util.List;

public class CollectPhotosShowActivity extends BaseMapActivity implements View.OnClickListener {

    @BindView(R.id.rv_photos_show)
    RecyclerView recyclerView;
    @BindView(R.id.tv_file_delete)
    MarkPhoneTextView tvFileDelete;
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.tv_page_index)
    TextView tvPageIndex;

    private MyAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_photos_show);
        ButterKnife.bind(this);
        setStatusBarColor("color0e");
        tvFileDelete.getText().setTextColor(getResources().getColor(R.color.colorFF));
        ivReturn.setOnClickListener(this);
        tvFileDelete.setOnClickListener(this);

        // The adapter gets the shared list, not a separate one.
        adapter = new MyAdapter(R.layout.item_photos_show_image_b_view, EstablishRegisterActivity.imagePaths);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_return) {
            finish();
        } else if (id == R.id.tv_file_delete) {
            // Delete removes the photo on screen from the shared list, then closes.
            EstablishRegisterActivity.imagePaths.remove(((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
            finish();
        }
    }

    private class MyAdapter extends BaseQuickAdapter<ImageInfo, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<ImageInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ImageInfo imageInfo) {
            ImageView imageView = baseViewHolder.getView(R.id.iv_photos_show);
            Glide.with(mContext).load(imageInfo.getImagePathOrResId()).into(imageView);
        }
    }
}
