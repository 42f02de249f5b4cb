/*
 * Stand-in for FastBle (com.clj.fastble, not served by any registry): a Bluetooth LE device.
 */
package com.clj.fastble.data;

/**
 * A Bluetooth LE device: its address (mac) and advertised name.
 */
public class BleDevice {

    private final String mac;
    private final String name;

    public BleDevice(String mac, String name) {
        this.mac = mac;
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }
}
