package com.example.registrytool.bean;

import java.util.List;

/**
 * Answer of the Bluetooth devices of the district's gates.
 */
public class BlueToothBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The device list.
     */
    public static class DataBean {
        private List<BlueToothListBean> blueToothList;

        public List<BlueToothListBean> getBlueToothList() {
            return blueToothList;
        }

        public void setBlueToothList(List<BlueToothListBean> blueToothList) {
            this.blueToothList = blueToothList;
        }

        /**
         * A device and the gate it opens.
         */
        public static class BlueToothListBean {
            private int gateId;
            private String type; // device kind, e.g. a camera

            public int getGateId() {
                return gateId;
            }

            public void setGateId(int gateId) {
                this.gateId = gateId;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
