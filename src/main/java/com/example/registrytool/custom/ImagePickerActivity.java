/*
 * Builds the picker screen from the shared ImagePicker settings and keeps its state in four
 * fields: paths (the grid's files in query order), videoPaths (which of those are videos),
 * selected (the chosen paths in tap order, which is also the result order) and photoPath (the
 * pending camera file). onCreate asks for any missing read permissions and still loads the media
 * at once, and a later grant reloads it. Taps go through choose() or openCamera(); each refreshes
 * the grid and the count, and answer() hands selected back to the caller.
 */
package com.example.registrytool.custom;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.BaseActivity;
import com.example.registrytool.custom.view.SpaceItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The picker that ImagePicker opens, with the settings last made on it: a grid of the phone's
 * pictures (MediaStore, newest first; videos too when showVideo), the camera in the first cell when
 * showCamera, and a 确定 button with the count. Tapping a cell chooses it (up to maxCount) or
 * un-chooses it. 确定, or a photo taken, answers RESULT_OK with the chosen files' paths as
 * "selectItems"; back answers RESULT_CANCELED. A photo is written to files/photos through the
 * FileProvider AUTHORITY by whatever camera app answers ACTION_IMAGE_CAPTURE.
 */
public class ImagePickerActivity extends BaseActivity {

    /**
     * Must equal the authority of a FileProvider declared for this app that covers files/photos,
     * or getUriForFile throws IllegalArgumentException in takePhoto.
     */
    public static final String AUTHORITY = "com.example.registrytool.imagepicker";

    /**
     * The three request codes differ so onActivityResult and onRequestPermissionsResult can tell
     * the requests apart.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final int REQUEST_READ_PERMISSION = 2;
    private static final int REQUEST_CAMERA_PERMISSION = 3;
    /**
     * Bundle key that keeps photoPath when the activity is recreated while the camera app is in
     * front.
     */
    private static final String STATE_PHOTO_PATH = "photoPath";

    private final ImagePicker picker = ImagePicker.getInstance();
    private final List<String> paths = new ArrayList<>();
    /**
     * choose() looks paths up here to tell videos from pictures.
     */
    private final Set<String> videoPaths = new HashSet<>();
    /**
     * An ArrayList because putStringArrayListExtra needs one; a path's index plus one is the
     * number shown on its cell.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private final PickerAdapter adapter = new PickerAdapter();
    private TextView tvConfirm;
    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);
        // Restoring photoPath lets onActivityResult find the photo file even after recreation.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString(STATE_PHOTO_PATH);
        }
        ((TextView) findViewById(R.id.tv_app_bar_title)).setText(picker.title);
        findViewById(R.id.rl_app_bar_back).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.rv_image_picker);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.addItemDecoration(new SpaceItemDecoration(4, 4));
        recyclerView.setAdapter(adapter);
        tvConfirm = findViewById(R.id.tv_image_picker_confirm);
        tvConfirm.setOnClickListener(v -> {
            if (selected.isEmpty()) {
                ToastUtil.showToast(this, "请选择图片");
            } else {
                answer();
            }
        });
        // Shows "确定(0/maxCount)" before any tap.
        showCount();
        List<String> missing = new ArrayList<>();
        for (String permission : readPermissions()) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Loading goes ahead while the request is pending: without the permission, query() catches
        // SecurityException and the grid stays empty until a grant reloads it.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_READ_PERMISSION);
        }
        loadMedia();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_PHOTO_PATH, photoPath);
    }

    /**
     * Below API 33 one storage permission covers pictures and videos. From 33 each kind has its
     * own permission, asked only for the kinds shown; with showImage true and showVideo false,
     * only READ_MEDIA_IMAGES is requested.
     */
    private List<String> readPermissions() {
        List<String> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT < 33) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            return permissions;
        }
        if (picker.showImage) {
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
        }
        if (picker.showVideo) {
            permissions.add(Manifest.permission.READ_MEDIA_VIDEO);
        }
        return permissions;
    }

    /**
     * Clearing first stops a reload from listing each file twice. Pictures are added before
     * videos, each sorted newest first, so when both are shown every video follows all the
     * pictures rather than mixing by date.
     */
    private void loadMedia() {
        paths.clear();
        videoPaths.clear();
        if (picker.showImage) {
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false);
        }
        if (picker.showVideo) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true);
        }
        adapter.notifyDataSetChanged();
    }

    private void query(Uri uri, boolean video) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = getContentResolver().query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            if (cursor == null) {
                return;
            }
            // DATA holds the file path; a row whose path is null is skipped.
            int column = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(column);
                if (path != null) {
                    paths.add(path);
                    if (video) {
                        videoPaths.add(path);
                    }
                }
            }
        } catch (SecurityException e) {
            // not allowed to read the media yet: the grid stays empty until the permission comes
        }
    }

    /**
     * The checks run in order: a chosen path is always un-chosen, even at the limit, and the limit
     * is tested before the type rule. The type rule compares only with the first chosen item, so
     * with singleType and a picture chosen first, videos are refused. Removing an item moves the
     * later numbers down by one, since the whole grid is redrawn.
     */
    private void choose(String path) {
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= picker.maxCount) {
            ToastUtil.showToast(this, "最多只能选择" + picker.maxCount + "张");
        } else if (picker.singleType && !selected.isEmpty()
                && videoPaths.contains(selected.get(0)) != videoPaths.contains(path)) {
            ToastUtil.showToast(this, "图片和视频不能同时选择");
        } else {
            selected.add(path);
        }
        adapter.notifyDataSetChanged();
        showCount();
    }

    private void showCount() {
        tvConfirm.setText("确定(" + selected.size() + "/" + picker.maxCount + ")");
    }

    /**
     * The limit is checked before the camera opens, because onActivityResult adds a taken photo
     * and answers without checking again.
     */
    private void openCamera() {
        if (selected.size() >= picker.maxCount) {
            ToastUtil.showToast(this, "最多只能选择" + picker.maxCount + "张");
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        } else {
            takePhoto();
        }
    }

    /**
     * The millisecond stamp keeps successive photos from sharing a name. photoPath is set only
     * after startActivityForResult succeeds, so with no camera app it keeps its old value. The
     * write flag lets the camera app write to the content URI.
     */
    private void takePhoto() {
        File dir = new File(getFilesDir(), "photos");
        dir.mkdirs();
        File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, AUTHORITY, photo))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
            photoPath = photo.getPath();
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(this, "没有可用的相机");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, or no pending photo, are ignored.
        if (requestCode != REQUEST_TAKE_PHOTO || photoPath == null) {
            return;
        }
        File photo = new File(photoPath);
        // An empty file means the camera wrote nothing even if it reported OK; that file, like the
        // file of a cancelled shot, is deleted.
        if (resultCode == RESULT_OK && photo.length() > 0) {
            selected.add(photoPath);
            answer();
        } else {
            photo.delete();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array (an interrupted request) counts as denied; otherwise every
        // permission must be granted. A denied read request shows no message and leaves the grid
        // empty.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (requestCode == REQUEST_READ_PERMISSION && granted) {
            loadMedia();
        } else if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (granted) {
                takePhoto();
            } else {
                ToastUtil.showToast(this, "需要相机权限才能拍照");
            }
        }
    }

    private void answer() {
        // Paths come back in tap order, with a taken photo last.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImagePicker.EXTRA_SELECT_ITEMS, selected));
        finish();
    }

    private static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivImage;
        final TextView tvCamera;
        final TextView tvCheck;

        Holder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image_picker);
            tvCamera = itemView.findViewById(R.id.tv_image_picker_camera);
            tvCheck = itemView.findViewById(R.id.tv_image_picker_check);
        }
    }

    private class PickerAdapter extends RecyclerView.Adapter<Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_picker, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // With showCamera, position 0 is the camera and every later position maps one back
            // into paths, so position 3 shows paths.get(2).
            boolean camera = picker.showCamera && position == 0;
            holder.tvCamera.setVisibility(camera ? View.VISIBLE : View.GONE);
            holder.ivImage.setVisibility(camera ? View.GONE : View.VISIBLE);
            holder.tvCheck.setVisibility(camera ? View.GONE : View.VISIBLE);
            if (camera) {
                holder.itemView.setOnClickListener(v -> openCamera());
                return;
            }
            String path = paths.get(position - (picker.showCamera ? 1 : 0));
            picker.imageLoader.loadImage(holder.ivImage, path);
            // -1 means the path is not chosen: an empty label on translucent black. Otherwise the
            // label is the 1-based pick order, so the second chosen item shows "2".
            int order = selected.indexOf(path);
            holder.tvCheck.setText(order < 0 ? "" : String.valueOf(order + 1));
            holder.tvCheck.setBackgroundColor(order < 0 ? 0x66000000
                    : ContextCompat.getColor(ImagePickerActivity.this, R.color.color359ED5));
            // The listener is set again on every bind because holders are recycled for other
            // paths.
            holder.itemView.setOnClickListener(v -> choose(path));
        }

        @Override
        public int getItemCount() {
            return paths.size() + (picker.showCamera ? 1 : 0);
        }
    }
}
