package com.example.registrytool.bean;

/**
 * Answer of the plate prefix configured for the district.
 */
public class CarNumberBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The plate text to fill in.
     */
    public static class DataBean {
        private String carNumber;

        public String getCarNumber() {
            return carNumber;
        }

        public void setCarNumber(String carNumber) {
            this.carNumber = carNumber;
        }
    }
}
