package com.example.registrytool.custom.bluetooth;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.ImageView;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.example.registrytool.R;
import com.example.registrytool.bean.BlueToothManageBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Links the gate's barrier controllers over Bluetooth LE (FastBle) and drives them. Each device
 * bean names its side, "入场" or "出场"; one device a side is linked at a time. A link made posts
 * AnyEventType("蓝牙连接完成", side), a link lost ("蓝牙连接中断", side).
 * <p>
 * Modes, by constructor: (Context) only readies BleManager; (Context, "直连", devices) and
 * (Context, devices) scan and link the first device in range of each side among the given ones
 * (one gate's, or all gates'); (Context, devices, "弹窗", icon) lists the devices in a dialog and
 * links the one picked, showing the in-use icon once linked.
 * <p>
 * Commands (relay controller, written to {@link #CHARACTERISTIC_UUID} of {@link #SERVICE_UUID}):
 * raise the barrier {@link #COMMAND_ON} = A0 01 01 A2, lower it {@link #COMMAND_OFF} = A0 01 00 A1
 * (start byte, relay 1, state, sum of the three).
 */
public class BluetoothUtils {

    public static final String SERVICE_UUID = "0000ffe0-0000-1000-8000-00805f9b34fb";
    public static final String CHARACTERISTIC_UUID = "0000ffe1-0000-1000-8000-00805f9b34fb";
    public static final String COMMAND_ON = "A00101A2";
    public static final String COMMAND_OFF = "A00100A1";

    /**
     * The linked device of each side.
     */
    private static final Map<String, BleDevice> linked = new HashMap<>();
    /**
     * Counts onBluetoothDisable calls: a link that an older instance makes afterwards is dropped.
     */
    private static int generation;

    private final Context context;
    private final ArrayList<BlueToothManageBean> devices;
    private final int createdIn = generation;
    /**
     * The MAC this instance is linking for each side.
     */
    private final Map<String, String> connecting = new HashMap<>();

    public BluetoothUtils(Context context) {
        this.context = context;
        this.devices = new ArrayList<>();
        BleManager.getInstance().init((Application) context.getApplicationContext());
    }

    public BluetoothUtils(Context context, String mode, ArrayList<BlueToothManageBean> devices) {
        this(context, devices);
    }

    public BluetoothUtils(Context context, ArrayList<BlueToothManageBean> devices) {
        this.context = context;
        this.devices = devices;
        BleManager.getInstance().init((Application) context.getApplicationContext());
        scan();
    }

    public BluetoothUtils(Context context, ArrayList<BlueToothManageBean> devices, String mode, ImageView ivLocation) {
        this.context = context;
        this.devices = new ArrayList<>();
        BleManager.getInstance().init((Application) context.getApplicationContext());
        for (BlueToothManageBean bean : devices) {
            if (!TextUtils.isEmpty(bean.getMac())) {
                this.devices.add(bean);
            }
        }
        showPicker(ivLocation);
    }

    /**
     * Raises the barrier of the side ("入场"/"出场") when its device is linked.
     */
    public static void setSendOn(String side) {
        send(side, COMMAND_ON);
    }

    /**
     * Lowers the barrier of the side ("入场"/"出场") when its device is linked.
     */
    public static void setSendOff(String side) {
        send(side, COMMAND_OFF);
    }

    /**
     * Drops every link and stops a running scan; each side linked posts "蓝牙连接中断".
     */
    public static void onBluetoothDisable() {
        synchronized (linked) {
            generation++;
        }
        BleManager.getInstance().cancelScan();
        BleManager.getInstance().disconnectAllDevice();
    }

    private static void send(String side, String command) {
        BleDevice device = linkedDevice(side);
        if (device == null) {
            return;
        }
        BleManager.getInstance().write(device, SERVICE_UUID, CHARACTERISTIC_UUID, hexToBytes(command), new BleWriteCallback() {
            @Override
            public void onWriteSuccess(byte[] justWrite) {
            }

            @Override
            public void onWriteFailure(String reason) {
            }
        });
    }

    /**
     * The side's linked device, if its link still stands.
     */
    private static BleDevice linkedDevice(String side) {
        synchronized (linked) {
            BleDevice device = linked.get(side);
            if (device != null && !BleManager.getInstance().isConnected(device.getMac())) {
                linked.remove(side);
                device = null;
            }
            return device;
        }
    }

    private static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private void scan() {
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
            }

            @Override
            public void onScanning(BleDevice device) {
                for (BlueToothManageBean bean : devices) {
                    if (device.getMac().equalsIgnoreCase(bean.getMac() == null ? "" : bean.getMac())) {
                        connect(bean, null);
                    }
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
            }
        });
    }

    /**
     * Links the bean's device for its side, unless that side is already linked to it or being
     * linked; a device picked in the dialog replaces the side's other device.
     */
    private void connect(final BlueToothManageBean bean, final ImageView ivLocation) {
        final String side = bean.getType();
        synchronized (linked) {
            BleDevice current = linkedDevice(side);
            if (connecting.containsKey(side) || (current != null && (ivLocation == null || current.getMac().equalsIgnoreCase(bean.getMac())))) {
                return;
            }
            connecting.put(side, bean.getMac());
            if (current != null) {
                BleManager.getInstance().disconnect(current);
            }
        }
        BleManager.getInstance().connect(bean.getMac(), new BleGattCallback() {
            @Override
            public void onConnectSuccess(BleDevice device) {
                synchronized (linked) {
                    connecting.remove(side);
                    if (createdIn != generation) {
                        // links were dropped (onBluetoothDisable) while this one was being made
                        BleManager.getInstance().disconnect(device);
                        return;
                    }
                    linked.put(side, device);
                }
                if (ivLocation != null) {
                    ivLocation.setImageResource(R.drawable.icon_bluetooth_use);
                }
                EventBus.getDefault().post(new AnyEventType("蓝牙连接完成", side));
            }

            @Override
            public void onConnectFail(BleDevice device, String reason) {
                synchronized (linked) {
                    connecting.remove(side);
                }
                if (ivLocation != null) {
                    ToastUtil.showToast(context, "连接失败，请靠近" + bean.getName() + "后重试");
                }
            }

            @Override
            public void onDisConnected(BleDevice device, boolean isActiveDisConnected) {
                synchronized (linked) {
                    BleDevice current = linked.get(side);
                    if (current == null || !current.getMac().equals(device.getMac())) {
                        return;
                    }
                    linked.remove(side);
                }
                EventBus.getDefault().post(new AnyEventType("蓝牙连接中断", side));
            }
        });
    }

    private void showPicker(final ImageView ivLocation) {
        if (devices.isEmpty()) {
            ToastUtil.showToast(context, "暂无可连接的蓝牙设备");
            return;
        }
        String[] names = new String[devices.size()];
        for (int i = 0; i < devices.size(); i++) {
            BlueToothManageBean bean = devices.get(i);
            boolean isLinked;
            synchronized (linked) {
                BleDevice current = linkedDevice(bean.getType());
                isLinked = current != null && current.getMac().equalsIgnoreCase(bean.getMac());
            }
            names[i] = bean.getName() + (isLinked ? "（已连接）" : "");
        }
        new AlertDialog.Builder(context)
                .setTitle("选择蓝牙设备")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        connect(devices.get(which), ivLocation);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
