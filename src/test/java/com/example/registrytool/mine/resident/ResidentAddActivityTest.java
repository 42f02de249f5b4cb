/*
 * Drives the add-resident screen, built with Robolectric, against the backend's store. It covers
 * three cases: a resident in a unit district placed with the wheel picker and invited, the
 * refusals for a short mobile or a missing place, and a villa-district resident who takes the
 * building's phone. open must run first, because type and location read the screen it sets.
 */
package com.example.registrytool.mine.resident;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.R;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuStyleTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ResidentAddActivityTest extends ResidentScreenTest {

    /**
     * Decor view of the activity that open built last; it is null until open runs.
     */
    private View screen;

    private ResidentAddActivity open(int districtType) throws Exception {
        logInDistrict(districtType);
        // The building has two units, floors 1 to 6, rooms 1 to 2 and a building phone, and the
        // villa test expects that phone as the resident's mobile.
        building("1号楼", 2, 6, 2, "01088886666");
        ResidentAddActivity activity = Robolectric.buildActivity(ResidentAddActivity.class).setup().get();
        // settle runs after setup so that work the screen starts on opening has finished before a
        // test touches it.
        settle();
        screen = activity.getWindow().getDecorView();
        return activity;
    }

    private void type(int id, String text) {
        ((CustomEditView) screen.findViewById(id)).getHintRightEditText().setText(text);
    }

    private String location() {
        return ((MenuStyleTextView) screen.findViewById(R.id.stv_resident_location)).getRightText();
    }

    @Test
    public void addsAResidentAtThePickedRoomAndInvitesThem() throws Exception {
        ResidentAddActivity activity = open(1);
        type(R.id.cev_resident_name, "赵六");
        type(R.id.cev_resident_phone, "13911112222");
        click(screen, R.id.stv_resident_location);
        // Indexes 0, 1, 2, 1 choose the first building, its second unit, third floor and second
        // room, so unit 2, floor 3, room 2, shown as 1号楼2单元302.
        pick(activity, 0, 1, 2, 1);
        assertEquals("1号楼2单元302", location());
        ((CheckBox) screen.findViewById(R.id.hook_login_checkbox)).setChecked(true);
        click(screen, R.id.tv_resident_confirm);

        JSONObject resident = table("districtUser").get(0);
        assertEquals("赵六", resident.getString("name"));
        assertEquals("13911112222", resident.getString("mobile"));
        assertEquals("1号楼2单元302", resident.getString("address"));
        // The place is stored as separate unit, floor and room fields as well as the address text.
        assertEquals("2/3/2", resident.getString("unit") + "/" + resident.getString("floor") + "/" + resident.getString("room"));
        // A resident added here starts unauthenticated (0).
        assertEquals(0, resident.getIntValue("authentication"));
        // the invitation card, with the district's cover, goes to WeChat, which is not here: the screen waits for its answer
        assertTrue(handedToWeChat());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void badMobileOrMissingPlaceIsRefused() throws Exception {
        ResidentAddActivity activity = open(1);
        type(R.id.cev_resident_name, "赵六");
        // Seven digits are too short, and the mobile check comes before the place check, so the
        // place message shows only once an 11-digit number is typed.
        type(R.id.cev_resident_phone, "1391111");
        click(screen, R.id.tv_resident_confirm);
        assertEquals("请正确填写手机号", ShadowToast.getTextOfLatestToast());
        type(R.id.cev_resident_phone, "13911112222");
        click(screen, R.id.tv_resident_confirm);
        assertEquals("请选择住址", ShadowToast.getTextOfLatestToast());
        // Neither refusal stores a record.
        assertTrue(table("districtUser").isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void villaResidentTakesTheBuildingsPhone() throws Exception {
        ResidentAddActivity activity = open(2);
        // In district type 2 the mobile field is hidden, and the place comes from a list dialog of
        // buildings instead of the wheels.
        assertEquals(View.GONE, screen.findViewById(R.id.cev_resident_phone).getVisibility());
        type(R.id.cev_resident_name, "赵六");
        click(screen, R.id.stv_resident_location);
        choose(0);
        // The location row shows the chosen building's phone, not an address.
        assertEquals("01088886666", location());
        click(screen, R.id.tv_resident_confirm);

        JSONObject resident = table("districtUser").get(0);
        assertEquals("01088886666", resident.getString("mobile"));
        assertEquals("1号楼", resident.getString("address"));
        // Unlike the invite case, the screen closes right after saving.
        assertTrue(activity.isFinishing());
    }
}
