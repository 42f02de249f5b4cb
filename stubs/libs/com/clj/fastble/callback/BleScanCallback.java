/*
 * Stand-in for FastBle (com.clj.fastble, not served by any registry): told what a scan finds.
 */
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

/**
 * A scan's progress: whether it started (not with Bluetooth off or another scan running), each
 * device found (once), and at the end all of them.
 */
public interface BleScanCallback {
    void onScanStarted(boolean success);

    void onScanning(BleDevice device);

    void onScanFinished(List<BleDevice> scanResultList);
}
