package com.example.registrytool.bean;

/**
 * A staff member offered in the binding dialog: code is the admin user id, flag "0" while not
 * picked.
 */
public class BindingSelectionBean {
    private String code;
    private String name;
    private String headUrl;
    private String flag;

    public BindingSelectionBean(String code, String name, String headUrl, String flag) {
        this.code = code;
        this.name = name;
        this.headUrl = headUrl;
        this.flag = flag;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
