package com.example.registrytool.bean;

/**
 * A paid service of the district: switchType is sent to the server, type tells whether it is on.
 */
public class LabelList {
    private String switchType;
    private String title;
    private String price;
    private String content;
    private boolean type;

    public LabelList(String switchType, String title, String price, String content, boolean type) {
        this.switchType = switchType;
        this.title = title;
        this.price = price;
        this.content = content;
        this.type = type;
    }

    public String getSwitchType() {
        return switchType;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getContent() {
        return content;
    }

    public boolean getType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }
}
