package com.example.registrytool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.backend.RegistryBackend;
import com.example.backend.Store;
import com.example.registrytool.custom.view.MyProgressBaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageService;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test (surefire's default includes skip it): "runs" the app headless under Robolectric from
 * its launcher activity (the login), prints its view tree and writes a screenshot to
 * target/launch.png; then logs in by phone as the admin of the district "演示小区" with the code
 * the SMS stand-in got, and prints and shoots the home screen the login opens (target/home.png).
 * <p>
 * The app talks to the backend replacement (com.example.backend.RegistryBackend), started here on
 * a free port with that admin (mobile {@link #MOBILE}), two visitors' registrations and a camera
 * that saw one of the cars at the gate (the backend's push about it is handed to the app through
 * the JPush stand-in). With -Dregistrytool.baseUrl pointing elsewhere (e.g. at RegistryBackend's
 * own main) only the login is shown: the code is on that backend's console.
 *   mvn -Prun test-compile exec:exec        (or: java -cp ... org.junit.runner.JUnitCore com.example.registrytool.LaunchApp)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    static final String MOBILE = "13800000001";

    private RegistryBackend backend;

    public static void main(String[] args) {
        JUnitCore.main(LaunchApp.class.getName());
    }

    @Test
    public void launch() throws Exception {
        if (System.getProperty(MyProgressBaseActivity.BASE_URL_PROPERTY) == null) {
            backend = RegistryBackend.start(0);
            System.setProperty(MyProgressBaseActivity.BASE_URL_PROPERTY, backend.baseUrl());
        }
        System.out.println("backend: " + MyProgressBaseActivity.getBaseUrl());
        Context ctx = RuntimeEnvironment.getApplication();
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        if (launch == null) throw new AssertionError("no launcher activity in the manifest");
        ComponentName cn = launch.getComponent();
        System.out.println("launcher activity: " + cn.flattenToShortString());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(cn.getClassName());
        Activity a = Robolectric.buildActivity(cls, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        show(a, System.getProperty("launch.png", "target/launch.png"));
        if (backend == null) {
            return;
        }

        JSONObject gate = seed();
        ((EditText) a.findViewById(R.id.et_login_phone)).setText(MOBILE);
        a.findViewById(R.id.tv_login_send_code).performClick();
        settle();
        ((EditText) a.findViewById(R.id.et_login_code)).setText(backend.sms().lastCode(MOBILE));
        a.findViewById(R.id.tv_login_phone).performClick();
        settle();
        Intent next = shadowOf(a.getApplication()).getNextStartedActivity();
        System.out.println("after the login: " + next.getComponent().flattenToShortString());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> nextClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(nextClass, next).setup().get();
        settle();

        post("camera/plate", "gateId", gate.getString("id"), "carNumber", "京A12345");
        for (JSONObject push : backend.push().take()) {
            NotificationMessage message = new NotificationMessage();
            message.notificationExtras = push.getString("extras");
            JPushMessageService.deliver(ctx, message);
        }
        settle();
        show(home, System.getProperty("home.png", "target/home.png"));
    }

    /** The admin (管理员) of "演示小区" with its gate 东门, and two visitors registered; the gate. */
    private JSONObject seed() throws Exception {
        JSONObject district = backend.newDistrict("演示小区", 1);
        district.putAll(Store.record("addressSwitch", 0, "reasonSwitch", 0, "userSwitch", 0));
        JSONObject admin = backend.newAdmin("王管理", MOBILE);
        admin.putAll(Store.record("districtId", district.getIntValue("id"), "type", 3, "status", 1));
        JSONObject gate = Store.record("districtId", district.getIntValue("id"), "name", "东门", "entranceDevice", "摄像头",
                "exitDevice", "", "deviceType", "摄像头", "bluetoothInMac", "", "bluetoothOutMac", "");
        backend.store().insert("gate", gate);
        backend.store().insert("device", Store.record("gateId", gate.getIntValue("id"), "districtId", district.getIntValue("id"),
                "type", "摄像头", "side", "入场", "mac", "", "name", "东门入口摄像头"));
        post("visitor/registryAdd", "districtId", district.getString("id"), "userType", "1", "name", "京A12345",
                "mobile", "13900000001", "type", "本日单次");
        post("visitor/registryAdd", "districtId", district.getString("id"), "userType", "2", "name", "张三",
                "mobile", "13900000002", "type", "本日多次");
        return gate;
    }

    /** One form POST to the backend, as the visitors' phones and the gate camera send them. */
    private void post(String path, String... keysAndValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            form.append(form.length() > 0 ? "&" : "").append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            System.out.println(path + ": " + new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Runs the main looper until the backend has had no call and the looper nothing to do for a while. */
    private void settle() throws InterruptedException {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 500) {
            shadowOf(Looper.getMainLooper()).idle();
            if (backend.callsInProgress() > 0 || !shadowOf(Looper.getMainLooper()).isIdle()) {
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(10);
        }
    }

    /** Lays the screen out on a phone's size, prints its view tree and writes its screenshot. */
    private static void show(Activity a, String png) throws Exception {
        View root = a.getWindow().getDecorView();
        int w = 1080, h = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        System.out.println("screen: " + a.getClass().getName());
        dump(root, 0);

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File(png);
        try (OutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    private static void dump(View v, int depth) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try { sb.append(" #").append(v.getResources().getResourceEntryName(v.getId())); } catch (Exception ignored) { }
        }
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        sb.append(" [").append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
