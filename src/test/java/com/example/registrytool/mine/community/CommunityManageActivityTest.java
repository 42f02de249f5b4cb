/*
 * Robolectric test walking a building through its whole life on the community screen: add it by
 * name, then fill floors, units, rooms and steward on the edit screen that opens next. It then
 * checks the list summary, renames the building through the row's edit button and deletes it.
 * Assertions read the backend store's records, and the record returned by first() shows later
 * edits, so it is the stored object itself. ParamConstant.building is cleared first because adding
 * sets it to "已创建", which the test checks.
 */
package com.example.registrytool.mine.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.R;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.mine.ManageTest;

import org.junit.Test;

public class CommunityManageActivityTest extends ManageTest {

    @Test
    public void addsEditsAndDeletesBuildingsWithFloorsUnitsRoomsAndStewards() throws Exception {
        JSONObject admin = logIn("13800000001", 1, 3);
        JSONObject steward = staff(districtOf(admin), "张管家", "13800000002", 2, 1);
        staff(districtOf(admin), "王门卫", "13800000003", 1, 1);
        ParamConstant.building = "";

        CommunityManageActivity screen = open(CommunityManageActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_manage);
        // An empty name is refused.
        click(screen, R.id.tv_manage);
        assertEquals("请输入楼座名称", toast());
        // The trailing "座" is dropped on saving, so the record is looked up as "十号楼东".
        type(screen, R.id.cev_building_name, "十号楼东座");
        click(screen, R.id.tv_manage);
        assertEquals("添加成功", toast());
        assertEquals("已创建", ParamConstant.building);
        JSONObject building = first("building", "name", "十号楼东");

        // the new building opens for its floors, units, rooms and stewards
        CommunityRedactActivity redact = next(screen, CommunityRedactActivity.class);
        click(redact, R.id.stv_community_num);
        // Floors 1 to 6, saved as minFloor 1 and floor 6.
        pick(redact, 1, 6);
        click(redact, R.id.stv_unit_num);
        pick(redact, 2);
        click(redact, R.id.stv_house_num);
        // Rooms 1 to 4, saved as room 4.
        pick(redact, 1, 4);
        click(redact, R.id.stv_binding_steward);
        // Choosing and confirming binds the steward, whose id is saved in keeper.
        choose("张管家");
        confirm();
        click(redact, R.id.tv_community_confirm);
        assertEquals("修改成功", toast());
        assertEquals("十号楼东", building.getString("name"));
        assertEquals(1, building.getIntValue("minFloor"));
        assertEquals(6, building.getIntValue("floor"));
        assertEquals(2, building.getIntValue("unit"));
        assertEquals(4, building.getIntValue("room"));
        assertEquals(steward.getString("id"), building.getString("keeper"));

        screen.onResume();
        settle();
        // The summary joins floor range, unit count, room range and steward name in this order.
        assertEquals("1层-6层 / 2个单元 / 1-4户 / 管家：张管家", text(row(list, 0), R.id.tv_community_location));
        click(row(list, 0).findViewById(R.id.tv_community_redact));
        CommunityRedactActivity again = next(screen, CommunityRedactActivity.class);
        assertEquals("2个单元", ((MenuStyleTextView) again.findViewById(R.id.stv_unit_num)).getRightText());
        // Re-opening fills the form back in from the record.
        assertEquals("张管家", text(again.getWindow().getDecorView(), R.id.stv_binding_steward_b));
        type(again, R.id.cev_community_name, "2号楼");
        click(again, R.id.tv_community_confirm);
        assertEquals("2号楼", building.getString("name"));
        // Renaming alone leaves the floor count as it was.
        assertEquals(6, building.getIntValue("floor"));

        screen.onResume();
        settle();
        click(row(list, 0).findViewById(R.id.tv_community_delete));
        confirm();
        assertEquals("删除成功", toast());
        // Deleting removes the record, so record() finds nothing.
        assertNull(record("building", building.getIntValue("id")));
        assertEquals(0, rows(list));
    }
}
