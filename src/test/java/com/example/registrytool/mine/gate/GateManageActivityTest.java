/*
 * Robolectric tests of gate management: adding a gate through the add screen's dialogs, editing
 * and deleting it, and viewing and saving its QR codes. The helpers item and input answer the
 * latest list or text dialog a field opened, and they settle so the screen has applied the answer
 * before the next tap. Checks read the backend store's gate, device and staff records. The gate
 * record fetched with first() reflects the later edit.
 */
package com.example.registrytool.mine.gate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.R;
import com.example.registrytool.custom.BitmapFileUtil;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.view.SwitchStyleTextView;
import com.example.registrytool.mine.ManageTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class GateManageActivityTest extends ManageTest {

    /** Taps that item of the list dialog on show. */
    private void item(int index) {
        // The shadow fires the dialog's item listener directly.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        settle();
    }

    /** Types into the text dialog on show and confirms it. */
    private void input(String text) {
        // The dialog's own view is the text field, so it is cast straight to EditText.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void addsEditsAndDeletesGates() throws Exception {
        JSONObject admin = logIn("13800000001", 1, 3);
        JSONObject guard = staff(districtOf(admin), "王门卫", "13800000002", 1, 1);
        // Quick is cleared so the later check sees the add set it to "已创建".
        ParamConstant.QuickB = "创建";
        ParamConstant.Quick = "";
        GateManageActivity screen = open(GateManageActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_manage);
        assertEquals(0, rows(list));

        click(screen, R.id.tv_manage);
        GateAddActivity add = next(screen, GateAddActivity.class);
        type(add, R.id.cev_gate_name, "东门");
        click(add, R.id.stv_gate_location);
        input("东侧大门");
        click(add, R.id.stv_register_target);
        // Item 2 is saved as registeType 4, while item 1 in the edit below gives 2.
        item(2);
        ((SwitchStyleTextView) add.findViewById(R.id.stv_gate_watch_over)).getHintRightSwitch().setChecked(true);
        // The watch switch checked just above saves watchOver 1, and entrance item 1 with exit
        // item 2 saves deviceType "蓝牙道闸/摄像头".
        click(add, R.id.tv_entrance_facility);
        item(1);
        click(add, R.id.tv_exit_facility);
        item(2);
        click(add, R.id.tv_gate_confirm);
        // Confirming before an entrance Bluetooth device is bound is refused.
        assertEquals("请绑定入口蓝牙设备", toast());
        click(add, R.id.stv_binding_bluetooth);
        item(0);
        // The MAC is typed in lowercase and stored in uppercase.
        input("aa:bb:cc:dd:ee:01");
        click(add, R.id.stv_binding_steward);
        choose("王门卫");
        confirm();
        click(add, R.id.tv_gate_confirm);
        assertEquals("添加成功", toast());
        assertTrue(add.isFinishing());
        assertEquals("已创建", ParamConstant.Quick);
        JSONObject gate = first("gate", "name", "东门");
        assertEquals("东侧大门", gate.getString("address"));
        assertEquals(4, gate.getIntValue("registeType"));
        assertEquals(1, gate.getIntValue("watchOver"));
        assertEquals("AA:BB:CC:DD:EE:01", gate.getString("bluetoothInMac"));
        assertEquals("蓝牙道闸/摄像头", gate.getString("deviceType"));
        assertEquals(guard.getString("id"), gate.getString("keeper"));
        // The add creates two device records linked to the gate's id.
        assertEquals(2, store().where("device", d -> d.getIntValue("gateId") == gate.getIntValue("id")).size());

        screen.onResume();
        settle();
        assertEquals("东门", text(row(list, 0), R.id.tv_gate_name));
        click(row(list, 0).findViewById(R.id.tv_gate_redact));
        GateRedactActivity redact = next(screen, GateRedactActivity.class);
        type(redact, R.id.cev_gate_name, "东一门");
        click(redact, R.id.stv_register_target);
        item(1);
        click(redact, R.id.tv_gate_confirm);
        assertEquals("修改成功", toast());
        assertEquals("东一门", gate.getString("name"));
        assertEquals(2, gate.getIntValue("registeType"));
        // The edit keeps the MAC and keeper it did not touch.
        assertEquals("AA:BB:CC:DD:EE:01", gate.getString("bluetoothInMac"));
        assertEquals(guard.getString("id"), gate.getString("keeper"));

        // Assigning the guard to the gate lets the delete be checked for releasing him.
        guard.put("gateId", gate.getIntValue("id"));
        screen.onResume();
        settle();
        click(row(list, 0).findViewById(R.id.tv_gate_delete));
        confirm();
        assertEquals("删除成功", toast());
        assertEquals(0, rows(list));
        // Deleting the gate also deletes its devices and clears the guard's gateId.
        assertTrue(store().table("device").isEmpty());
        assertEquals(0, guard.getIntValue("gateId"));
    }

    @Test
    public void showsAndSavesTheGatesQrCodes() throws Exception {
        JSONObject admin = logIn("13800000001", 1, 3);
        // The gate goes straight into the store, skipping the add screen.
        store().insert("gate", com.example.backend.Store.record("districtId", admin.getIntValue("districtId"),
                "name", "南门", "address", "南侧", "registeType", 4));
        GateManageActivity screen = open(GateManageActivity.class);
        click(row(screen.findViewById(R.id.rv_manage), 0).findViewById(R.id.ll_quick_mark));
        GateQuickMarkActivity codes = next(screen, GateQuickMarkActivity.class);
        assertEquals("南门", text(codes.getWindow().getDecorView(), R.id.tv_gate_name));
        // The code screen lists three codes.
        assertEquals(3, rows(codes.findViewById(R.id.rv_gate)));
        Bitmap car = BitmapFileUtil.base64ToBitmap(ParamConstant.dataBeanGateQR.getBase64Car());
        assertNotNull(car);
        // The car code decodes to a square bitmap.
        assertEquals(car.getWidth(), car.getHeight());
        // The car and exit codes differ.
        assertNotEquals(ParamConstant.dataBeanGateQR.getBase64Car(), ParamConstant.dataBeanGateQR.getBase64Out());

        click(codes, R.id.tv_quick_mark_save);
        assertEquals("已保存到相册", toast());
        // Saving inserts an image through the content resolver, and the first insert carries the
        // PNG MIME type.
        ContentValues saved = shadowOf(context().getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("image/png", saved.getAsString(MediaStore.Images.Media.MIME_TYPE));
    }
}
