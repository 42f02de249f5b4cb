/*
 * Carries the server's list of a district's gates, where each GateListBean holds one gate's
 * registration kind, Bluetooth in and out addresses, manned flag, time window, radius and bound
 * staff. Until set, int fields hold 0 and String fields hold null, the Java defaults.
 */
package com.example.registrytool.bean;

import java.util.List;

/**
 * Answer of the gate list of the district.
 */
public class GateBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The gates.
     */
    public static class DataBean {
        /**
         * Stays null until set, so check it before looping; the setter stores the list it is
         * given, and the getter returns that same list object.
         */
        private List<GateListBean> gateList;

        public List<GateListBean> getGateList() {
            return gateList;
        }

        public void setGateList(List<GateListBean> gateList) {
            this.gateList = gateList;
        }

        /**
         * A gate with its registration kind and Bluetooth devices.
         */
        public static class GateListBean {
            private int id;
            private String name;
            private String address;
            /**
             * By the codes given, both is 4 rather than 1 | 2 = 3, so a bit test such as
             * (registeType & 2) != 0 misses gates that take both; compare whole values.
             */
            private int registeType; // 1 walk-in, 2 car, 4 both
            private String deviceType;
            /**
             * In and out are separate fields, so each direction of a gate can carry its own
             * Bluetooth address; either may be null when not set.
             */
            private String bluetoothInMac;
            private String bluetoothOutMac;
            private int watchOver; // 1 when the gate is manned
            private int registerCondition; // 1 when registering keeps to registerTime
            /**
             * Start and end are joined by '-', so split("-") on "08:00-18:00" gives "08:00" and
             * "18:00"; it is read together with registerCondition.
             */
            private String registerTime; // "08:00-18:00"
            /**
             * An int can't be null, so an unset radius is 0 and reads the same as any distance.
             */
            private int radius; // metres around the gate a visitor registers from, 0 any
            /**
             * split(",") on "3,7" gives "3" and "7"; on "" it gives one empty string, and on null
             * it throws, so check both before parsing ids.
             */
            private String keeper; // staff ids bound to the gate, "3,7"
            private String nameKeeper; // their names
            private String entranceDevice; // "", "蓝牙道闸" or "摄像头"
            /**
             * Kept apart from entranceDevice, so a gate's way in and way out may name different
             * devices; compare the text with equals, not ==.
             */
            private String exitDevice;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public int getRegisteType() {
                return registeType;
            }

            public void setRegisteType(int registeType) {
                this.registeType = registeType;
            }

            public String getDeviceType() {
                return deviceType;
            }

            public void setDeviceType(String deviceType) {
                this.deviceType = deviceType;
            }

            public String getBluetoothInMac() {
                return bluetoothInMac;
            }

            public void setBluetoothInMac(String bluetoothInMac) {
                this.bluetoothInMac = bluetoothInMac;
            }

            public String getBluetoothOutMac() {
                return bluetoothOutMac;
            }

            public void setBluetoothOutMac(String bluetoothOutMac) {
                this.bluetoothOutMac = bluetoothOutMac;
            }

            public int getWatchOver() {
                return watchOver;
            }

            public void setWatchOver(int watchOver) {
                this.watchOver = watchOver;
            }

            public int getRegisterCondition() {
                return registerCondition;
            }

            public void setRegisterCondition(int registerCondition) {
                this.registerCondition = registerCondition;
            }

            public String getRegisterTime() {
                return registerTime;
            }

            public void setRegisterTime(String registerTime) {
                this.registerTime = registerTime;
            }

            public int getRadius() {
                return radius;
            }

            public void setRadius(int radius) {
                this.radius = radius;
            }

            public String getKeeper() {
                return keeper;
            }

            public void setKeeper(String keeper) {
                this.keeper = keeper;
            }

            public String getNameKeeper() {
                return nameKeeper;
            }

            public void setNameKeeper(String nameKeeper) {
                this.nameKeeper = nameKeeper;
            }

            public String getEntranceDevice() {
                return entranceDevice;
            }

            public void setEntranceDevice(String entranceDevice) {
                this.entranceDevice = entranceDevice;
            }

            public String getExitDevice() {
                return exitDevice;
            }

            public void setExitDevice(String exitDevice) {
                this.exitDevice = exitDevice;
            }
        }
    }
}
