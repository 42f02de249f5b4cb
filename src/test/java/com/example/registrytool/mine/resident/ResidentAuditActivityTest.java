/*
 * Drives the resident audit screen, opened with the extras the resident list passes, for a
 * resident who has authenticated (authentication 1) and waits at status 0. Approving sets status
 * 1, and refusing opens a reason dialog and sets status 2 with that reason. An empty reason, or a
 * resident who is no longer at status 0, leaves the status as it was and keeps the screen open.
 */
package com.example.registrytool.mine.resident;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.R;
import com.example.registrytool.custom.view.MenuStyleTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ResidentAuditActivityTest extends ResidentScreenTest {

    /**
     * Record made by open for the current test; the assertions read its status and reason after
     * each action.
     */
    private JSONObject resident;

    /** The audit screen of a resident who authenticated and waits, opened as the list opens it. */
    private ResidentAuditActivity open(int districtType) throws Exception {
        logInDistrict(districtType);
        resident = resident("李四", 1, 0, building("1号楼", 2, 6, 2, ""), "1号楼1单元302");
        // Resident type 1 is passed for every district, and the role text it shows depends on the
        // district type: 户主 in type 1 and 前台 in type 3.
        Intent intent = new Intent(context(), ResidentAuditActivity.class)
                .putExtra("id", resident.getString("id")).putExtra("address", resident.getString("address"))
                .putExtra("residentName", "李四").putExtra("residentPhone", "13900000000").putExtra("residentType", "1");
        return Robolectric.buildActivity(ResidentAuditActivity.class, intent).setup().get();
    }

    /**
     * Writes into the input of the latest dialog and confirms it, so the refuse button must
     * already have opened that dialog.
     */
    private void refuseWith(String reason) {
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.et_dialog_input).setText(reason);
        confirmDialog();
    }

    @Test
    public void passApprovesTheResident() throws Exception {
        ResidentAuditActivity activity = open(1);
        assertEquals("户主", ((MenuStyleTextView) activity.findViewById(R.id.stv_resident_type)).getRightText());
        click(activity.getWindow().getDecorView(), R.id.tv_resident_audit_permit);
        assertEquals("审核通过", ShadowToast.getTextOfLatestToast());
        assertEquals(1, resident.getIntValue("status"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refuseSendsTheReasonFromTheDialog() throws Exception {
        ResidentAuditActivity activity = open(3);
        assertEquals("前台", ((MenuStyleTextView) activity.findViewById(R.id.stv_resident_type)).getRightText());
        click(activity.getWindow().getDecorView(), R.id.tv_resident_audit_refuse);
        assertEquals("拒绝理由", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_title));
        refuseWith("非本楼住户");
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());
        assertEquals(2, resident.getIntValue("status"));
        assertEquals("非本楼住户", resident.getString("reason"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyReasonOrSettledResidentIsRefused() throws Exception {
        ResidentAuditActivity activity = open(1);
        click(activity.getWindow().getDecorView(), R.id.tv_resident_audit_refuse);
        // An empty reason makes the refusal fail with a retry message, and the status does not
        // change.
        refuseWith("");
        assertEquals("拒绝申请失败，请重试!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, resident.getIntValue("status"));

        // decided meanwhile (e.g. on another phone): the server refuses a second decision
        resident.put("status", 2);
        click(activity.getWindow().getDecorView(), R.id.tv_resident_audit_permit);
        assertEquals("该住户不在待审核状态", ShadowToast.getTextOfLatestToast());
        assertEquals(2, resident.getIntValue("status"));
        // Neither failed action closes the screen.
        assertFalse(activity.isFinishing());
    }
}
