/*
 * Edits an existing gate. onInstantiation takes the row from ParamConstant.gateListBean and
 * rebuilds the shared Bluetooth list from it before calling the parent, so the parent's first
 * display already shows those addresses. It then fills every field and row that the parent's
 * onConfirm reads. onSave is overridden to add the gate id and send admin/gateUpdate with the
 * parent's SaveCallback.
 */
package com.example.registrytool.mine.gate;

import android.text.TextUtils;

import com.example.registrytool.bean.BlueToothManageBean;
import com.example.registrytool.bean.GateBean;
import com.example.registrytool.custom.ParamConstant;

/**
 * 编辑门岗: the gate form of GateAddActivity filled from the row GateManageActivity hands over
 * in ParamConstant.gateListBean, saved with admin/gateUpdate.
 */
public class GateRedactActivity extends GateAddActivity {

    /**
     * Captured from the handed-over row at start and added to every save.
     */
    private int id;

    @Override
    protected String getAppBarTitle() {
        return "编辑门岗";
    }

    @Override
    protected void onInstantiation() {
        GateBean.DataBean.GateListBean gate = ParamConstant.gateListBean;
        id = gate.getId();
        // Clearing first drops addresses left in the shared list by another gate or by the add
        // screen.
        ParamConstant.arrayListBluetooth.clear();
        if (!TextUtils.isEmpty(gate.getBluetoothInMac())) {
            ParamConstant.arrayListBluetooth.add(new BlueToothManageBean("入场", gate.getBluetoothInMac(), "入口蓝牙设备"));
        }
        if (!TextUtils.isEmpty(gate.getBluetoothOutMac())) {
            ParamConstant.arrayListBluetooth.add(new BlueToothManageBean("出场", gate.getBluetoothOutMac(), "出口蓝牙设备"));
        }
        // Runs only after the list is rebuilt; the parent then wires the rows, shows the barriers
        // and requests the staff list before the fields below are filled.
        super.onInstantiation();
        cevGateName.setRightEditText(gate.getName());
        address = text(gate.getAddress());
        stvGateLocation.setRightText(address);
        stvGateWatchOver.getHintRightSwitch().setChecked(gate.getWatchOver() == 1);
        stvGateRegisterCondition.getHintRightSwitch().setChecked(gate.getRegisterCondition() == 1);
        registerTime = text(gate.getRegisterTime());
        stvRegisterTime.setRightText(registerTime);
        // Maps the stored registeType back to its label. A value outside 1, 2 and 4 leaves
        // registeType at 0, so confirm asks for a target.
        for (int i = 0; i < TARGET_TYPES.length; i++) {
            if (TARGET_TYPES[i] == gate.getRegisteType()) {
                registeType = TARGET_TYPES[i];
                stvRegisterTarget.setRightText(TARGETS[i]);
            }
        }
        radius = gate.getRadius();
        stvRegisterRadius.setRightText(radius == 0 ? "不限" : radius + "米");
        keeper = text(gate.getKeeper());
        stvBindingSteward.setRightText(text(gate.getNameKeeper()));
        entranceDevice = text(gate.getEntranceDevice());
        // An empty stored device shows "无", matching the empty string the parent sends for that
        // choice.
        tvEntranceFacility.setRightText(entranceDevice.isEmpty() ? FACILITIES[0] : entranceDevice);
        exitDevice = text(gate.getExitDevice());
        tvExitFacility.setRightText(exitDevice.isEmpty() ? FACILITIES[0] : exitDevice);
    }

    /**
     * Turns null into "", which is the parent's value for "not set".
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    @Override
    void onSave() {
        // Only the id is added here; every other key was put by onConfirm just before this call.
        mapParam.put("id", id + "");
        requestPut("admin/gateUpdate", mapParam, true, new SaveCallback());
    }
}
