package com.example.registrytool.custom.selector;

/**
 * An item of the one-level pickers: a building (title, id, mobile or address) or a user (name, user
 * id, mobile).
 */
public class JsonBean {
    private String title;
    private String building;
    private String mobile;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
