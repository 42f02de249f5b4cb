/*
 * Drives the screen for a resident who has not yet authenticated (authentication 0, status 0),
 * opened with extras built from the record. Its permit button hands an invitation card to WeChat
 * and keeps both the record and the screen. Its refuse button deletes the record at once, with no
 * confirm dialog, and closes the screen. The second test empties the district's cover and checks
 * that the card is still handed over.
 */
package com.example.registrytool.mine.resident;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.R;
import com.example.registrytool.custom.view.MenuStyleTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ResidentAuthenticationActivityTest extends ResidentScreenTest {

    /**
     * Reads id, address, name and mobile from the record, so the record must come from resident()
     * in the logged-in district.
     */
    private ResidentAuthenticationActivity open(JSONObject resident) {
        Intent intent = new Intent(context(), ResidentAuthenticationActivity.class)
                .putExtra("id", resident.getString("id")).putExtra("address", resident.getString("address"))
                .putExtra("residentName", resident.getString("name"))
                .putExtra("residentPhone", resident.getString("mobile")).putExtra("residentType", "1");
        return Robolectric.buildActivity(ResidentAuthenticationActivity.class, intent).setup().get();
    }

    @Test
    public void inviteSharesTheCardAndRefuseDeletesTheResident() throws Exception {
        logInDistrict(1);
        int building = building("1号楼", 2, 6, 2, "");
        JSONObject resident = resident("张三", 0, 0, building, "1号楼1单元302");
        ResidentAuthenticationActivity activity = open(resident);
        assertEquals("1号楼1单元302", ((MenuStyleTextView) activity.findViewById(R.id.stv_resident_location)).getRightText());

        // the invitation goes to WeChat, which is not here: nothing comes back and the screen stays
        activity.findViewById(R.id.tv_resident_audit_permit).performClick();
        settle();
        assertTrue(handedToWeChat());
        assertFalse(activity.isFinishing());
        assertEquals(1, table("districtUser").size());

        // No dialog is confirmed here: one tap deletes the record.
        activity.findViewById(R.id.tv_resident_audit_refuse).performClick();
        settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(table("districtUser").isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDistrictWithoutACoverSharesTheCardWithTheLogo() throws Exception {
        logInDistrict(1);
        // The cover is emptied in the store, and the session is refreshed so the app holds the
        // changed district before the screen opens.
        backend().store().find("district", districtId).put("coverUrl", "");
        refreshSession();
        JSONObject resident = resident("张三", 0, 0, building("1号楼", 2, 6, 2, ""), "1号楼1单元302");
        ResidentAuthenticationActivity activity = open(resident);

        activity.findViewById(R.id.tv_resident_audit_permit).performClick();
        settle();
        assertTrue(handedToWeChat());
    }
}
