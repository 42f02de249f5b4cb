/*
 * Stand-in for FastBle (com.clj.fastble, not served by any registry): told how a connection goes.
 */
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

/**
 * A connection's course: made, failed (with the reason), or ended (isActiveDisConnected: by the
 * app's disconnect, else the device went away).
 */
public interface BleGattCallback {
    void onConnectSuccess(BleDevice device);

    void onConnectFail(BleDevice device, String reason);

    void onDisConnected(BleDevice device, boolean isActiveDisConnected);
}
