/*
 * Checks under Robolectric that the manifest's launcher intent names LoginWeChatActivity, and that
 * this activity, built and set up from that intent, inflates a layout holding the phone-number
 * field.
 */
package com.example.registrytool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.example.registrytool.login.LoginWeChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherIsTheLoginScreen() {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        assertNotNull(launch);
        assertEquals(LoginWeChatActivity.class.getName(), launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(LoginWeChatActivity.class, launch).setup().get();
        // Finding the field shows the login layout was really inflated, not only that the activity
        // object was created.
        assertNotNull(activity.findViewById(R.id.et_login_phone));
    }
}
