/*
 * Stand-in for FastBle (com.clj.fastble, not served by any registry): Bluetooth LE devices, here
 * ones that a test or the start puts in range, which keep what is written to them.
 */
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's side: getInstance().init(application) once; isBlueEnable() (the phone's Bluetooth
 * adapter is on); scan(callback) (runs SCAN_TIMEOUT_MILLIS or until cancelScan(), reporting each
 * device in range once); connect(mac, callback) (a device in range, with Bluetooth on);
 * isConnected(mac); getAllConnectedDevice(); write(device, serviceUuid, characteristicUuid, data,
 * callback) (to a connected device); disconnect(device); disconnectAllDevice(). Callbacks come
 * later, on the main thread.
 * <p>
 * The devices' side, for a test or the start: putDeviceInRange(mac, name);
 * removeDeviceInRange(mac) (a connected device loses its link: onDisConnected(device, false));
 * getWritten(mac) (the bytes written to the device, one entry a write, in order); reset() (no
 * device, no link, no scan, nothing written).
 */
public class BleManager {

    public static final long SCAN_TIMEOUT_MILLIS = 10000;

    private static final BleManager INSTANCE = new BleManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BleDevice> devicesInRange = new LinkedHashMap<>();
    private final Map<String, BleDevice> connectedDevices = new LinkedHashMap<>();
    private final Map<String, BleGattCallback> connectionCallbacks = new LinkedHashMap<>();
    private final Map<String, List<byte[]>> written = new LinkedHashMap<>();
    private Application application;
    private BleScanCallback scanCallback;
    private final List<BleDevice> scanResults = new ArrayList<>();
    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            finishScan();
        }
    };

    private BleManager() {
    }

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        this.application = application;
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public synchronized void scan(final BleScanCallback callback) {
        checkInit();
        if (scanCallback != null || !isBlueEnable()) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onScanStarted(false);
                }
            });
            return;
        }
        scanCallback = callback;
        scanResults.clear();
        post(new Runnable() {
            @Override
            public void run() {
                callback.onScanStarted(true);
            }
        });
        for (BleDevice device : devicesInRange.values()) {
            found(device);
        }
        mainHandler.postDelayed(scanTimeout, SCAN_TIMEOUT_MILLIS);
    }

    /**
     * Ends the scan now, if one runs: its callback gets onScanFinished with what it found.
     */
    public synchronized void cancelScan() {
        if (scanCallback != null) {
            mainHandler.removeCallbacks(scanTimeout);
            finishScan();
        }
    }

    public synchronized void connect(String mac, final BleGattCallback callback) {
        checkInit();
        final BleDevice device = devicesInRange.get(mac);
        if (device == null || !isBlueEnable()) {
            final BleDevice absent = device != null ? device : new BleDevice(mac, null);
            final String reason = device == null ? "device not in range" : "Bluetooth is off";
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onConnectFail(absent, reason);
                }
            });
            return;
        }
        connectedDevices.put(mac, device);
        connectionCallbacks.put(mac, callback);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onConnectSuccess(device);
            }
        });
    }

    public synchronized boolean isConnected(String mac) {
        return connectedDevices.containsKey(mac);
    }

    public synchronized List<BleDevice> getAllConnectedDevice() {
        return new ArrayList<>(connectedDevices.values());
    }

    public synchronized void write(BleDevice device, String serviceUuid, String characteristicUuid, final byte[] data,
                                   final BleWriteCallback callback) {
        if (device == null || !connectedDevices.containsKey(device.getMac())) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onWriteFailure("device not connected");
                }
            });
            return;
        }
        List<byte[]> bytes = written.get(device.getMac());
        if (bytes == null) {
            bytes = new ArrayList<>();
            written.put(device.getMac(), bytes);
        }
        bytes.add(data.clone());
        post(new Runnable() {
            @Override
            public void run() {
                callback.onWriteSuccess(data);
            }
        });
    }

    public synchronized void disconnect(BleDevice device) {
        dropLink(device.getMac(), true);
    }

    public synchronized void disconnectAllDevice() {
        for (String mac : new ArrayList<>(connectedDevices.keySet())) {
            dropLink(mac, true);
        }
    }

    /**
     * A device comes in range (a running scan reports it).
     */
    public synchronized void putDeviceInRange(String mac, String name) {
        BleDevice device = new BleDevice(mac, name);
        devicesInRange.put(mac, device);
        if (scanCallback != null) {
            found(device);
        }
    }

    /**
     * A device goes out of range; if it was connected, its link drops.
     */
    public synchronized void removeDeviceInRange(String mac) {
        devicesInRange.remove(mac);
        dropLink(mac, false);
    }

    /**
     * The bytes written to the device, one entry a write, in order.
     */
    public synchronized List<byte[]> getWritten(String mac) {
        List<byte[]> bytes = written.get(mac);
        return bytes == null ? new ArrayList<byte[]>() : new ArrayList<>(bytes);
    }

    /**
     * No device in range, no link, no scan, nothing written; nobody is told.
     */
    public synchronized void reset() {
        mainHandler.removeCallbacksAndMessages(null);
        devicesInRange.clear();
        connectedDevices.clear();
        connectionCallbacks.clear();
        written.clear();
        scanCallback = null;
        scanResults.clear();
    }

    private void checkInit() {
        if (application == null) {
            throw new IllegalStateException("BleManager is not initialised: call init first");
        }
    }

    private void found(final BleDevice device) {
        for (BleDevice result : scanResults) {
            if (result.getMac().equals(device.getMac())) {
                return;
            }
        }
        scanResults.add(device);
        final BleScanCallback callback = scanCallback;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onScanning(device);
            }
        });
    }

    private void finishScan() {
        final BleScanCallback callback;
        final List<BleDevice> results;
        synchronized (this) {
            callback = scanCallback;
            results = new ArrayList<>(scanResults);
            scanCallback = null;
            scanResults.clear();
        }
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onScanFinished(results);
                }
            });
        }
    }

    private void dropLink(String mac, final boolean active) {
        final BleDevice device = connectedDevices.remove(mac);
        final BleGattCallback callback = connectionCallbacks.remove(mac);
        if (device != null && callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onDisConnected(device, active);
                }
            });
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
