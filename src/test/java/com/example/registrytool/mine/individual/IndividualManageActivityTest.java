/*
 * Robolectric tests of department management, whose records live in the backend's "building"
 * table. One test adds a department on the add screen, checks the list, renames it on the edit
 * screen and deletes it after confirming. The other checks that a second department with a taken
 * name is refused. Results are read both from the list, after onResume and settle, and from the
 * store.
 */
package com.example.registrytool.mine.individual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.R;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.mine.ManageTest;

import org.junit.Test;

public class IndividualManageActivityTest extends ManageTest {

    @Test
    public void addsEditsAndDeletesDepartments() throws Exception {
        logIn("13800000001", 2, 3);
        // Cleared so the check below sees the add set it to "已创建".
        ParamConstant.building = "";
        IndividualManageActivity screen = open(IndividualManageActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_manage);
        assertEquals(0, rows(list));

        click(screen, R.id.tv_manage);
        IndividualAddActivity add = next(screen, IndividualAddActivity.class);
        type(add, R.id.cev_office_name, "财务部");
        type(add, R.id.cev_office_address, "三楼东");
        click(add, R.id.tv_community_confirm);
        assertEquals("添加成功", toast());
        // A successful add closes the add screen.
        assertTrue(add.isFinishing());
        assertEquals("已创建", ParamConstant.building);
        JSONObject department = first("building", "name", "财务部");
        assertEquals("三楼东", department.getString("address"));

        screen.onResume();
        settle();
        assertEquals("财务部", text(row(list, 0), R.id.tv_community_name));
        assertEquals("三楼东", text(row(list, 0), R.id.tv_community_location));
        click(row(list, 0).findViewById(R.id.tv_community_redact));
        IndividualRedactActivity redact = next(screen, IndividualRedactActivity.class);
        type(redact, R.id.cev_office_name, "人事部");
        click(redact, R.id.tv_community_confirm);
        assertEquals("修改成功", toast());
        assertEquals("人事部", department.getString("name"));
        // Renaming alone keeps the address.
        assertEquals("三楼东", department.getString("address"));

        screen.onResume();
        settle();
        click(row(list, 0).findViewById(R.id.tv_community_delete));
        confirm();
        assertEquals("删除成功", toast());
        assertNull(record("building", department.getIntValue("id")));
        assertEquals(0, rows(list));
    }

    @Test
    public void namesAreUniqueInTheDistrict() throws Exception {
        logIn("13800000001", 2, 3);
        IndividualManageActivity screen = open(IndividualManageActivity.class);
        // Adds the same name twice: the first add succeeds and the second is refused.
        for (String name : new String[]{"财务部", "财务部"}) {
            click(screen, R.id.tv_manage);
            IndividualAddActivity add = next(screen, IndividualAddActivity.class);
            type(add, R.id.cev_office_name, name);
            type(add, R.id.cev_office_address, "三楼");
            click(add, R.id.tv_community_confirm);
        }
        assertEquals("名称已存在", toast());
        // Only the first department is stored.
        assertEquals(1, store().table("building").size());
    }
}
