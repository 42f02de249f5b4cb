/*
 * Stand-in for Acp (com.mylhyl.acp, not served by any registry): asks the user for runtime
 * permissions and tells the caller the outcome, written from the app's callers.
 */
package com.mylhyl.acp;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runtime permissions: request(options, listener) checks each permission; when all are granted it
 * calls onGranted at once. Otherwise it asks the user for the missing ones through the caller's
 * activity (the context handed to getInstance, or the activity it wraps) and, on the answer, calls
 * onGranted when all were granted, else onDenied with those refused. Without an activity to ask
 * from, the missing ones are refused. Under Robolectric a test grants permissions beforehand with
 * shadowOf(application).grantPermissions(...), or answers the request with
 * activity.onRequestPermissionsResult(...) (ShadowActivity.getLastRequestedPermission() has it).
 */
public class Acp {

    private static Acp instance;

    private static int requestCount;

    private Context context;

    private Acp() {
    }

    /**
     * The one Acp, asking from this context from now on.
     */
    public static synchronized Acp getInstance(Context context) {
        if (instance == null) {
            instance = new Acp();
        }
        instance.context = context;
        return instance;
    }

    public void request(AcpOptions options, final AcpListener listener) {
        final List<String> missing = new ArrayList<>();
        for (String permission : options.getPermissions()) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        ComponentActivity activity = findActivity(context);
        if (activity == null) {
            listener.onDenied(missing);
            return;
        }
        // Registered without a lifecycle so that it can be asked at any time; it is dropped again
        // once the answer is in.
        final List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>(1);
        launcher.add(activity.getActivityResultRegistry().register("com.mylhyl.acp#" + (++requestCount),
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        launcher.get(0).unregister();
                        List<String> denied = new ArrayList<>();
                        for (String permission : missing) {
                            if (!Boolean.TRUE.equals(result.get(permission))) {
                                denied.add(permission);
                            }
                        }
                        if (denied.isEmpty()) {
                            listener.onGranted();
                        } else {
                            listener.onDenied(denied);
                        }
                    }
                }));
        launcher.get(0).launch(missing.toArray(new String[0]));
    }

    private static ComponentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof ComponentActivity) {
                return (ComponentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
