/*
 * Carries the server's answer after a new community's gate and buildings are preset: a DataBean
 * holding the created gate's name and its base64Car and base64Person images as base64 text.
 */
package com.example.registrytool.bean;

/**
 * Answer of the preset of a new community's gate and buildings.
 */
public class GateAndBuildingAddBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The new gate and its two QR codes (base64 images).
     */
    public static class DataBean {
        /**
         * Inside DataBean, GateBean names the nested class below, not this package's top-level
         * GateBean answer, so outside code must write GateAndBuildingAddBean.DataBean.GateBean.
         */
        private GateBean gate;
        /**
         * These are the same two names GateAddBean holds; that class is Serializable and can go in
         * a Bundle, while this DataBean is not.
         */
        private String base64Car;
        private String base64Person;

        public GateBean getGate() {
            return gate;
        }

        public void setGate(GateBean gate) {
            this.gate = gate;
        }

        public String getBase64Car() {
            return base64Car;
        }

        public void setBase64Car(String base64Car) {
            this.base64Car = base64Car;
        }

        public String getBase64Person() {
            return base64Person;
        }

        public void setBase64Person(String base64Person) {
            this.base64Person = base64Person;
        }

        /**
         * The new gate.
         */
        public static class GateBean {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
