package com.example.registrytool.custom;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves an image (a gate's QR card) into the phone's pictures, the way Android 10 and later
 * want it: through the MediaStore, under Pictures/.
 */
public final class SavePicUtils {

    private static final SavePicUtils INSTANCE = new SavePicUtils();

    private SavePicUtils() {
    }

    public static SavePicUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the saved picture's Uri, or null when it could not be written.
     */
    public Uri saveImage29(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtil.showToast(context, "保存失败");
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "QR_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            ToastUtil.showToast(context, "保存失败");
            return null;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException | NullPointerException e) {
            ToastUtil.showToast(context, "保存失败");
            return null;
        }
        ToastUtil.showToast(context, "已保存到相册");
        return uri;
    }
}
