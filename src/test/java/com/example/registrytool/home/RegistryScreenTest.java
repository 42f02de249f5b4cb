package com.example.registrytool.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.clj.fastble.BleManager;
import com.example.backend.Store;
import com.example.registrytool.AppTest;
import com.example.registrytool.bean.BlueToothManageBean;
import com.example.registrytool.bean.Registry;
import com.example.registrytool.bean.RegistryBean;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.bluetooth.BluetoothUtils;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * What the registration screens' tests share: a staff member logged in to a district whose form
 * asks for no address, reason or visit person; visitors registering themselves (the backend's
 * visitor channel); releases; the barrier's Bluetooth device; dialogs, toasts and picked photos.
 */
public abstract class RegistryScreenTest extends AppTest {

    protected static final String STAFF = "13800000001";
    protected static final String ENTRY_MAC = "AA:BB:CC:00:00:01";
    protected static final String EXIT_MAC = "AA:BB:CC:00:00:02";
    protected static final byte[] BARRIER_UP = {(byte) 0xA0, 0x01, 0x01, (byte) 0xA2};

    protected JSONObject admin;
    protected JSONObject district;

    /** Logs in as a staff member of that type; the form asks for plate or name and mobile only. */
    protected void logInAs(int adminType, Object... settings) throws Exception {
        admin = logIn(STAFF, 1, adminType);
        district = backend().districtOf(admin);
        district.putAll(Store.record("addressSwitch", 0, "reasonSwitch", 0, "userSwitch", 0));
        district.putAll(Store.record(settings));
        refreshSession();
    }

    @After
    public void forgetScreenState() {
        BleManager.getInstance().reset();
        ParamConstant.isPostBluetoothA = "蓝牙断开";
        ParamConstant.isPostBluetoothB = "蓝牙断开";
        ParamConstant.blueToothLists.clear();
    }

    protected String token() {
        return (String) SPUtil.getData(context(), "TOKEN", "");
    }

    /** A visitor registers through the backend's visitor channel; its answer. */
    protected JSONObject visitorRegisters(String... fields) throws Exception {
        String[] all = new String[fields.length + 4];
        all[0] = "districtId";
        all[1] = district.getString("id");
        all[2] = "createType";
        all[3] = "1";
        System.arraycopy(fields, 0, all, 4, fields.length);
        return call("visitor/registryAdd", "", all);
    }

    /** A visitor registers (userType 1 a vehicle, 2 on foot); the registration's id. */
    protected int registered(int userType, String name, String mobile) throws Exception {
        JSONObject answer = visitorRegisters("userType", userType + "", "name", name, "mobile", mobile);
        assertEquals(answer.getString("msg"), 0, answer.getIntValue("code"));
        return answer.getJSONObject("data").getJSONObject("registry").getIntValue("id");
    }

    /** Registers and lets in; the release's id. */
    protected int inside(int userType, String name, String mobile) throws Exception {
        int id = registered(userType, name, mobile);
        assertEquals(0, call("admin/registryRelease", token(), "id", id + "").getIntValue("code"));
        return id;
    }

    /** The entry camera of a gate sees a car that nobody registered: its tailgating visit's id. */
    protected int tailgating(String plate) throws Exception {
        int gate = backend().store().insert("gate", Store.record("name", "东门", "districtId", district.getIntValue("id")));
        assertEquals(301, call("camera/plate", "", "gateId", gate + "", "carNumber", plate).getIntValue("code"));
        return backend().store().first("registry", r -> plate.equals(r.getString("name"))).getIntValue("id");
    }

    protected JSONObject record(int id) {
        return backend().store().find("registry", id);
    }

    /** The registration as the home list hands it to the detail screens. */
    Registry fromHomeList(int id) throws Exception {
        RegistryBean answer = JSON.parseObject(call("admin/registryList", token()).toJSONString(), RegistryBean.class);
        for (RegistryBean.DataBean.RegistryListBean item : answer.getData().getRegistryList()) {
            if (item.getId() == id) {
                Registry registry = new Registry(item.getId() + "", item.getCreateType(), item.getName(), item.getName(),
                        item.getMobile(), item.getAddress(), item.getReason(), item.getType(), item.getRegHistoryNum() + "",
                        item.getCreateName(), item.getReleaseName(), item.getReleaseTime(), item.getUserType(), item.getStatus() + "",
                        item.getExamName(), item.getBuilding(), item.getUnit(), item.getFloor(), item.getRoom(),
                        item.getDepartment(), item.getRemark(), item.getIdNumber(), item.getVisitPerson(), item.getVisitPersonID(),
                        item.getRemarkImage());
                registry.setArrayList(new ArrayList<>(item.getTags().keySet()));
                return registry;
            }
        }
        throw new AssertionError("registration " + id + " is not in the home list");
    }

    /** The details of a release, opened as the release lists open them. */
    RegistrationDetailsCompletedActivity openDetails(int id) {
        ParamConstant.RegisterID = id + "";
        RegistrationDetailsCompletedActivity details = Robolectric.buildActivity(RegistrationDetailsCompletedActivity.class).setup().get();
        settle();
        return details;
    }

    /** The barrier controller of that side ("入场"/"出场") is in range and linked, as the home screen links it. */
    protected void linkBarrier(String side, String mac) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BleManager.getInstance().putDeviceInRange(mac, side + "蓝牙");
        new BluetoothUtils(context(), new ArrayList<>(Collections.singletonList(new BlueToothManageBean(side, mac, side + "蓝牙"))));
        settle();
        if (side.equals("入场")) {
            ParamConstant.isPostBluetoothA = "蓝牙连接";
        } else {
            ParamConstant.isPostBluetoothB = "蓝牙连接";
        }
    }

    /** Clicks the view with that text in the dialog shown last. */
    protected void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(find(dialog.getWindow().getDecorView(), text));
    }

    protected static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The activity the screen started last, built as started. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The photo picker answers the screen's request with a picture file it writes. */
    protected void pickPhoto(Activity screen) throws Exception {
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        File photo = new File(context().getCacheDir(), "photo" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> picked = new ArrayList<>(Collections.singletonList(photo.getPath()));
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", picked));
        settle();
    }
}
