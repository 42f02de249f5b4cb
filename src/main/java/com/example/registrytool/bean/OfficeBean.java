/*
 * Holds one picker entry as three strings (title, address and building), each null until its
 * setter runs; the setters store any value, including null or empty, without checks.
 */
package com.example.registrytool.bean;

/**
 * A company or office offered in the address picker.
 */
public class OfficeBean {
    private String title;
    private String address;
    private String building; // building id

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }
}
