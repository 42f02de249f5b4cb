/*
 * Tests the visit-reason list of the logged-in district. Reasons are added from the input field,
 * then switched off and deleted from their list rows, and each step is checked both in the backend
 * reason table and on the RecyclerView. The second test shows that both the list and the duplicate
 * check are limited to the district.
 */
package com.example.registrytool.mine.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.backend.Store;
import com.example.registrytool.AppTest;
import com.example.registrytool.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class RegisterReasonsManageActivityTest extends AppTest {

    /**
     * open() sets this field and add() and row() read it, so open() must run first.
     */
    private RegisterReasonsManageActivity activity;

    private RegisterReasonsManageActivity open() {
        activity = Robolectric.buildActivity(RegisterReasonsManageActivity.class).setup().get();
        settle();
        return activity;
    }

    private void add(String reason) {
        ((EditText) activity.findViewById(R.id.et_reason)).setText(reason);
        activity.findViewById(R.id.tv_reason_add).performClick();
        settle();
    }

    /** The view of that id in the list's row at that position. */
    private View row(int position, int id) {
        RecyclerView list = activity.findViewById(R.id.rv_reasons);
        // findViewHolderForAdapterPosition returns only rows that are already laid out, so this is
        // read after settle().
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private List<JSONObject> reasons() {
        return backend().store().table("reason");
    }

    @Test
    public void addSwitchOffAndDeleteAReason() throws Exception {
        logIn("13800138000", 1, 3);
        open();
        add("送快递");
        assertEquals(1, reasons().size());
        assertEquals("送快递", reasons().get(0).getString("reason"));
        // A new reason starts switched on, with isOpen 1, and the input is cleared after the add.
        assertEquals(1, reasons().get(0).getIntValue("isOpen"));
        assertEquals("", ((EditText) activity.findViewById(R.id.et_reason)).getText().toString());
        SwitchCompat open = (SwitchCompat) row(0, R.id.sw_reason_open);
        assertTrue(open.isChecked());

        open.performClick();
        settle();
        assertEquals(0, reasons().get(0).getIntValue("isOpen"));
        assertFalse(((SwitchCompat) row(0, R.id.sw_reason_open)).isChecked());

        row(0, R.id.tv_reason_delete).performClick();
        settle();
        assertTrue(reasons().isEmpty());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_reasons)).getAdapter().getItemCount());
    }

    @Test
    public void listShowsOnlyTheDistrictsReasonsAndRefusesATwin() throws Exception {
        logIn("13800138000", 1, 3);
        // This reason has the same text but districtId 99, so it belongs to another district and
        // must not show in the list.
        backend().store().insert("reason", Store.record("reason", "装修", "isOpen", 1, "districtId", 99));
        open();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_reasons)).getAdapter().getItemCount());

        // An empty reason is refused with a toast and is not stored.
        add("");
        assertEquals("请输入来访事由", ShadowToast.getTextOfLatestToast());
        add("装修");
        add("装修");
        assertEquals("该来访事由已存在", ShadowToast.getTextOfLatestToast());
        // The two records are the other district's and the first add. The second add is refused,
        // and the list still shows only this district's one.
        assertEquals(2, reasons().size());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_reasons)).getAdapter().getItemCount());
    }
}
