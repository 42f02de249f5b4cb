package com.example.registrytool.custom;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

/**
 * Opens the picture picker (ImagePickerActivity), set up fluently on the one instance:
 * ImagePicker.getInstance().setTitle("相册").showCamera(true)...setImageLoader(loader)
 * .start(activity, requestCode). The picker lists the phone's pictures (and videos when asked),
 * lets the user choose up to maxCount of them or take a photo, and answers RESULT_OK with the
 * chosen files' paths as the string list extra "selectItems" (EXTRA_SELECT_ITEMS).
 */
public class ImagePicker {

    public static final String EXTRA_SELECT_ITEMS = "selectItems";

    /**
     * Shows a picture of the phone (given by its file path) in a cell of the picker.
     */
    public interface ImageLoader {
        void loadImage(ImageView imageView, String imagePath);
    }

    private static final ImagePicker INSTANCE = new ImagePicker();

    String title = "";
    boolean showCamera;
    boolean showImage = true;
    boolean showVideo;
    int maxCount = 1;
    boolean singleType;
    ImageLoader imageLoader;

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public ImagePicker setTitle(String title) {
        this.title = title;
        return this;
    }

    /** Whether the first cell takes a photo with the camera. */
    public ImagePicker showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    /** Whether the pictures are listed. */
    public ImagePicker showImage(boolean showImage) {
        this.showImage = showImage;
        return this;
    }

    /** Whether the videos are listed. */
    public ImagePicker showVideo(boolean showVideo) {
        this.showVideo = showVideo;
        return this;
    }

    /** How many items may be chosen at most. */
    public ImagePicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /** Whether pictures and videos may not be chosen together. */
    public ImagePicker setSingleType(boolean singleType) {
        this.singleType = singleType;
        return this;
    }

    public ImagePicker setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class), requestCode);
    }

    public void start(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.requireContext(), ImagePickerActivity.class), requestCode);
    }
}
