/*
 * Robolectric test of company management on one screen whose form serves both add and edit. A
 * missing address is refused, and a full entry is stored in the "building" table and listed at
 * once. Tapping a row's edit button loads it into the form, so the same submit updates it. Delete
 * removes the record after confirming.
 */
package com.example.registrytool.mine.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.R;
import com.example.registrytool.mine.ManageTest;

import org.junit.Test;

public class OfficeBuildingManageActivityTest extends ManageTest {

    @Test
    public void addsEditsAndDeletesCompanies() throws Exception {
        logIn("13800000001", 3, 3);
        OfficeBuildingManageActivity screen = open(OfficeBuildingManageActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_manage);
        type(screen, R.id.cev_building_name, "远航科技");
        click(screen, R.id.tv_manage);
        // A name alone is refused until the address is filled.
        assertEquals("请输入企业地址", toast());
        type(screen, R.id.cev_building_address, "A座1201");
        click(screen, R.id.tv_manage);
        assertEquals("添加成功", toast());
        JSONObject company = first("building", "name", "远航科技");
        assertEquals("A座1201", company.getString("address"));
        // The new row shows without an onResume.
        assertEquals("远航科技", text(row(list, 0), R.id.tv_community_name));
        assertEquals("A座1201", text(row(list, 0), R.id.tv_community_location));

        click(row(list, 0).findViewById(R.id.tv_community_redact));
        type(screen, R.id.cev_building_address, "B座808");
        // After the row's edit button, submit updates rather than adds, so the table still holds
        // one record.
        click(screen, R.id.tv_manage);
        assertEquals("修改成功", toast());
        assertEquals("B座808", company.getString("address"));
        assertEquals(1, store().table("building").size());
        assertEquals("B座808", text(row(list, 0), R.id.tv_community_location));

        click(row(list, 0).findViewById(R.id.tv_community_delete));
        confirm();
        assertNull(record("building", company.getIntValue("id")));
        assertEquals(0, rows(list));
    }
}
