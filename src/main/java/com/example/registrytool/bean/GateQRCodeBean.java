/*
 * Carries a gate's QR codes as base64 image text: base64Person and base64Car, as in the add
 * answers, plus base64Out, which those lack; each is null until set.
 */
package com.example.registrytool.bean;

/**
 * Answer of the QR codes of a gate.
 */
public class GateQRCodeBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The gate's QR codes as base64 images.
     */
    public static class DataBean {
        private String base64Person;
        private String base64Car;
        /**
         * GateAddBean and GateAndBuildingAddBean have no field for this third image.
         */
        private String base64Out;

        public String getBase64Person() {
            return base64Person;
        }

        public void setBase64Person(String base64Person) {
            this.base64Person = base64Person;
        }

        public String getBase64Car() {
            return base64Car;
        }

        public void setBase64Car(String base64Car) {
            this.base64Car = base64Car;
        }

        public String getBase64Out() {
            return base64Out;
        }

        public void setBase64Out(String base64Out) {
            this.base64Out = base64Out;
        }
    }
}
