/*
 * Drives the SMS template picker, opened with the type extra "出场" for a logged-in district: a row
 * is picked and then saved with tv_manage. One test checks that the chosen template's id and text
 * land on the district record and that the screen closes. The other test deletes the chosen
 * template from the backend store between the pick and the save, so the save must be refused.
 */
package com.example.registrytool.mine.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.AppTest;
import com.example.registrytool.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class NoteTemplateActivityTest extends AppTest {

    private NoteTemplateActivity open() {
        Intent intent = new Intent(context(), NoteTemplateActivity.class).putExtra("type", "出场");
        NoteTemplateActivity activity = Robolectric.buildActivity(NoteTemplateActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private static View row(NoteTemplateActivity activity, int position) {
        return row(activity.findViewById(R.id.rv_manage), position);
    }

    @Test
    public void choosesAndSavesTheOvertimeTemplate() throws Exception {
        JSONObject district = backend().districtOf(logIn("13800138000", 1, 3));
        NoteTemplateActivity activity = open();

        RecyclerView list = activity.findViewById(R.id.rv_manage);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(((TextView) row(activity, 1).findViewById(R.id.tv_task_name)).getText().toString().contains("登记进入测试小区的车辆已超时停放"));

        row(activity, 1).performClick();
        activity.findViewById(R.id.tv_manage).performClick();
        settle();

        // Position 1 maps to template id 2, stored as the string "2", and position 0 maps to id 1,
        // which the next test relies on.
        assertEquals("2", district.getString("vipOutSmsId"));
        assertTrue(district.getString("vipOutSmsWord").startsWith("温馨提示：您登记进入测试小区的车辆已超时停放"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTemplateNoLongerOfferedIsRefused() throws Exception {
        JSONObject district = backend().districtOf(logIn("13800138000", 1, 3));
        NoteTemplateActivity activity = open();
        row(activity, 0).performClick();
        // The delete comes after the click but before the save, so the screen still holds a choice
        // that the backend no longer has.
        backend().store().deleteWhere("smsTemplate", template -> template.getIntValue("id") == 1);

        activity.findViewById(R.id.tv_manage).performClick();
        settle();

        assertEquals("短信模板不存在", ShadowToast.getTextOfLatestToast());
        // The refused save leaves vipOutSmsId empty and keeps the screen open.
        assertEquals("", district.getString("vipOutSmsId"));
        assertFalse(activity.isFinishing());
    }
}
