package com.example.registrytool.mine.resident;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.contrarywind.view.WheelView;
import com.example.backend.Store;
import com.example.registrytool.AppTest;
import com.example.registrytool.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the resident screens' tests: an admin (管理员) logged in to a district, and the
 * district's buildings, residents, cars and parking spaces put straight into the backend's store.
 */
public abstract class ResidentScreenTest extends AppTest {

    protected static final String MOBILE = "13800138000";

    protected int districtId;

    /** Logs in as the administrator of a new district of that type. */
    protected void logInDistrict(int districtType) throws Exception {
        districtId = logIn(MOBILE, districtType, 3).getIntValue("districtId");
    }

    /** A building of the district (table "building", as admin/buildingAdd keeps it). */
    protected int building(String name, int unit, int floor, int room, String mobile) {
        return backend().store().insert("building", Store.record("districtId", districtId, "name", name,
                "unit", unit, "minFloor", 1, "floor", floor, "minRoom", 1, "room", room, "address", name + "地址",
                "mobile", mobile, "keeper", ""));
    }

    /** A resident of the district at that place. */
    protected JSONObject resident(String name, int authentication, int status, int building, String address) {
        JSONObject user = Store.record("districtId", districtId, "name", name, "mobile", "13900000000",
                "address", address, "head", "", "type", "1", "authentication", authentication, "status", status,
                "reason", "", "building", building + "", "unit", "1", "floor", "3", "room", "2");
        user.put("userId", backend().store().insert("districtUser", user) + "");
        return user;
    }

    /** A car or parking space (table "car" or "parking") of the district at that place. */
    protected JSONObject place(String table, String name, int building, String address, Object... more) {
        JSONObject record = Store.record("districtId", districtId, "name", name, "address", address,
                "type", "1", "building", building + "", "unit", "1", "floor", "3", "room", "2");
        record.putAll(Store.record(more));
        backend().store().insert(table, record);
        return record;
    }

    protected List<JSONObject> table(String name) {
        return backend().store().table(name);
    }

    /** The rows a list shows now. */
    protected static List<View> rows(View list) {
        RecyclerView recyclerView = (RecyclerView) list;
        // lay the list out as a screen would (Robolectric draws no frames)
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 5000);
        List<View> rows = new ArrayList<>();
        int count = recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            rows.add(recyclerView.getLayoutManager().findViewByPosition(i));
        }
        return rows;
    }

    protected void click(View root, int id) {
        root.findViewById(id).performClick();
        settle();
    }

    /** Taps the confirm button of the dialog shown last. */
    protected void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        settle();
    }

    /** Opens the screen the given one started last, with the extras it was given. */
    protected <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return opened;
    }

    /**
     * In the picker shown over the screen, turns its wheels (in layout order: building, unit,
     * floor, room; or year, month, day) to those indexes and confirms.
     */
    protected void pick(Activity activity, int... indexes) {
        List<WheelView> wheels = new ArrayList<>();
        wheels(activity.findViewById(android.R.id.content), wheels);
        for (int i = 0; i < indexes.length; i++) {
            wheels.get(i).setCurrentItem(indexes[i]);
        }
        click(activity.getWindow().getDecorView(), R.id.btnSubmit);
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

    /** Taps that choice of the list dialog shown last. */
    protected void choose(int index) {
        LinearLayout choices = ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_choices);
        choices.getChildAt(index).performClick();
        settle();
    }

    /** Types a plate on the plate keyboard (shown once the field has focus), as a finger would. */
    protected void typePlate(EditText field, String plate) {
        field.requestFocus();
        settle();
        KeyboardView keyboard = (KeyboardView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (char c : plate.toCharArray()) {
            Keyboard.Key found = null;
            for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
                if (key.label != null && key.label.toString().equals(String.valueOf(c))) {
                    found = key;
                }
            }
            long now = SystemClock.uptimeMillis();
            keyboard.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, found.x + found.width / 2f, found.y + found.height / 2f, 0));
            keyboard.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, found.x + found.width / 2f, found.y + found.height / 2f, 0));
            settle();
        }
    }
}
