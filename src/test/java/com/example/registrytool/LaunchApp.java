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
import android.widget.TextView;

import com.example.backend.RegistryBackend;
import com.example.registrytool.custom.view.MyProgressBaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test (surefire's default includes skip it): "runs" the app's launcher activity headless under
 * Robolectric, prints its view tree and writes a screenshot to target/launch.png. The app talks to
 * the backend replacement (com.example.backend.RegistryBackend), started here on a free port unless
 * -Dregistrytool.baseUrl already points it elsewhere (e.g. at RegistryBackend's own main).
 *   mvn -Prun test-compile exec:exec        (or: java -cp ... org.junit.runner.JUnitCore com.example.registrytool.LaunchApp)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    public static void main(String[] args) {
        JUnitCore.main(LaunchApp.class.getName());
    }

    @Test
    public void launch() throws Exception {
        if (System.getProperty(MyProgressBaseActivity.BASE_URL_PROPERTY) == null) {
            RegistryBackend backend = RegistryBackend.start(0);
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

        View root = a.getWindow().getDecorView();
        int w = 1080, h = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        dump(root, 0);

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File(System.getProperty("launch.png", "target/launch.png"));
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
