/*
 * Drives the add-vehicle screen against the backend's building, parking, car and black tables. The
 * tests expect a car to be stored only where its address has a space with room, where a single
 * space holds one car and a type-2 space holds two. A plate in the district's black table is
 * refused before the room check. Opened from a doorplate (redact=add with the place as extras),
 * the place is fixed and the new car's name and id go back as the result. Opened with no extras,
 * the place is picked on the wheels, or from a building list in district type 2.
 */
package com.example.registrytool.mine.resident.cell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.example.backend.Store;
import com.example.registrytool.R;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.mine.resident.ResidentScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ResidentAddVehicleActivityTest extends ResidentScreenTest {

    private View screen;
    /**
     * Building id made by the current test; later place calls use it for the same address.
     */
    private int building;

    private ResidentAddVehicleActivity open(Intent intent) {
        ResidentAddVehicleActivity activity = Robolectric.buildActivity(ResidentAddVehicleActivity.class, intent).setup().get();
        settle();
        screen = activity.getWindow().getDecorView();
        return activity;
    }

    /**
     * The plate field inside the custom edit view; tests fill it directly or through the plate
     * keyboard.
     */
    private EditText plate() {
        return ((CustomEditView) screen.findViewById(R.id.cev_vehicle_name)).getHintRightEditText();
    }

    /**
     * Refusals on this screen come as dialogs, so their text is read from the latest dialog.
     */
    private String dialogMessage() {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_message);
    }

    /** The add screen as a doorplate opens it: its place given, not to be picked. */
    private ResidentAddVehicleActivity openAtDoorplate() throws Exception {
        logInDistrict(1);
        building = building("1号楼", 2, 6, 2, "");
        // These extras match the room that pick(0, 0, 2, 1) gives: unit 1, floor 3, room 2.
        Intent intent = new Intent(context(), ResidentAddVehicleActivity.class).putExtra("redact", "add")
                .putExtra("building", building + "").putExtra("unit", "1").putExtra("floor", "3")
                .putExtra("room", "2").putExtra("address", "1号楼1单元302");
        return open(intent);
    }

    @Test
    public void addsAVehicleTypedOnThePlateKeyboardAtThePickedRoom() throws Exception {
        logInDistrict(1);
        building = building("1号楼", 2, 6, 2, "");
        // A single space at the room this test picks, so the new car has somewhere to go.
        place("parking", "A-01", building, "1号楼1单元302", "expireTime", "2099-01-01");
        ResidentAddVehicleActivity activity = open(new Intent(context(), ResidentAddVehicleActivity.class));
        // Taps the popup keyboard's keys one by one, which checks that the keyboard writes into
        // the field.
        typePlate(plate(), "京A12345");
        assertEquals("京A12345", plate().getText().toString());
        click(screen, R.id.stv_vehicle_location);
        pick(activity, 0, 0, 2, 1);
        assertEquals("1号楼1单元302", ((MenuStyleTextView) screen.findViewById(R.id.stv_vehicle_location)).getRightText());
        click(screen, R.id.tv_resident_confirm);

        JSONObject car = table("car").get(0);
        assertEquals("京A12345", car.getString("name"));
        assertEquals("1号楼1单元302", car.getString("address"));
        // The place is saved as separate unit, floor and room fields that match the picked
        // indexes.
        assertEquals("1/3/2", car.getString("unit") + "/" + car.getString("floor") + "/" + car.getString("room"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBuildingPickedInABuildingDistrictShowsItsName() throws Exception {
        logInDistrict(2);
        // A building with no units, floors or rooms, which district type 2 chooses as a whole.
        building("东楼", 0, 0, 0, "13911112222");
        open(new Intent(context(), ResidentAddVehicleActivity.class));
        click(screen, R.id.stv_vehicle_location);
        choose(0);
        // The row shows the building's name, where the add-resident screen shows the building's
        // phone.
        assertEquals("东楼", ((MenuStyleTextView) screen.findViewById(R.id.stv_vehicle_location)).getRightText());
    }

    @Test
    public void aCarWithoutAParkingSpaceIsRefusedAndOffersToAddOne() throws Exception {
        ResidentAddVehicleActivity activity = openAtDoorplate();
        plate().setText("京A12345");
        click(screen, R.id.tv_resident_confirm);
        assertEquals("该住址下暂无车位，请先添加车位", dialogMessage());
        assertTrue(table("car").isEmpty());

        // Confirming the offer starts the add-space screen and closes this one.
        confirmDialog();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResidentAddCarportActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDoubleSpaceHoldsTwoCarsAndABlacklistedPlateIsRefused() throws Exception {
        ResidentAddVehicleActivity activity = openAtDoorplate();
        place("parking", "A-01", building, "1号楼1单元302", "expireTime", "2099-01-01", "type", "2");
        place("car", "京C11111", building, "1号楼1单元302");
        place("car", "京C22222", building, "1号楼1单元302");
        // A blacklisted plate of this district, written straight into the black table.
        backend().store().insert("black", Store.record("districtId", districtId, "car", "京B00000", "reason", "逃费"));

        plate().setText("京B00000");
        click(screen, R.id.tv_resident_confirm);
        assertEquals("该车辆已被列入黑名单", dialogMessage());

        plate().setText("京A12345");
        click(screen, R.id.tv_resident_confirm);
        // Two cars already fill the double space, so a third is refused and no car is stored.
        assertEquals("该住址下的车位已满，请先添加车位", dialogMessage());
        assertEquals(2, table("car").size());
        assertFalse(activity.isFinishing());

        // A second, single space gives room, so the same plate is saved on the next tap.
        place("parking", "A-02", building, "1号楼1单元302", "expireTime", "2099-01-01");
        click(screen, R.id.tv_resident_confirm);
        assertEquals(3, table("car").size());
        // handed back to the doorplate that opened the screen
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("京A12345", result.getStringExtra("name"));
        // The new car is the third stored record (index 2), and its id comes back in the result.
        assertEquals(table("car").get(2).getString("id"), result.getStringExtra("id"));
        assertTrue(activity.isFinishing());
    }
}
