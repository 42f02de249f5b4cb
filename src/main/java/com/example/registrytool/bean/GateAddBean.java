package com.example.registrytool.bean;

import java.io.Serializable;

/**
 * The two QR codes (base64 images) of a new gate, handed to the QR code screen in a Bundle.
 */
public class GateAddBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String base64Car;
    private String base64Person;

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
}
