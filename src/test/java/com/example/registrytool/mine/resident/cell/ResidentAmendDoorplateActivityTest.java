/*
 * Drives the doorplate screen end to end. Records are put into the store, and the doorplate is
 * reached from the community screen's doorplate tab. Each row opens a child screen, and that
 * screen's finished result is handed back so the doorplate reloads. The steps share the doorplate
 * field and must run in order: rows are re-read after each back(), because a deletion or addition
 * shifts the positions checked next.
 */
package com.example.registrytool.mine.resident.cell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.SubtractAddTextView;
import com.example.registrytool.mine.resident.ResidentRedactActivity;
import com.example.registrytool.mine.resident.ResidentScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class ResidentAmendDoorplateActivityTest extends ResidentScreenTest {

    private ResidentAmendDoorplateActivity doorplate;

    /**
     * Lays the list out again on every call, so rows read after a back() show the reloaded data,
     * not views from before.
     */
    private List<View> list(int id) {
        return rows(doorplate.findViewById(id));
    }

    /** Hands the result the screen finished with back to the doorplate. */
    private void back(Activity screen) {
        // The child screen's own starting intent names the request being answered, paired with the
        // code and data it set before finishing. Without this the doorplate keeps its old rows.
        shadowOf(doorplate).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settle();
    }

    @Test
    public void opensADoorplateAndEditsItsResidentsVehiclesAndSpaces() throws Exception {
        logInDistrict(1);
        int building = building("1号楼", 2, 6, 2, "");
        resident("张三", 1, 1, building, "1号楼1单元302");
        resident("李四", 0, 0, building, "1号楼1单元302");
        // The space is given type "2"; a later step adds a second car for the double space at this
        // doorplate.
        place("parking", "A-01", building, "1号楼1单元302", "expireTime", "2099-01-01", "type", "2");
        place("car", "京C11111", building, "1号楼1单元302");
        ResidentCommunityManageActivity cells = Robolectric.buildActivity(ResidentCommunityManageActivity.class).setup().get();
        settle();
        click(cells.getWindow().getDecorView(), R.id.rb_manage_doorplate);
        // Only the people page and the doorplate page have been shown so far, so the doorplate
        // page is the second fragment.
        View page = cells.getSupportFragmentManager().getFragments().get(1).getView();
        // Every record shares one address, so row 0 is the only doorplate, "1号楼1单元302".
        click(rows(page.findViewById(R.id.rv_resident)).get(0), R.id.ll_resident);
        doorplate = follow(cells, ResidentAmendDoorplateActivity.class);

        assertEquals("1号楼1单元302", ((TextView) doorplate.findViewById(R.id.tv_app_bar_title)).getText().toString());
        // Both residents are listed, even though 李四 was added with authentication 0 and status 0.
        assertEquals(2, list(R.id.rv_doorplate_personnel).size());
        assertEquals("京C11111", text(list(R.id.rv_doorplate_vehicle).get(0), R.id.tv_doorplate_name));
        assertEquals("A-01", text(list(R.id.rv_doorplate_carport).get(0), R.id.tv_doorplate_name));

        // a resident: opened read-only, deleted there, gone from the doorplate
        assertEquals("张三", text(list(R.id.rv_doorplate_personnel).get(1), R.id.tv_doorplate_name));
        // 李四 was inserted after 张三 and holds position 0, so 张三 is at position 1.
        click(list(R.id.rv_doorplate_personnel).get(1), R.id.ll_doorplate);
        ResidentRedactActivity resident = follow(doorplate, ResidentRedactActivity.class);
        assertEquals(View.GONE, resident.findViewById(R.id.tv_resident_confirm).getVisibility());
        click(resident.getWindow().getDecorView(), R.id.tv_app_bar_right);
        confirmDialog();
        back(resident);
        // The store keeps one resident, and the reloaded list moves 李四 to position 0.
        assertEquals(1, table("districtUser").size());
        assertEquals("李四", text(list(R.id.rv_doorplate_personnel).get(0), R.id.tv_doorplate_name));

        // a second car for the double space, added at this doorplate
        ((SubtractAddTextView) doorplate.findViewById(R.id.tv_doorplate_vehicle)).getImageViewB().performClick();
        ResidentAddVehicleActivity vehicle = follow(doorplate, ResidentAddVehicleActivity.class);
        EditText plate = ((CustomEditView) vehicle.findViewById(R.id.cev_vehicle_name)).getHintRightEditText();
        typePlate(plate, "京A12345");
        click(vehicle.getWindow().getDecorView(), R.id.tv_resident_confirm);
        back(vehicle);
        assertEquals("京A12345", text(list(R.id.rv_doorplate_vehicle).get(1), R.id.tv_doorplate_name));
        // The new car is stored with floor "3", taken from doorplate 302 where it was added, like
        // the car placed there directly.
        assertEquals("3", table("car").get(1).getString("floor"));

        // a space: opened read-only, its term shown
        click(list(R.id.rv_doorplate_carport).get(0), R.id.ll_doorplate);
        ResidentAddCarportActivity space = follow(doorplate, ResidentAddCarportActivity.class);
        assertEquals("编辑车位", ((TextView) space.findViewById(R.id.tv_app_bar_title)).getText().toString());
        assertEquals(View.GONE, space.findViewById(R.id.tv_resident_confirm).getVisibility());
        // The term cannot be tapped, so the space's expiry cannot be changed from this read-only
        // view.
        assertFalse(space.findViewById(R.id.stv_carport_time).isClickable());
    }
}
