/*
 * Robolectric tests of the details screen for a registration not yet completed. They cover passing
 * a review, showing a missing remark, revoking a waiting registration, and releasing past the
 * parked-car limit. open builds the screen from the registry object the home list would pass, and
 * each action is checked by the record's status and toast.
 */
package com.example.registrytool.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.example.registrytool.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class RegistrationDetailsUndoneActivityTest extends RegistryScreenTest {

    private RegistrationDetailsUndoneActivity open(int id) throws Exception {
        Bundle extras = new Bundle();
        // fromHomeList supplies the record in the form the home list puts in the "registry" extra.
        extras.putSerializable("registry", fromHomeList(id));
        return Robolectric.buildActivity(RegistrationDetailsUndoneActivity.class, new Intent().putExtras(extras)).setup().get();
    }

    @Test
    public void passesARegistrationWaitingForReview() throws Exception {
        logInAs(3, "manualReview", "1", "conditons", "4");
        int id = registered(2, "张三", "13900000001");
        // The review settings hold the type-2 registration at status 2.
        assertEquals(2, record(id).getIntValue("status"));
        RegistrationDetailsUndoneActivity details = open(id);
        TextView pass = details.findViewById(R.id.tv_undone_permit_through);
        assertEquals("审核通过", pass.getText().toString());

        click(pass);

        // Passing sets status 0 and records the reviewer in examName.
        assertEquals(0, record(id).getIntValue("status"));
        assertEquals(STAFF, record(id).getString("examName"));
        assertEquals("审核成功", toast());
        assertTrue(details.isFinishing());
    }

    @Test
    public void showsARegistrationThatCarriesNoRemark() throws Exception {
        logInAs(3);
        int id = registered(2, "张三", "13900000001");
        // A null remark is shown as 无.
        record(id).put("remark", null);

        RegistrationDetailsUndoneActivity details = open(id);

        assertEquals("无", details.mtvPostscript.getRightText());
        assertEquals("13900000001", details.tvUndonePhone.getRightText());
    }

    @Test
    public void revokesARegistrationWaitingForRelease() throws Exception {
        logInAs(3);
        int id = registered(1, "京A12345", "13900000001");
        RegistrationDetailsUndoneActivity details = open(id);

        click(details.findViewById(R.id.tv_details_reject));

        // Revoking sets status 1.
        assertEquals(1, record(id).getIntValue("status"));
        assertEquals("撤销成功", toast());
        assertTrue(details.isFinishing());
    }

    @Test
    public void letsAVisitorCarInPastTheParkedCarLimitAndRaisesTheBarrier() throws Exception {
        logInAs(1);
        inside(1, "京A11111", "13900000001");
        int waiting = registered(1, "京A22222", "13900000002");
        district.put("maxCar", 1);
        // The session is refreshed so the app sees the new maxCar of 1.
        refreshSession();
        // With one car inside and a limit of 1, a new visitor registration is refused.
        assertEquals("场内访客车辆已达上限，暂无法登记",
                visitorRegisters("userType", "1", "name", "京A33333", "mobile", "13900000003").getString("msg"));
        linkBarrier("入场", ENTRY_MAC);
        RegistrationDetailsUndoneActivity details = open(waiting);

        click(details.findViewById(R.id.tv_undone_permit_through));
        // The guard is warned but can choose 继续放行 to release anyway.
        assertEquals("场内访客车辆已超限", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString());
        clickInDialog("继续放行");

        assertEquals(5, record(waiting).getIntValue("status"));
        assertEquals(STAFF, record(waiting).getString("releaseName"));
        // The release sets status 5, records the staff member in releaseName, and raises the entry
        // barrier.
        assertArrayEquals(BARRIER_UP, BleManager.getInstance().getWritten(ENTRY_MAC).get(0));
        assertEquals("放行成功", toast());
        assertTrue(details.isFinishing());
    }
}
