package com.example.registrytool.bean;

/**
 * Answer of the plate check before a release (code 301 and 0 are handled apart).
 */
public class CheckCarNumberBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The plate that was checked and the gate it was seen at.
     */
    public static class DataBean {
        private String carNumber;
        private int gateId;

        public String getCarNumber() {
            return carNumber;
        }

        public void setCarNumber(String carNumber) {
            this.carNumber = carNumber;
        }

        public int getGateId() {
            return gateId;
        }

        public void setGateId(int gateId) {
            this.gateId = gateId;
        }
    }
}
