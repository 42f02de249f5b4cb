/*
 * Checks the resident list of the logged-in district. It checks the order by state, that a record
 * from another district is left out, and that deleting through the confirm dialog removes the row
 * from both the store and the list.
 */
package com.example.registrytool.mine.resident;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.example.backend.Store;
import com.example.registrytool.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class ResidentManageActivityTest extends ResidentScreenTest {

    @Test
    public void listsPendingResidentsFirstAndDeletesOne() throws Exception {
        logInDistrict(1);
        int building = building("1号楼", 2, 6, 2, "");
        // 王五 is authenticated and approved, 李四 is authenticated and waiting, and 张三 is not yet
        // authenticated; the list is expected to order them waiting, unauthenticated, approved.
        resident("王五", 1, 1, building, "1号楼1单元302");
        resident("李四", 1, 0, building, "1号楼1单元302");
        resident("张三", 0, 0, building, "1号楼1单元302");
        // another district's resident is not shown
        backend().store().insert("districtUser", Store.record("districtId", districtId + 1, "name", "赵六",
                "type", "1", "authentication", 0, "status", 0));
        ResidentManageActivity activity = Robolectric.buildActivity(ResidentManageActivity.class).setup().get();
        settle();

        List<View> rows = rows(activity.findViewById(R.id.rv_manage));
        assertEquals(3, rows.size());
        assertEquals("李四", text(rows.get(0), R.id.tv_resident_name));
        assertEquals("待审核", text(rows.get(0), R.id.tv_resident_manage_audit));
        assertEquals("张三", text(rows.get(1), R.id.tv_resident_name));
        assertEquals("待认证", text(rows.get(1), R.id.tv_resident_manage_audit));
        assertEquals("王五", text(rows.get(2), R.id.tv_resident_name));
        assertEquals("1号楼1单元302", text(rows.get(2), R.id.tv_resident_location));
        // The approved row shows its operation bar, which holds the delete button.
        assertEquals(View.VISIBLE, rows.get(2).findViewById(R.id.ll_resident_manage_operation).getVisibility());

        click(rows.get(2), R.id.tv_resident_delete);
        confirmDialog();
        // Four records were stored and one is gone, so the 3 left include the other district's
        // record, while the list shows 2.
        assertEquals(3, table("districtUser").size());
        assertEquals(2, rows(activity.findViewById(R.id.rv_manage)).size());
        assertTrue(table("districtUser").stream().noneMatch(user -> user.getString("name").equals("王五")));
    }
}
