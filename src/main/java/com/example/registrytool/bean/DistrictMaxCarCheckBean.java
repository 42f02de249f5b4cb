package com.example.registrytool.bean;

/**
 * Answer of the check of the cars inside the district against its limit.
 */
public class DistrictMaxCarCheckBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Cars inside now and the most allowed.
     */
    public static class DataBean {
        private int currentCar;
        private int maxCar;

        public int getCurrentCar() {
            return currentCar;
        }

        public void setCurrentCar(int currentCar) {
            this.currentCar = currentCar;
        }

        public int getMaxCar() {
            return maxCar;
        }

        public void setMaxCar(int maxCar) {
            this.maxCar = maxCar;
        }
    }
}
