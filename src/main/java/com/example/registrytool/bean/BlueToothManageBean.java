package com.example.registrytool.bean;

/**
 * A gate's Bluetooth device to connect: type "入场" or "出场", its MAC address and the name shown.
 */
public class BlueToothManageBean {
    private String type;
    private String mac;
    private String name;

    public BlueToothManageBean(String type, String mac, String name) {
        this.type = type;
        this.mac = mac;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }
}
