/*
 * Drives the parking-space screen in add and edit modes against the backend's parking and car
 * tables. Adding picks a place on the wheels, a term on the date wheels and the double switch, and
 * stores a space of type 2. Editing a double space that has two cars at its address refuses both a
 * switch to single and a delete while both cars remain. Once one car is gone, the switch is saved
 * as type 1.
 */
package com.example.registrytool.mine.resident.cell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.R;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.SwitchStyleTextView;
import com.example.registrytool.mine.resident.ResidentScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

public class ResidentAddCarportActivityTest extends ResidentScreenTest {

    /**
     * Decor view of the screen opened last; rightText and setDouble need open to run first.
     */
    private View screen;

    private ResidentAddCarportActivity open(Intent intent) {
        ResidentAddCarportActivity activity = Robolectric.buildActivity(ResidentAddCarportActivity.class, intent).setup().get();
        settle();
        screen = activity.getWindow().getDecorView();
        return activity;
    }

    private String rightText(int id) {
        return ((MenuStyleTextView) screen.findViewById(id)).getRightText();
    }

    /**
     * Switched on, the space is stored as double (type 2); switched off, as type 1.
     */
    private void setDouble(boolean on) {
        ((SwitchStyleTextView) screen.findViewById(R.id.stv_switch_note)).getHintRightSwitch().setChecked(on);
    }

    @Test
    public void addsADoubleSpaceWithItsTerm() throws Exception {
        logInDistrict(1);
        building("1号楼", 2, 6, 2, "");
        ResidentAddCarportActivity activity = open(new Intent(context(), ResidentAddCarportActivity.class));
        ((CustomEditView) screen.findViewById(R.id.cev_carport_name)).getHintRightEditText().setText("A-01");
        click(screen, R.id.stv_carport_location);
        // Indexes 0, 0, 2, 1 give the first building, unit 1, floor 3 and room 2, shown as
        // 1号楼1单元302.
        pick(activity, 0, 0, 2, 1);
        assertEquals("1号楼1单元302", rightText(R.id.stv_carport_location));
        click(screen, R.id.stv_carport_time);
        // Only the first wheel, the year, moves one step, and the test expects today's date a year
        // ahead, so the date wheels start at today.
        pick(activity, 1);
        String term = LocalDate.now().plusYears(1).toString();
        assertEquals(term, rightText(R.id.stv_carport_time));
        setDouble(true);
        click(screen, R.id.tv_resident_confirm);

        JSONObject space = table("parking").get(0);
        assertEquals("A-01", space.getString("name"));
        assertEquals(term, space.getString("expireTime"));
        assertEquals("2", space.getString("type"));
        assertEquals("1号楼1单元302", space.getString("address"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSpaceTheCarsNeedCanNeitherShrinkNorGo() throws Exception {
        logInDistrict(1);
        int building = building("1号楼", 2, 6, 2, "");
        // A double space (type 2), shared by the two cars added next at the same address.
        JSONObject space = place("parking", "A-01", building, "1号楼1单元302", "expireTime", "2099-01-01", "type", "2");
        place("car", "京C11111", building, "1号楼1单元302");
        place("car", "京C22222", building, "1号楼1单元302");
        // redact=redact together with the space's own fields opens the screen in edit mode.
        Intent intent = new Intent(context(), ResidentAddCarportActivity.class).putExtra("redact", "redact");
        for (String key : new String[]{"id", "name", "expireTime", "type", "building", "unit", "floor", "room", "address"}) {
            intent.putExtra(key, space.getString(key));
        }
        ResidentAddCarportActivity activity = open(intent);

        // With two cars on it, the space cannot become single, and the stored type stays 2.
        setDouble(false);
        click(screen, R.id.tv_resident_confirm);
        assertEquals("该住址下的车辆占用此车位，请先删除车辆", ShadowToast.getTextOfLatestToast());
        assertEquals("2", space.getString("type"));

        click(screen, R.id.tv_app_bar_right);
        // Delete is refused for the same reason, and the space stays.
        confirmDialog();
        assertEquals("该住址下的车辆占用此车位，请先删除车辆", ShadowToast.getTextOfLatestToast());
        assertEquals(1, table("parking").size());
        assertFalse(activity.isFinishing());

        // With one car left a single space is enough, so the same save now succeeds.
        backend().store().deleteWhere("car", car -> car.getString("name").equals("京C22222"));
        click(screen, R.id.tv_resident_confirm);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", space.getString("type"));
        assertTrue(activity.isFinishing());
    }
}
