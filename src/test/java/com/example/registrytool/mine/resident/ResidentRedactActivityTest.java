/*
 * Drives the resident edit screen for an approved resident (authentication 1, status 1), opened
 * with the record's place and contact fields as extras plus redact=redact. Saving writes the typed
 * name and mobile, or the picked role, to the record and closes the screen. A short mobile is
 * refused and the record stays unchanged. The app bar's right button deletes the resident after a
 * confirm dialog.
 */
package com.example.registrytool.mine.resident;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.R;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuStyleTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ResidentRedactActivityTest extends ResidentScreenTest {

    /**
     * Record made by open; each test reads the changed fields from it.
     */
    private JSONObject resident;
    private View screen;

    /** The edit screen of an approved resident, opened with the extras the list gives it. */
    private ResidentRedactActivity open() throws Exception {
        logInDistrict(1);
        resident = resident("王五", 1, 1, building("1号楼", 2, 6, 2, ""), "1号楼1单元302");
        Intent intent = new Intent(context(), ResidentRedactActivity.class);
        // Each key is read with getString, so every extra arrives as a string.
        for (String key : new String[]{"id", "building", "unit", "floor", "room", "address", "name", "mobile", "type"}) {
            intent.putExtra(key, resident.getString(key));
        }
        ResidentRedactActivity activity = Robolectric.buildActivity(ResidentRedactActivity.class,
                intent.putExtra("redact", "redact")).setup().get();
        settle();
        screen = activity.getWindow().getDecorView();
        return activity;
    }

    private void type(int id, String text) {
        ((CustomEditView) screen.findViewById(id)).getHintRightEditText().setText(text);
    }

    @Test
    public void editSavesNameAndMobile() throws Exception {
        ResidentRedactActivity activity = open();
        type(R.id.cev_resident_name, "王小五");
        type(R.id.cev_resident_phone, "13700000000");
        click(screen, R.id.tv_resident_confirm);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("王小五", resident.getString("name"));
        assertEquals("13700000000", resident.getString("mobile"));
        assertEquals("1号楼1单元302", resident.getString("address"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theRolePickedIsSaved() throws Exception {
        ResidentRedactActivity activity = open();
        // The role row opens a list dialog, where choice index 1 is 成员, saved as type 2.
        click(screen, R.id.stv_resident_role);
        choose(1);
        assertEquals("成员", ((MenuStyleTextView) screen.findViewById(R.id.stv_resident_role)).getRightText());
        click(screen, R.id.tv_resident_confirm);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", resident.getString("type"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void badMobileIsRefusedAndDeleteAsksFirst() throws Exception {
        ResidentRedactActivity activity = open();
        // Seven digits fail the mobile check, so the record keeps the 13900000000 that resident()
        // gave it.
        type(R.id.cev_resident_phone, "1370000");
        click(screen, R.id.tv_resident_confirm);
        assertEquals("请正确填写手机号", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000000", resident.getString("mobile"));
        assertFalse(activity.isFinishing());

        // Delete sits on the app bar and acts only after the dialog is confirmed.
        click(screen, R.id.tv_app_bar_right);
        confirmDialog();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(table("districtUser").isEmpty());
        assertTrue(activity.isFinishing());
    }
}
