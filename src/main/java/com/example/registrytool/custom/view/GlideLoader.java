package com.example.registrytool.custom.view;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.registrytool.custom.ImagePicker;

/**
 * The image loader the screens give the ImagePicker: shows a picture of the phone through Glide.
 */
public class GlideLoader implements ImagePicker.ImageLoader {

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath).centerCrop().into(imageView);
    }
}
