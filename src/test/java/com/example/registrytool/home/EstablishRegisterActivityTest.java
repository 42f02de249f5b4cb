/*
 * Drives the visitor registration form under Robolectric against the backend that
 * RegistryScreenTest provides, clicking its views and reading the rows the backend stores in its
 * "registry" table. Each test logs in with a type number, opens the form, fills it or picks a
 * photo, then clicks confirm and checks the stored record, the toast and whether the form
 * finished. The plate field shows a KeyboardView in a popup; tapKey and pressedKeysDrawn drive it
 * with synthetic touch events and read back the canvas calls Robolectric records. The plate in
 * view for the recogniser and the CAMERA preference outlive a test, so they are reset after each
 * one.
 */
package com.example.registrytool.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.alibaba.fastjson.JSONObject;
import com.clj.fastble.BleManager;
import com.example.backend.Store;
import com.example.registrytool.R;
import com.example.registrytool.custom.ImageInfo;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ocr.CameraActivity;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.custom.view.CollectPhotosShowActivity;
import com.hyperai.hyperlpr3.HyperLPR3;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class EstablishRegisterActivityTest extends RegistryScreenTest {

    /**
     * Builds the form through its whole creation lifecycle and runs settle before returning it, so
     * each test starts from the same settled screen.
     */
    private EstablishRegisterActivity openForm() {
        EstablishRegisterActivity form = Robolectric.buildActivity(EstablishRegisterActivity.class).setup().get();
        settle();
        return form;
    }

    /** An admin's form filled in for 张三 on foot, with a photo picked. */
    private EstablishRegisterActivity visitorOnFootWithAPhoto() throws Exception {
        logInAs(3);
        EstablishRegisterActivity form = openForm();
        // The assertions in registersAVisitorOnFootWithAPhoto show what this click leads to: the
        // registration saved from this form has userType 2 and the name 张三 rather than a plate.
        click(form.cetRegisterPlateNumber.getHintRightIv());
        form.cetRegisterName.getHintRightEditText().setText("张三");
        form.cetRegisterPhone.getHintRightEditText().setText("13900000001");
        // The postscript row's icon is clicked before pickPhoto, which then picks the photo for
        // that row.
        click(form.cevPostscript.getHintRightIv());
        pickPhoto(form);
        return form;
    }

    /**
     * Sets only the plate and the mobile; every other field keeps what the form already held, so
     * repeated calls in one test overwrite just these two.
     */
    private void fill(EstablishRegisterActivity form, String plate, String mobile) {
        form.cetRegisterPlateNumber.getHintRightEditText().setText(plate);
        form.cetRegisterPhone.getHintRightEditText().setText(mobile);
    }

    /**
     * The tests read index 0 as the first row saved and index 1 as the one saved after it.
     */
    private List<JSONObject> registrations() {
        return backend().store().table("registry");
    }

    /**
     * Clears the plate the recogniser sees and the CAMERA preference, which outlive an activity
     * and would otherwise carry into the next test.
     */
    @After
    public void nothingInView() {
        HyperLPR3.setPlateInView(null, 0);
        SPUtil.saveData(context(), ParamConstant.CAMERA, "");
    }

    @Test
    public void registersAVisitorOnFootWithAPhoto() throws Exception {
        EstablishRegisterActivity form = visitorOnFootWithAPhoto();

        click(form.stvRegisterVisitorConfirm);

        // createName is the logged-in staff name, and the photo URL points under the backend's
        // image/ path; reading it back proves the upload stored bytes.
        JSONObject registry = registrations().get(0);
        assertEquals("张三", registry.getString("name"));
        assertEquals(2, registry.getIntValue("userType"));
        assertEquals(2, registry.getIntValue("createType"));
        assertEquals(0, registry.getIntValue("status"));
        assertEquals(STAFF, registry.getString("createName"));
        assertEquals("本日单次", registry.getString("type"));
        String photo = registry.getString("remarkImage");
        assertTrue(photo, photo.startsWith(backend().baseUrl() + "image/"));
        try (InputStream in = new URL(photo).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
        // Success shows this toast and closes the form.
        assertEquals("登记成功", toast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void registersAVehicleTypedOnThePlateKeyboardAndLetsItIn() throws Exception {
        logInAs(1);
        // This test differs from the on-foot one in the login type, a CAMERA preference of "0" and
        // an entry barrier linked; together they lead to the release checked below.
        SPUtil.saveData(context(), ParamConstant.CAMERA, "0");
        linkBarrier("入场", ENTRY_MAC);
        EstablishRegisterActivity form = openForm();
        EditText plate = form.cetRegisterPlateNumber.getHintRightEditText();
        plate.requestFocus();
        settle();
        // Focusing the plate field shows the keyboard as a popup, so the latest popup window is
        // taken to be that keyboard.
        PopupWindow keyboard = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(keyboard.isShowing());
        // Each character is tapped by its key label, so the field's text proves every key typed
        // what it shows.
        for (char c : "京A12345".toCharArray()) {
            tapKey((KeyboardView) keyboard.getContentView(), String.valueOf(c));
        }
        assertEquals("京A12345", plate.getText().toString());
        form.cetRegisterPhone.getHintRightEditText().setText("13900000001");
        click(form.cevPostscript.getHintRightIv());
        pickPhoto(form);
        // With a photo present, a second click on the postscript icon opens the viewer instead of
        // the picker; deleting its only photo closes it, and the saved remarkImage ends up empty.
        click(form.cevPostscript.getHintRightIv());
        CollectPhotosShowActivity photos = next(form, CollectPhotosShowActivity.class);
        click(photos.findViewById(R.id.tv_file_delete));
        assertTrue(photos.isFinishing());
        // hookLoginCheckbox starts checked here, so confirm both registers and releases: status 5,
        // releaseName set, and the barrier-up bytes written first to the entry MAC.
        assertTrue(form.hookLoginCheckbox.isChecked());

        click(form.stvRegisterVisitorConfirm);

        JSONObject registry = registrations().get(0);
        assertEquals("京A12345", registry.getString("name"));
        assertEquals("", registry.getString("remarkImage"));
        assertEquals(5, registry.getIntValue("status"));
        assertEquals(STAFF, registry.getString("releaseName"));
        assertArrayEquals(BARRIER_UP, BleManager.getInstance().getWritten(ENTRY_MAC).get(0));
        assertTrue(form.isFinishing());
    }

    @Test
    public void deletingInThePhotoViewerRemovesOnlyThePhotoShown() throws Exception {
        logInAs(3);
        EstablishRegisterActivity form = openForm();
        click(form.cevPostscript.getHintRightIv());
        pickPhoto(form);
        // a second photo in the list the viewer shows
        ImageInfo second = new ImageInfo(EstablishRegisterActivity.imagePaths.get(0).getImagePathOrResId(), "选图");
        EstablishRegisterActivity.imagePaths.add(second);
        click(form.cevPostscript.getHintRightIv());
        CollectPhotosShowActivity photos = next(form, CollectPhotosShowActivity.class);

        click(photos.findViewById(R.id.tv_file_delete));

        // imagePaths is a static list, so the viewer's delete edits the form's list directly; only
        // the entry shown goes and the added second one stays.
        assertEquals(Collections.singletonList(second), EstablishRegisterActivity.imagePaths);
    }

    @Test
    public void aKeyIsDrawnPressedOnlyWhileHeldAndTheModeKeyWithItsLogo() throws Exception {
        logInAs(3);
        EstablishRegisterActivity form = openForm();
        form.cetRegisterPlateNumber.getHintRightEditText().requestFocus();
        settle();
        KeyboardView keyboardView = (KeyboardView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The first key is enough: the test only needs some key to press.
        Keyboard.Key key = keyboardView.getKeyboard().getKeys().get(0);
        long now = SystemClock.uptimeMillis();
        // The touch lands one pixel inside the key's top-left corner, so it hits that key.
        keyboardView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, key.x + 1, key.y + 1, 0));
        assertEquals(1, pressedKeysDrawn(keyboardView));
        // the finger slides off the keyboard and the gesture is cancelled there
        keyboardView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_CANCEL, key.x + 1, -100, 0));
        settle();
        // After the cancel no key may stay drawn pressed, even though no ACTION_UP came.
        assertEquals(0, pressedKeysDrawn(keyboardView));

        // A full draw is checked for the mode key's logo by its drawable name in the canvas
        // description Robolectric records.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1000, Bitmap.Config.ARGB_8888));
        keyboardView.onDraw(canvas);
        assertTrue(shadowOf(canvas).getDescription(), shadowOf(canvas).getDescription().contains("mipmap/logo_a"));
    }

    /** How many key backgrounds the plate keyboard draws in the pressed tint. */
    private static int pressedKeysDrawn(KeyboardView keyboardView) {
        // Robolectric records each drawRoundRect with its paint; a pressed key is told apart by a
        // colour filter on that paint, so the count is of filtered round rects.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1000, Bitmap.Config.ARGB_8888));
        keyboardView.onDraw(canvas);
        int pressed = 0;
        for (int i = 0; i < shadowOf(canvas).getRoundRectPaintHistoryCount(); i++) {
            pressed += shadowOf(canvas).getDrawnRoundRect(i).paint.getColorFilter() != null ? 1 : 0;
        }
        return pressed;
    }

    /** Taps the key with that label on the plate keyboard, as a finger would. */
    private void tapKey(KeyboardView keyboardView, String label) {
        // Matches on label text, skipping keys with no label, and taps the key's centre: for a key
        // at x 100 with width 80 the touch lands at x 140. Down and up share one down time and
        // come 50 ms apart, so the view sees a short tap.
        for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
            if (key.label != null && key.label.toString().equals(label)) {
                long now = SystemClock.uptimeMillis();
                float x = key.x + key.width / 2f;
                float y = key.y + key.height / 2f;
                keyboardView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                keyboardView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                settle();
                return;
            }
        }
        // Fails at once when no key carries the label, instead of typing nothing silently.
        throw new AssertionError("no key " + label);
    }

    /**
     * Four refusals in one form, checked in order: plate format, mobile length, the blacklist,
     * then the channel switch; each fill fixes the previous cause, so only one reason is left per
     * confirm.
     */
    @Test
    public void refusesABadPlateABadMobileABlacklistedPlateAndAClosedChannel() throws Exception {
        logInAs(3);
        backend().store().insert("black", Store.record("car", "京A66666", "reason", "跟车入场",
                "admin", STAFF, "districtId", district.getIntValue("id")));
        EstablishRegisterActivity form = openForm();

        fill(form, "京A123", "13900000001");
        click(form.stvRegisterVisitorConfirm);
        assertEquals("请输入正确的车牌号", toast());

        fill(form, "京A12345", "1390000");
        click(form.stvRegisterVisitorConfirm);
        assertEquals("请正确填写手机号", toast());

        fill(form, "京A66666", "13900000001");
        click(form.stvRegisterVisitorConfirm);
        assertEquals("该车辆已被拉黑，无法登记", toast());

        // Putting regSwitchAdmin 0 on the district closes the admin channel while plate and mobile
        // are now valid.
        district.put("regSwitchAdmin", 0);
        fill(form, "京A12345", "13900000001");
        click(form.stvRegisterVisitorConfirm);
        assertEquals("该登记渠道未开启", toast());

        // No confirm stored anything and the form stays open after every refusal.
        assertTrue(registrations().isEmpty());
        assertFalse(form.isFinishing());
    }

    @Test
    public void aNetworkErrorInTheBlacklistCheckLeavesTheFormToBeSentAgain() throws Exception {
        logInAs(3);
        EstablishRegisterActivity form = openForm();
        fill(form, "京A12345", "13900000001");
        String baseUrl = backend().baseUrl();
        // no backend answers under this path: the request fails as without a network
        System.setProperty(MyProgressBaseActivity.BASE_URL_PROPERTY, baseUrl.replace("/djb/", "/down/"));
        click(form.stvRegisterVisitorConfirm);
        // The base URL is restored before the assert, so the second click reaches the backend
        // again.
        System.setProperty(MyProgressBaseActivity.BASE_URL_PROPERTY, baseUrl);
        // The failed check must leave confirm enabled, otherwise the form could not be sent again.
        assertTrue(form.stvRegisterVisitorConfirm.isEnabled());

        click(form.stvRegisterVisitorConfirm);

        assertEquals("京A12345", registrations().get(0).getString("name"));
    }

    @Test
    public void aFailedPhotoUploadLeavesTheFormToBeSentAgain() throws Exception {
        EstablishRegisterActivity form = visitorOnFootWithAPhoto();
        // Deleting the picked file makes the photo upload fail; asserting the delete also proves
        // the file existed.
        assertTrue(((File) EstablishRegisterActivity.imagePaths.get(0).getImagePathOrResId()).delete());

        click(form.stvRegisterVisitorConfirm);

        assertEquals("上传图片至阿里云失败,请重试!", toast());
        assertTrue(registrations().isEmpty());
        // The failed upload stores no registration and leaves confirm enabled for a retry.
        assertTrue(form.stvRegisterVisitorConfirm.isEnabled());
    }

    @Test
    public void aContactThatCannotBeReadAsksForTheNumberByHand() throws Exception {
        logInAs(3);
        EstablishRegisterActivity form = openForm();
        click(form.cetRegisterPhone.getHintRightIv());
        // The phone row's icon starts a contact pick for a result, which the test answers by hand
        // below.
        Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, request.getAction());

        // no contacts provider answers here: the query gives no cursor
        shadowOf(form).receiveResult(request, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/data/1")));
        settle();

        assertEquals("获取电话号码失败，请重试或手动输入电话号码", toast());
        // The phone field stays empty, so the number has to be typed in.
        assertEquals("", form.cetRegisterPhone.getRightEditText());
    }

    @Test
    public void replacesTheRegistrationOfAVehicleAlreadyWaiting() throws Exception {
        logInAs(3);
        int old = registered(1, "京A12345", "13900000001");
        EstablishRegisterActivity form = openForm();
        fill(form, "京A12345", "13900000002");
        click(form.stvRegisterVisitorConfirm);
        // Confirming a plate already waiting stores nothing yet and shows a dialog; only its 替换登记
        // button sets the old row to status 3 and saves the new one.
        assertEquals(1, registrations().size());

        clickInDialog("替换登记");

        assertEquals(3, record(old).getIntValue("status"));
        JSONObject replacement = registrations().get(1);
        assertEquals("13900000002", replacement.getString("mobile"));
        assertEquals(0, replacement.getIntValue("status"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void correctsARegistrationFromItsDetails() throws Exception {
        logInAs(3);
        int old = registered(2, "张三", "13900000001");
        Bundle extras = new Bundle();
        // The details screen gets the row in the form the home list hands over, under the
        // "registry" extra.
        extras.putSerializable("registry", fromHomeList(old));
        RegistrationDetailsUndoneActivity details = Robolectric.buildActivity(RegistrationDetailsUndoneActivity.class,
                new Intent().putExtras(extras)).setup().get();
        click(details.findViewById(R.id.tv_error_correction));
        EstablishRegisterActivity form = next(details, EstablishRegisterActivity.class);
        settle();
        // The button's text shows the form opened in correction mode, with the old name already
        // filled in.
        assertEquals("确认纠错", form.stvRegisterVisitorConfirm.getText().toString());
        assertEquals("张三", form.cetRegisterName.getRightEditText());

        form.cetRegisterPhone.getHintRightEditText().setText("13900000009");
        click(form.stvRegisterVisitorConfirm);

        // Correcting sets the old row to status 4 and saves a new row with the changed mobile.
        assertEquals(4, record(old).getIntValue("status"));
        JSONObject corrected = registrations().get(1);
        assertEquals("张三", corrected.getString("name"));
        assertEquals("13900000009", corrected.getString("mobile"));
        assertEquals(0, corrected.getIntValue("status"));
        assertEquals("纠错成功", toast());
    }

    @Test
    public void theCameraFillsInThePlateItReads() throws Exception {
        logInAs(3);
        EstablishRegisterActivity form = openForm();
        // Camera permission, a declared and allowed all-files access and an external directory are
        // set up so that the camera screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // all-files access, which the manifest declares, granted, as the screen asks for it from Android 11 on
        assertTrue(Arrays.asList(context().getPackageManager().getPackageInfo(context().getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE));
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(context().getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                android.os.Process.myUid(), context().getPackageName(), AppOpsManager.MODE_ALLOWED);
        form.cetRegisterPlateNumber.getHintRightEditText().requestFocus();
        settle();
        PopupWindow keyboard = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The 识别 key on the plate keyboard opens CameraActivity.
        tapKey((KeyboardView) keyboard.getContentView(), "识别");
        CameraActivity camera = next(form, CameraActivity.class);
        TextView recognise = camera.findViewById(R.id.tv_camera_recognise);

        click(recognise);
        // With no plate in view, recognising shows this toast and the camera screen stays open.
        assertEquals("未识别到车牌，请对准车牌重试", toast());
        assertFalse(camera.isFinishing());

        // Once a plate is in view, a second recognise closes the camera and the form's plate field
        // holds the plate that was read.
        HyperLPR3.setPlateInView("京B54321", 0.95f);
        click(recognise);
        assertTrue(camera.isFinishing());
        assertEquals("京B54321", form.cetRegisterPlateNumber.getRightEditText());
    }
}
