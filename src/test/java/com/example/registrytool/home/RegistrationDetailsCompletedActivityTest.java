/*
 * Robolectric tests of the completed-registration details screen. They cover letting a vehicle out
 * and raising the exit barrier, and tagging a visitor with an uploaded photo. They also cover
 * opening the photo viewer at the tapped image, and blacklisting a tailgating car so that a later
 * registration is refused. openDetails opens the screen for a record id. Results are checked
 * against backend records and BleManager's written commands.
 */
package com.example.registrytool.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.clj.fastble.BleManager;
import com.example.registrytool.R;
import com.example.registrytool.custom.ParamConstant;

import org.junit.Test;

import java.util.Arrays;

public class RegistrationDetailsCompletedActivityTest extends RegistryScreenTest {

    @Test
    public void letsAVehicleOutAndRaisesTheExitBarrier() throws Exception {
        logInAs(5);
        int id = inside(1, "京A12345", "13900000001");
        // The exit side of the gate is linked to a Bluetooth barrier at EXIT_MAC.
        linkBarrier("出场", EXIT_MAC);
        RegistrationDetailsCompletedActivity details = openDetails(id);
        TextView leave = details.findViewById(R.id.tv_visitor_leave);
        assertEquals("访客出场", leave.getText().toString());

        click(leave);
        clickInDialog("确定");

        JSONObject release = record(id);
        assertFalse(release.getString("outTime").isEmpty());
        // outName records the staff member who let the vehicle out.
        assertEquals(STAFF, release.getString("outName"));
        assertEquals("已出场", leave.getText().toString());
        // Leaving raises the exit barrier as its first write.
        assertArrayEquals(BARRIER_UP, BleManager.getInstance().getWritten(EXIT_MAC).get(0));
    }

    @Test
    public void tagsAVisitorWithAPhoto() throws Exception {
        logInAs(3);
        int id = inside(2, "张三", "13900000001");
        RegistrationDetailsCompletedActivity details = openDetails(id);
        click(details.findViewById(R.id.tv_release_discharged));
        Dialog dialog = details.bottomDialog;
        click(find(dialog.findViewById(R.id.rv_release), "乱扔垃圾"));
        // The first image cell opens the picker, and pickPhoto supplies the photo.
        click(((RecyclerView) dialog.findViewById(R.id.rv_image)).getChildAt(0));
        pickPhoto(details);

        click(dialog.findViewById(R.id.tv_release_label));

        JSONObject release = record(id);
        assertEquals("乱扔垃圾", release.getString("tag"));
        // The photo is uploaded, so the record holds a backend image URL rather than a local path.
        assertTrue(release.getString("images"), release.getString("images").startsWith(backend().baseUrl() + "image/"));
        assertEquals("已标记", ((TextView) details.findViewById(R.id.tv_release_discharged)).getText().toString());
        assertEquals("乱扔垃圾", ((TextView) details.findViewById(R.id.tv_visitor_marker_b)).getText().toString());
    }

    @Test
    public void opensTheRecordsPhotosFromTheOneTapped() throws Exception {
        logInAs(3);
        int id = inside(2, "张三", "13900000001");
        // Two images are attached through the API before the screen opens.
        call("admin/registryTag", token(), "id", id + "", "content", "损坏公物", "images", "a.jpg,b.jpg");
        RegistrationDetailsCompletedActivity details = openDetails(id);

        click(((RecyclerView) details.findViewById(R.id.rv_images)).getChildAt(1));

        PhotosListShowActivity photos = next(details, PhotosListShowActivity.class);
        assertEquals(Arrays.asList(record(id).getString("images").split(",")), ParamConstant.arrayListAll);
        // Tapping the second image opens the viewer on page 2 of 2 with the record's full list.
        assertEquals("2/2", ((TextView) photos.findViewById(R.id.tv_page_index)).getText().toString());
    }

    @Test
    public void blacklistsATailgatingVehicle() throws Exception {
        logInAs(3);
        int id = tailgating("京A12345");
        RegistrationDetailsCompletedActivity details = openDetails(id);
        TextView blacklist = details.findViewById(R.id.tv_add_black);
        assertEquals(View.VISIBLE, blacklist.getVisibility());

        click(blacklist);
        clickInDialog("确定");

        JSONObject black = backend().store().table("black").get(0);
        assertEquals("京A12345", black.getString("car"));
        // The blacklist reason is taken from the tailgating tag.
        assertEquals("跟车入场", black.getString("reason"));
        // The vehicle is let out first, so the refusal comes from the blacklist and not from a
        // visit still inside.
        call("admin/registryOut", token(), "id", id + "");
        assertEquals("该车辆已被拉黑，无法登记", visitorRegisters("userType", "1", "name", "京A12345", "mobile", "13900000001").getString("msg"));
    }
}
