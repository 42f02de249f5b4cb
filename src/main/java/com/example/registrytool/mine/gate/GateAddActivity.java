/*
 * Builds a new gate. onCreate binds the views and registers with EventBus. onInstantiation wires
 * every row to onClick, shows the Bluetooth barriers already held in
 * ParamConstant.arrayListBluetooth and requests the staff list. Free-text rows pass through
 * onInputDialog into address, registerTime and radius; fixed choices come from AlertDialog lists;
 * the staff choice comes back as an AnyEventType tagged STAFF_TITLE and sets keeper. onConfirm
 * validates the name, location and target, copies every field into mapParam and calls onSave,
 * which GateRedactActivity overrides to send the update with the same callback. The barrier
 * addresses live in the static shared list, not in this activity.
 */
package com.example.registrytool.mine.gate;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.registrytool.R;
import com.example.registrytool.bean.AdminUserBean;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.BindingSelectionBean;
import com.example.registrytool.bean.BlueToothManageBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.custom.view.SwitchStyleTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加门岗: the gate form (name, location, manned and time-limit switches, registration time,
 * target and radius, the staff bound, the entrance and exit facilities and the Bluetooth barriers'
 * addresses), saved with admin/gateAdd. Opened from the district preset (ParamConstant.QuickB
 * "创建"), a saved gate marks the preset's gate row done (ParamConstant.Quick "已创建").
 */
public class GateAddActivity extends BaseRecedeActivity implements View.OnClickListener {

    /** The registration targets and their registeType. */
    static final String[] TARGETS = {"仅限行人", "仅限车辆", "行人和车辆"};
    /**
     * Runs in parallel with TARGETS index by index, so choice 2 "行人和车辆" sends registeType 4;
     * registeType 0 means nothing has been chosen yet.
     */
    static final int[] TARGET_TYPES = {1, 2, 4};
    /** The kinds of entrance and exit facility ("无" is sent as none). */
    static final String[] FACILITIES = {"无", "蓝牙道闸", "摄像头"};
    /** The barriers whose Bluetooth address can be bound, as BlueToothManageBean types. */
    static final String[] SIDES = {"入场", "出场"};
    /**
     * Passed as the title of the staff binding dialog and matched against the tag of the returned
     * event in onEventMainThread.
     */
    static final String STAFF_TITLE = "绑定人员";

    @BindView(R.id.cev_gate_name)
    CustomEditView cevGateName;
    @BindView(R.id.stv_gate_location)
    MenuStyleTextView stvGateLocation;
    @BindView(R.id.stv_gate_watch_over)
    SwitchStyleTextView stvGateWatchOver;
    @BindView(R.id.stv_gate_register_condition)
    SwitchStyleTextView stvGateRegisterCondition;
    @BindView(R.id.stv_register_time)
    MenuStyleTextView stvRegisterTime;
    @BindView(R.id.stv_register_target)
    MenuStyleTextView stvRegisterTarget;
    @BindView(R.id.tv_gate_confirm)
    TextView tvGateConfirm;
    @BindView(R.id.stv_binding_steward)
    MenuStyleTextView stvBindingSteward;
    @BindView(R.id.tv_entrance_facility)
    MenuStyleTextView tvEntranceFacility;
    @BindView(R.id.tv_exit_facility)
    MenuStyleTextView tvExitFacility;
    @BindView(R.id.stv_register_radius)
    MenuStyleTextView stvRegisterRadius;
    @BindView(R.id.stv_binding_bluetooth)
    MenuStyleTextView stvBindingBluetooth;
    @BindView(R.id.stv_binding_bluetooth_b)
    TextView stvBindingBluetoothB;

    /**
     * The form state is package-visible so that GateRedactActivity can prefill it. An empty string
     * or 0 means not set: radius 0 is sent as no limit, an empty device means none, and
     * registeType 0 blocks confirm.
     */
    String address = "";
    String registerTime = "";
    int registeType;
    int radius;
    String keeper = "";
    String entranceDevice = "";
    String exitDevice = "";
    /** The district's approved staff, the candidates for binding. */
    private final List<BindingSelectionBean> staff = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields; if activity_gate_add lacks any of these ids, binding throws.
        ButterKnife.bind(this);
        showUnderline(true);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_gate_add;
    }

    @Override
    protected String getAppBarTitle() {
        return "添加门岗";
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        stvGateLocation.setOnClickListener(this);
        stvRegisterTime.setOnClickListener(this);
        stvRegisterTarget.setOnClickListener(this);
        stvRegisterRadius.setOnClickListener(this);
        stvBindingSteward.setOnClickListener(this);
        tvEntranceFacility.setOnClickListener(this);
        tvExitFacility.setOnClickListener(this);
        stvBindingBluetooth.setOnClickListener(this);
        tvGateConfirm.setOnClickListener(this);
        // Showing the shared list at once makes barriers bound earlier, or preloaded by
        // GateRedactActivity, visible before any edit.
        onShowBluetooth();
        // Requested as soon as the screen opens; until a good answer arrives, the staff list stays
        // empty and the binding row refuses to open.
        onAdminAdminUserList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stv_gate_location:
                onInputDialog("门岗位置", address, InputType.TYPE_CLASS_TEXT, text -> {
                    address = text;
                    onShowText(stvGateLocation, text, "请输入门岗位置");
                });
                break;
            case R.id.stv_register_time:
                onInputDialog("登记时间（如08:00-18:00）", registerTime, InputType.TYPE_CLASS_TEXT, text -> {
                    registerTime = text;
                    onShowText(stvRegisterTime, text, "请输入登记时间");
                });
                break;
            case R.id.stv_register_radius:
                // The current radius is prefilled and only digits can be typed. Empty text means
                // 0, shown as "不限"; for example, "150" shows as "150米".
                onInputDialog("登记半径（米，0为不限）", radius + "", InputType.TYPE_CLASS_NUMBER, text -> {
                    radius = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
                    stvRegisterRadius.setRightText(radius == 0 ? "不限" : radius + "米");
                });
                break;
            case R.id.stv_register_target:
                new AlertDialog.Builder(mContext).setTitle("登记对象").setItems(TARGETS, (dialog, which) -> {
                    registeType = TARGET_TYPES[which];
                    stvRegisterTarget.setRightText(TARGETS[which]);
                }).show();
                break;
            case R.id.tv_entrance_facility:
                new AlertDialog.Builder(mContext).setTitle("进场设施").setItems(FACILITIES, (dialog, which) -> {
                    // Choosing index 0 "无" stores an empty string, so no device is sent; any other
                    // choice sends its label, for example "摄像头". The exit list below works the
                    // same way.
                    entranceDevice = which == 0 ? "" : FACILITIES[which];
                    tvEntranceFacility.setRightText(FACILITIES[which]);
                }).show();
                break;
            case R.id.tv_exit_facility:
                new AlertDialog.Builder(mContext).setTitle("出场设施").setItems(FACILITIES, (dialog, which) -> {
                    exitDevice = which == 0 ? "" : FACILITIES[which];
                    tvExitFacility.setRightText(FACILITIES[which]);
                }).show();
                break;
            case R.id.stv_binding_bluetooth:
                // Takes two steps: first pick a side, then edit that side's address, prefilled
                // with the current one from mac(); the confirmed text goes to onBindBluetooth.
                new AlertDialog.Builder(mContext).setTitle("绑定蓝牙道闸").setItems(SIDES, (dialog, which) ->
                        onInputDialog(SIDES[which] + "道闸蓝牙地址", mac(SIDES[which]), InputType.TYPE_CLASS_TEXT,
                                text -> onBindBluetooth(SIDES[which], text))).show();
                break;
            case R.id.stv_binding_steward:
                // With no approved staff loaded, either because the list came back empty or
                // because no answer has arrived, the dialog is not opened.
                if (staff.size() == 0) {
                    ToastUtil.showToast(mContext, "未查询到人员，请先添加员工");
                    return;
                }
                // Receives the candidates and the current keeper ids; the selection comes back
                // later through onEventMainThread, not as a return value.
                bottomDialogBottom.onBindingRelationDialog(mContext, STAFF_TITLE, staff, keeper);
                break;
            case R.id.tv_gate_confirm:
                onConfirm();
                break;
        }
    }

    /** A dialog with one text field; OK hands its trimmed text on. */
    private void onInputDialog(String title, String current, int inputType, InputListener listener) {
        EditText editText = new EditText(mContext);
        editText.setInputType(inputType);
        editText.setText(current);
        // Cancel leaves the value untouched; OK always calls the listener, even with empty text,
        // which the callers treat as clearing the value.
        new AlertDialog.Builder(mContext).setTitle(title).setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> listener.onInput(editText.getText().toString().trim()))
                .show();
    }

    /** Shows the value, or the prompt while there is none. */
    static void onShowText(MenuStyleTextView row, String value, String prompt) {
        // An empty value puts the row back to showing the prompt as a hint rather than an empty
        // text.
        if (TextUtils.isEmpty(value)) {
            row.setHintRightText(prompt);
        } else {
            row.setRightText(value);
        }
    }

    interface InputListener {
        void onInput(String text);
    }

    /** The bound address of that barrier, "" when none. */
    private String mac(String side) {
        // Matches on the side label "入场" or "出场"; onBindBluetooth keeps at most one entry per
        // side, so the first match is the only one.
        for (BlueToothManageBean bean : ParamConstant.arrayListBluetooth) {
            if (bean.getType().equals(side)) {
                return bean.getMac();
            }
        }
        return "";
    }

    /** Binds (or, with an empty address, unbinds) that barrier. */
    void onBindBluetooth(String side, String mac) {
        // Removing first keeps one address per side: binding "入场" again replaces the old entry
        // instead of adding a second one. A new address is stored in upper case.
        ParamConstant.arrayListBluetooth.removeIf(bean -> bean.getType().equals(side));
        if (!TextUtils.isEmpty(mac)) {
            ParamConstant.arrayListBluetooth.add(new BlueToothManageBean(side, mac.toUpperCase(),
                    side.equals("入场") ? "入口蓝牙设备" : "出口蓝牙设备"));
        }
        onShowBluetooth();
    }

    private void onShowBluetooth() {
        StringBuilder text = new StringBuilder();
        for (BlueToothManageBean bean : ParamConstant.arrayListBluetooth) {
            // Builds one "name：address" line per bound barrier, joined by newlines; the row is
            // hidden while no barrier is bound.
            text.append(text.length() > 0 ? "\n" : "").append(bean.getName()).append("：").append(bean.getMac());
        }
        stvBindingBluetoothB.setText(text);
        stvBindingBluetoothB.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
    }

    private void onConfirm() {
        // The checks run in order (name, location, target), and the first one that fails shows its
        // toast and sends nothing.
        String name = cevGateName.getRightEditText().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(mContext, "请输入门岗名称");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtil.showToast(mContext, "请输入门岗位置");
            return;
        }
        if (registeType == 0) {
            ToastUtil.showToast(mContext, "请选择登记对象");
            return;
        }
        mapParam.put("name", name);
        mapParam.put("address", address);
        // Each switch is sent as "1" when on and "0" when off; GateRedactActivity reads the stored
        // value back by comparing it with 1.
        mapParam.put("watchOver", stvGateWatchOver.getHintRightSwitch().isChecked() ? "1" : "0");
        mapParam.put("registerCondition", stvGateRegisterCondition.getHintRightSwitch().isChecked() ? "1" : "0");
        mapParam.put("registerTime", registerTime);
        mapParam.put("registeType", registeType + "");
        mapParam.put("radius", radius + "");
        mapParam.put("keeper", keeper);
        mapParam.put("entranceDevice", entranceDevice);
        mapParam.put("exitDevice", exitDevice);
        // The addresses are read from the shared list at confirm time, so a side with no barrier
        // sends "".
        mapParam.put("bluetoothInMac", mac("入场"));
        mapParam.put("bluetoothOutMac", mac("出场"));
        onSave();
    }

    /** Sends the form; the answer's msg shows and code 0 closes the screen. */
    void onSave() {
        requestPut("admin/gateAdd", mapParam, true, new SaveCallback());
    }

    class SaveCallback implements MyProgressBaseActivity.RequestCallbackData {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(String result) {
            BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
            ToastUtil.showToast(mContext, baseBean.getMsg());
            // Any code other than 0 keeps the form open with the server's message.
            if (baseBean.getCode() != 0) {
                return;
            }
            // The district preset's gate row shows "已创建" from now on.
            if ("创建".equals(ParamConstant.QuickB)) {
                ParamConstant.Quick = "已创建";
                ParamConstant.QuickB = "";
            }
            finish();
        }

        @Override
        public void onError() {

        }

        @Override
        public void onFinish() {

        }
    }

    /** The candidates for binding: the district's approved staff. */
    private void onAdminAdminUserList() {
        requestGet("admin/adminUserList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                AdminUserBean adminUserBean = JSON.parseObject(result, AdminUserBean.class);
                // A failed or empty answer keeps whatever candidates were loaded before.
                if (adminUserBean.getCode() != 0 || adminUserBean.getData() == null
                        || adminUserBean.getData().getAdminUserList() == null) {
                    return;
                }
                // The list is cleared only after a good answer, so repeated loads never leave
                // duplicate candidates.
                staff.clear();
                for (AdminUserBean.DataBean.AdminUserListBean data : adminUserBean.getData().getAdminUserList()) {
                    // Only staff with status 1 become candidates, each carrying its id as text.
                    if (data.getStatus() == 1) {
                        staff.add(new BindingSelectionBean(data.getId() + "", data.getName(), data.getHeadUrl(), "0"));
                    }
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        // Ignores events with another tag and events that carry no selection.
        if (event == null || !STAFF_TITLE.equals(event.getDataA()) || event.getSelectionBeans() == null) {
            return;
        }
        List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (BindingSelectionBean bean : event.getSelectionBeans()) {
            ids.add(bean.getCode());
            names.add(bean.getName());
        }
        // For example, picks with ids 12 and 15 give keeper "12,15" and show their names joined by
        // "、"; an empty selection clears keeper and brings back the prompt.
        keeper = TextUtils.join(",", ids);
        onShowText(stvBindingSteward, TextUtils.join("、", names), "请选择值守人员");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so staff choices stop reaching the destroyed
        // screen.
        EventBus.getDefault().unregister(this);
    }
}
