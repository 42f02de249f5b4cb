/*
 * Tests the personal-info screen. Name and phone changes go through one edit dialog, and each
 * change must reach the admin's record and the saved session, while a mobile number held by
 * another admin is refused. The avatar test grants permissions and mounts storage, then feeds the
 * album pick and the crop back as activity results in that order. At the end the uploaded image
 * bytes must equal the cropped file, and the admin's headUrl and the session must point at the
 * image's url. edit() and photo() are the shared steps.
 */
package com.example.registrytool.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.example.backend.ImageStorage;
import com.example.registrytool.R;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.view.MenuStyleTextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * 个人信息: the name and phone go to the backend through the edit dialog; the avatar is picked,
 * cropped, uploaded and kept as the admin's headUrl.
 */
public class MineChangeInfoActivityTest extends ManageTest {

    @Test
    public void changesNameAndPhoneThroughTheDialog() throws Exception {
        JSONObject admin = logIn("13800000001", 1, 3);
        backend().newAdmin("别人", "13900000002");
        MineChangeInfoActivity screen = open(MineChangeInfoActivity.class);

        edit(screen, R.id.tv_center_name_person, "王五");
        edit(screen, R.id.tv_center_phone, "13900000001");
        assertEquals("王五", admin.getString("name"));
        assertEquals("13900000001", admin.getString("mobile"));
        // The row on the screen updates as soon as the dialog is confirmed, without reopening the
        // screen.
        assertEquals("13900000001", ((MenuStyleTextView) screen.findViewById(R.id.tv_center_phone)).getRightText());
        // kept in the session: the screen opened again shows them
        MineChangeInfoActivity again = open(MineChangeInfoActivity.class);
        assertEquals("王五", ((MenuStyleTextView) again.findViewById(R.id.tv_center_name_person)).getRightText());
        assertEquals("13900000001", ((MenuStyleTextView) again.findViewById(R.id.tv_center_phone)).getRightText());

        // Another admin's mobile is their login: refused, the screen keeps the number it has.
        edit(screen, R.id.tv_center_phone, "13900000002");
        assertEquals("该手机号已被使用", toast());
        // The refused number leaves the stored mobile as the last one accepted.
        assertEquals("13900000001", admin.getString("mobile"));
        assertEquals("王五", ((MenuStyleTextView) screen.findViewById(R.id.tv_center_name_person)).getRightText());
    }

    @Test
    public void changesTheAvatarThroughTheUploader() throws Exception {
        JSONObject admin = logIn("13800000001", 1, 1);
        // Granted up front so the screen does not stop to ask for them before opening the album.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("storage");
        MineChangeInfoActivity screen = open(MineChangeInfoActivity.class);

        click(screen, R.id.ll_center_head_person);
        // Chooses the album option from the avatar dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_picture_photo));
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // Stands for the picture chosen in the album, returned as a file Uri.
        File picked = photo(new File(context().getCacheDir(), "picked.jpg"));
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Lets the screen handle the pick, which starts the crop request read next.
        settle();

        // The crop app writes the square it cut where the screen asked.
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // Writes a JPEG to the path the screen put in EXTRA_OUTPUT, since no crop app runs here.
        File cropped = photo(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
        settle();

        assertEquals("修改成功", toast());
        // The first stored image whose name ends in .jpg is taken to be the upload.
        JSONObject image = backend().store().first("image", stored -> stored.getString("name").endsWith(".jpg"));
        assertEquals(ImageStorage.url(backend(), image.getString("name")), admin.getString("headUrl"));
        // kept in the session, where the home and 我的 tabs read the avatar
        LoginBean.DataBean session = GsonUtils.gsonToBean((String) SPUtil.getData(context(), "loginBean", ""), LoginBean.DataBean.class);
        assertEquals(admin.getString("headUrl"), session.getAdmin().getHeadUrl());
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), (byte[]) image.get("bytes"));
    }

    /**
     * Tapping a row opens its edit dialog, the latest one shown, and confirm() taps that dialog's
     * confirm button.
     */
    private void edit(MineChangeInfoActivity screen, int row, String text) {
        click(screen, row);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_input)).setText(text);
        confirm();
    }

    private static File photo(File file) throws Exception {
        // Creates the parent directory if it is missing; the assertion fails if it cannot be made.
        assertTrue(file.getParentFile().isDirectory() || file.getParentFile().mkdirs());
        // try-with-resources closes the stream, so the file is complete before it is returned and
        // read.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8x8 bitmap compressed at quality 90 is enough to be a valid JPEG.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
