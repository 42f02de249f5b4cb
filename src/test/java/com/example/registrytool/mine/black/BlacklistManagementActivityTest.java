/*
 * Robolectric tests of the blacklist screen against the in-memory backend that ManageTest
 * provides: each test logs in, opens the list, adds plates through the add screen, and checks both
 * the views and the stored "black" table. The add helper is the shared path. It returns whether
 * the add screen closed, so a test can tell an accepted plate from a refused one. The search box
 * filter stays in force across a delete's reload.
 */
package com.example.registrytool.mine.black;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.R;
import com.example.registrytool.mine.ManageTest;

import org.junit.Test;

public class BlacklistManagementActivityTest extends ManageTest {

    /** Adds a plate on the add screen with the first reason; true when the screen closed. */
    private boolean add(BlacklistManagementActivity screen, String car) {
        click(screen, R.id.tv_blacklist_add);
        BlacklistAddActivity add = next(screen, BlacklistAddActivity.class);
        ((EditText) add.findViewById(R.id.et_phone_report)).setText(car);
        // Row 0 of the reason list is the reason the first test expects stored, "阻碍消防通道".
        click(row(add.findViewById(R.id.rv_phone_report), 0));
        click(add, R.id.tv_report_number_submit);
        // A refused plate leaves the add screen open with a toast, so this is false for it.
        return add.isFinishing();
    }

    @Test
    public void listsAddsSearchesAndDeletesPlates() throws Exception {
        JSONObject admin = logIn("13800000001", 1, 3);
        BlacklistManagementActivity screen = open(BlacklistManagementActivity.class);
        // With no plates yet, the empty-data view shows.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_empty_data).getVisibility());

        assertTrue(add(screen, "粤B12345"));
        assertEquals("添加成功", toast());
        JSONObject black = first("black", "car", "粤B12345");
        assertEquals("阻碍消防通道", black.getString("reason"));
        assertEquals(admin.getString("name"), black.getString("admin"));
        assertTrue(add(screen, "粤BD12345"));

        // Adding happens on another screen, so the list reloads on onResume, and settle lets the
        // load's answer arrive.
        screen.onResume();
        settle();
        RecyclerView list = screen.findViewById(R.id.rv_search);
        assertEquals(2, rows(list));
        // The plate added last comes first.
        assertEquals("粤BD12345", text(row(list, 0), R.id.tv_withdraw_account));
        assertTrue(text(row(list, 1), R.id.tv_withdraw_cashTime).startsWith("阻碍消防通道/"));
        ((EditText) screen.findViewById(R.id.et_search)).setText("b123");
        // "b123" keeps "粤B12345" regardless of letter case, but drops "粤BD12345", where the "D"
        // breaks the run.
        assertEquals(1, rows(list));
        assertEquals("粤B12345", text(row(list, 0), R.id.tv_withdraw_account));

        click(row(list, 0).findViewById(R.id.tv_withdraw_money));
        assertEquals("删除成功", toast());
        // the reloaded list is still filtered by the search in the box
        assertEquals(0, rows(list));
        // Only the tapped row's record goes, and the other plate stays stored.
        assertEquals(1, store().table("black").size());
        assertEquals("粤BD12345", store().table("black").get(0).getString("car"));
    }

    @Test
    public void aPullToRefreshKeepsTheRowsUntilTheListComesBack() throws Exception {
        logIn("13800000001", 1, 3);
        BlacklistManagementActivity screen = open(BlacklistManagementActivity.class);
        assertTrue(add(screen, "粤B12345"));
        assertTrue(add(screen, "粤BD12345"));
        screen.onResume();
        settle();
        RecyclerView list = screen.findViewById(R.id.rv_search);
        ((EditText) screen.findViewById(R.id.et_search)).setText("b123");

        // Right after the pull, before settle lets the reload answer, both plates already show
        // even though the box still holds "b123", so the list is not emptied while waiting.
        pull(screen.findViewById(R.id.swipe_refresh_layout));
        assertEquals(2, rows(list));
        assertEquals("粤BD12345", text(row(list, 0), R.id.tv_withdraw_account));
        settle();
        assertEquals(2, rows(list));
        assertEquals("粤B12345", text(row(list, 1), R.id.tv_withdraw_account));
    }

    @Test
    public void refusesAnInvalidOrListedPlate() throws Exception {
        logIn("13800000001", 1, 3);
        BlacklistManagementActivity screen = open(BlacklistManagementActivity.class);
        // One digit short of "粤B12345", so the plate is refused and nothing is stored.
        assertFalse(add(screen, "粤B1234"));
        assertEquals("请输入正确的车牌号", toast());
        assertTrue(store().table("black").isEmpty());

        assertTrue(add(screen, "粤b12345"));
        // The lowercase entry already listed makes the uppercase plate count as a duplicate.
        assertFalse(add(screen, "粤B12345"));
        assertEquals("该车牌已在黑名单中", toast());
        assertEquals(1, store().table("black").size());
    }
}
