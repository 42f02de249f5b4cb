package com.example.registrytool.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.AppTest;
import com.example.registrytool.R;
import com.example.backend.Store;
import com.contrarywind.view.WheelView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the management screens' tests: rows of a list, the dialogs of the app's BottomDialog
 * helpers, the screen a tap opens, and staff put straight into the store.
 */
public abstract class ManageTest extends AppTest {

    /** Starts a screen as the app does and lets its first requests come back. */
    protected <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        settle();
        return activity;
    }

    /** The screen that activity started last, started in its turn. */
    protected <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    protected void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static int rows(RecyclerView list) {
        return list.getVisibility() != View.VISIBLE || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Turns the wheels of the options picker on show to those items and submits it. */
    protected void pick(Activity activity, int... items) {
        List<WheelView> wheels = new ArrayList<>();
        wheels(activity.findViewById(android.R.id.content), wheels);
        for (int i = 0; i < items.length; i++) {
            wheels.get(i).setCurrentItem(items[i]);
        }
        click(activity, R.id.btnSubmit);
    }

    private static void wheels(View view, List<WheelView> found) {
        if (view instanceof WheelView && view.getVisibility() == View.VISIBLE) {
            found.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Types into the field of a CustomEditView. */
    protected static void type(Activity activity, int customEditView, String text) {
        ((EditText) activity.findViewById(customEditView).findViewById(R.id.et_right)).setText(text);
    }

    /** Taps the confirm button of the BottomDialogCenter / BottomDialogBottom dialog on show. */
    protected void confirm() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm));
    }

    /** Taps the view that shows that text in the dialog on show (a choice of a list dialog). */
    protected void choose(String text) {
        View found = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (found == null) {
            fail("no choice " + text);
        }
        click(found);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A staff member of that district, put straight into the store. */
    protected static JSONObject staff(JSONObject district, String name, String mobile, int type, int status) {
        JSONObject admin = backend().newAdmin(name, mobile);
        admin.put("districtId", district.getIntValue("id"));
        admin.put("type", type);
        admin.put("status", status);
        return admin;
    }

    /** The district of a logged-in admin. */
    protected static JSONObject districtOf(JSONObject admin) {
        return backend().districtOf(admin);
    }

    protected static JSONObject record(String table, int id) {
        return backend().store().find(table, id);
    }

    protected static JSONObject first(String table, String key, Object value) {
        return backend().store().first(table, r -> String.valueOf(value).equals(r.getString(key)));
    }

    protected static Store store() {
        return backend().store();
    }
}
