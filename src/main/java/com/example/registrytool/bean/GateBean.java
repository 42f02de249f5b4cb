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
            private int registeType; // 1 walk-in, 2 car, 4 both
            private String deviceType;
            private String bluetoothInMac;
            private String bluetoothOutMac;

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
        }
    }
}
