/*
 * Robolectric tests of the registrations tab on the home screen. They cover listing, search and
 * pull-to-refresh, passing and releasing records, going off duty, and the invitation and
 * new-registration entries. They also cover the Bluetooth barrier countdown and commands, and the
 * plate pushes that can release a car automatically. guardOnDuty extends admitted with a gate, its
 * entry device and full permissions. deliverPushes carries what the backend queued into the app's
 * push service. Barrier commands are checked through what BleManager records as written to a MAC,
 * in order.
 */
package com.example.registrytool.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.clj.fastble.BleManager;
import com.example.backend.Store;
import com.example.registrytool.R;
import com.example.registrytool.custom.ParamConstant;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageService;

public class HomeFragmentTest extends HomeScreenTest {

    /**
     * The bytes expected to be written to the barrier to lower it; BARRIER_UP is inherited.
     */
    static final byte[] BARRIER_DOWN = {(byte) 0xA0, 0x01, 0x00, (byte) 0xA1};

    /**
     * The gate made by guardOnDuty; its id addresses the camera plate calls.
     */
    private JSONObject gate;

    /** A gate guard on duty at the gate 东门, whose entry has a Bluetooth barrier; Bluetooth is on and allowed. */
    private void guardOnDuty(Object... settings) {
        admitted(1, settings);
        // The gate has a Bluetooth barrier on its entry side only; its exit MAC is empty.
        gate = Store.record("districtId", district.getIntValue("id"), "name", "东门", "entranceDevice", "蓝牙道闸",
                "exitDevice", "", "deviceType", "蓝牙道闸", "bluetoothInMac", ENTRY_MAC, "bluetoothOutMac", "");
        backend().store().insert("gate", gate);
        // The device row ties ENTRY_MAC to the gate's entry side, which is what the guard's screen
        // connects to.
        backend().store().insert("device", Store.record("gateId", gate.getIntValue("id"), "districtId",
                district.getIntValue("id"), "type", "蓝牙道闸", "side", "入场", "mac", ENTRY_MAC, "name", "东门入口蓝牙道闸"));
        // Assigning the staff member to the gate with isPost 1 puts them on duty there.
        admin.putAll(Store.record("gateId", gate.getIntValue("id"), "gateName", "东门", "isPost", 1));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Every permission the app may ask for is granted, so no permission prompt stands between
        // startup and the barrier link.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.WRITE_SETTINGS, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
    }

    private RecyclerView list() {
        // The fragment is looked up by its tag 登记 on each call, so the list reflects the current
        // view.
        return home.getSupportFragmentManager().findFragmentByTag("登记").getView().findViewById(R.id.rv_home_list);
    }

    private static int count(RecyclerView list) {
        // The count is 0 while the list has no adapter, meaning it has not loaded yet.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The push service hands the app what the backend pushed. */
    private void deliverPushes() {
        // take drains the queued pushes; each push's extras string becomes the notification extras
        // the app reads.
        for (JSONObject push : backend().push().take()) {
            NotificationMessage message = new NotificationMessage();
            message.notificationExtras = push.getString("extras");
            JPushMessageService.deliver(context(), message);
        }
        // One settle after all deliveries lets the requests the pushes trigger complete.
        settle();
    }

    @Test
    public void listsSearchesAndRefreshesTheRegistrationsWaiting() throws Exception {
        admitted(3);
        startApp();
        registered(1, "京A12345", "13900000001");
        registered(2, "张三", "13900000002");

        // Tapping the empty view loads the list.
        click(home.findViewById(R.id.ll_empty_data));
        assertEquals(2, count(list()));
        View first = row(list(), 0);
        // The later registration, 张三, is row 0.
        assertEquals("张三", text(first, R.id.tv_registry_name));
        assertEquals("首次来访", text(first, R.id.tv_visitor_marker));
        assertEquals("放行", text(first, R.id.tv_registry_discharged_home));

        click(home.findViewById(R.id.ll_search_view));
        ((EditText) home.findViewById(R.id.et_search)).setText("0001");
        assertEquals(1, count(list()));
        assertEquals("京A12345", text(row(list(), 0), R.id.tv_registry_name));

        registered(2, "李四", "13900000003");
        ((SmartRefreshLayout) home.findViewById(R.id.swipe_refresh_layout)).autoRefresh();
        // Idling two seconds lets the refresh layout run its refresh before the reload settles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        assertEquals(3, count(list()));
        // A refresh clears the search text but keeps the search bar shown.
        assertEquals("", ((EditText) home.findViewById(R.id.et_search)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_search_view).getVisibility());
    }

    @Test
    public void passesAndReleasesARegistrationWaitingForReview() throws Exception {
        // With manualReview on and conditons 4, the type-2 registration waits for review, so its
        // button reads 审核.
        admitted(3, "manualReview", "1", "conditons", "4");
        startApp();
        int id = registered(2, "张三", "13900000001");
        click(home.findViewById(R.id.ll_empty_data));
        assertEquals("审核", text(row(list(), 0), R.id.tv_registry_discharged_home));

        click(row(list(), 0).findViewById(R.id.tv_registry_discharged_home));
        assertEquals("审核成功", toast());
        // Passing the review sets status 0, and the same button turns into 放行.
        assertEquals(0, record(id).getIntValue("status"));
        assertEquals("放行", text(row(list(), 0), R.id.tv_registry_discharged_home));

        click(row(list(), 0).findViewById(R.id.tv_registry_discharged_home));
        // Releasing sets status 5 and removes the row, so the list is empty again.
        assertEquals(5, record(id).getIntValue("status"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_empty_data).getVisibility());
    }

    @Test
    public void goingOffDutyCoversTheListWithTheNotice() throws Exception {
        admitted(5);
        // isPost 1 starts this staff member on duty.
        admin.put("isPost", 1);
        startApp();
        registered(1, "京A12345", "13900000001");
        click(home.findViewById(R.id.ll_empty_data));
        assertEquals(1, count(list()));

        click(home.findViewById(R.id.civ_head_portrait));
        clickInDialog("下岗");
        View offDuty = home.findViewById(R.id.ll_go_on_duty_empty);
        assertEquals(View.VISIBLE, offDuty.getVisibility());
        // The off-duty notice matches the list's height and is fully opaque, so it hides every
        // row.
        assertEquals(list().getHeight(), offDuty.getHeight());
        assertEquals(0xFF, ((ColorDrawable) offDuty.getBackground()).getAlpha());
    }

    @Test
    public void theInvitationEntryHandsWeChatTheMiniProgramRequest() {
        admitted(3);
        startApp();
        ShadowLog.clear();

        click(home.findViewById(R.id.tv_home_invite_register));

        assertTrue(handedToWeChat());
        // Handing the request to WeChat leaves the home screen open.
        assertFalse(home.isFinishing());
    }

    @Test
    public void opensANewRegistrationAndTheRecordFromTheList() {
        admitted(3);
        startApp();

        click(home.findViewById(R.id.tv_home_new_register));
        EstablishRegisterActivity form = next(home, EstablishRegisterActivity.class);
        settle();
        form.cetRegisterPlateNumber.getHintRightEditText().setText("京A12345");
        form.cetRegisterPhone.getHintRightEditText().setText("13900000001");
        click(form.stvRegisterVisitorConfirm);
        assertTrue(form.isFinishing());

        // Pausing and resuming makes the home screen reload the list with the new registration.
        homeController.pause().resume();
        settle();
        assertEquals("京A12345", text(row(list(), 0), R.id.tv_registry_name));
        click(row(list(), 0).findViewById(R.id.ll_register_item));
        RegistrationDetailsUndoneActivity details = next(home, RegistrationDetailsUndoneActivity.class);
        // The details screen shows the mobile entered on the form.
        assertEquals("13900000001", details.tvUndonePhone.getRightText());
    }

    @Test
    public void theConnectionCountdownHoldsWhileTheScreenIsAwayThenEnds() {
        guardOnDuty();
        startApp();
        assertEquals("连接中", ParamConstant.BLUETOOTH);
        click(home.findViewById(R.id.tv_location));
        // While connecting, tapping the gate name opens no device dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        homeController.pause();
        // Fifteen seconds paused leave the state at 连接中, so the countdown does not run while the
        // screen is away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals("连接中", ParamConstant.BLUETOOTH);
        homeController.resume();
        settle();
        // Ten seconds after resuming, the countdown ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("连接完成", ParamConstant.BLUETOOTH);

        click(home.findViewById(R.id.tv_location));
        AlertDialog devices = ShadowAlertDialog.getLatestAlertDialog();
        // Once connected, the dialog lists the gate's entry device.
        assertEquals("东门入口蓝牙设备", shadowOf(devices).getItems()[0].toString());
    }

    @Test
    public void opensAndClosesTheEntryBarrierAndRaisesItForACarLetIn() throws Exception {
        guardOnDuty("fastOpenSwitchIn", "1");
        BleManager.getInstance().putDeviceInRange(ENTRY_MAC, "东门入口");
        startApp();
        assertEquals("东门", text(home.findViewById(R.id.ll_location), R.id.tv_location));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_in).getVisibility());
        // With the barrier in range, startup links it.
        assertEquals("蓝牙连接", ParamConstant.isPostBluetoothA);

        click(home.findViewById(R.id.tv_in_on));
        assertEquals("起杆成功", toast());
        click(home.findViewById(R.id.tv_in_off));
        assertEquals("落杆成功", toast());

        // Exactly two writes, in order: up for 起杆, then down for 落杆.
        assertEquals(2, BleManager.getInstance().getWritten(ENTRY_MAC).size());
        assertArrayEquals(BARRIER_UP, BleManager.getInstance().getWritten(ENTRY_MAC).get(0));
        assertArrayEquals(BARRIER_DOWN, BleManager.getInstance().getWritten(ENTRY_MAC).get(1));

        // The district's only device is a Bluetooth barrier (CAMERA "0"): no plate check, the barrier goes up.
        int id = registered(1, "京A12345", "13900000001");
        click(home.findViewById(R.id.ll_empty_data));
        click(row(list(), 0).findViewById(R.id.tv_registry_discharged_home));
        assertEquals(5, record(id).getIntValue("status"));
        // The release is the third write to the barrier and raises it.
        assertArrayEquals(BARRIER_UP, BleManager.getInstance().getWritten(ENTRY_MAC).get(2));
    }

    @Test
    public void goingOnDutyLinksTheBarrierThoughWriteSettingsAndStorageAreNotGranted() {
        guardOnDuty();
        // Android grants WRITE_SETTINGS in its settings screen only, never to a runtime request,
        // and from Android 13 refuses the storage permissions to an app that targets it
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_SETTINGS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        BleManager.getInstance().putDeviceInRange(ENTRY_MAC, "东门入口");

        startApp();

        assertEquals("蓝牙连接", ParamConstant.isPostBluetoothA);
    }

    @Test
    public void aRefusedCarCountCheckShowsItsMessageAndReleasesNothing() throws Exception {
        // maxCar 1 enables the car count check that runs when a car is released.
        admitted(3, "maxCar", 1);
        startApp();
        int id = registered(1, "京A12345", "13900000001");
        click(home.findViewById(R.id.ll_empty_data));
        // Clearing the district after the list loaded makes the release request fail with the
        // backend's message.
        admin.put("districtId", 0);

        click(row(list(), 0).findViewById(R.id.tv_registry_discharged_home));

        assertEquals("请先加入或创建小区", toast());
        // The record stays at status 0.
        assertEquals(0, record(id).getIntValue("status"));
    }

    @Test
    public void anAutoReleasePushLetsARegisteredVehicleIn() throws Exception {
        // An auto-release window from 00:00 to 23:59 covers nearly the whole day, so the test time
        // falls inside it.
        guardOnDuty("autoReleaseSwitch", 1, "autoReleaseSwitchBeginHour", "0", "autoReleaseSwitchBeginMinute", "0",
                "autoReleaseSwitchEndHour", "23", "autoReleaseSwitchEndMinute", "59");
        BleManager.getInstance().putDeviceInRange(ENTRY_MAC, "东门入口");
        startApp();
        int id = registered(1, "京A12345", "13900000001");

        // The plate call reports the car at the gate, and the backend queues the push that
        // deliverPushes hands over.
        call("camera/plate", "", "gateId", gate.getString("id"), "carNumber", "京A12345");
        deliverPushes();

        assertEquals(5, record(id).getIntValue("status"));
        // The automatic release raises the barrier as its first write.
        assertArrayEquals(BARRIER_UP, BleManager.getInstance().getWritten(ENTRY_MAC).get(0));
        click(home.findViewById(R.id.tv_home_tab_mine));
        RecyclerView releases = home.getSupportFragmentManager().findFragmentByTag("我的").getView().findViewById(R.id.rv_home_list);
        assertEquals("京A12345", text(row(releases, 0), R.id.tv_release_name));
    }

    @Test
    public void withoutAutoReleaseAVehicleAtTheGateWaitsForTheGuard() throws Exception {
        guardOnDuty();
        startApp();
        int id = registered(1, "京A12345", "13900000001");

        call("camera/plate", "", "gateId", gate.getString("id"), "carNumber", "京A12345");
        deliverPushes();

        // Without auto-release the record stays at status 0, and its row shows 入场待放行.
        assertEquals(0, record(id).getIntValue("status"));
        assertEquals("入场待放行", text(row(list(), 0), R.id.tv_registry_creation_time));
    }
}
