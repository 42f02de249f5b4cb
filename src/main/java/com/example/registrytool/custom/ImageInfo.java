package com.example.registrytool.custom;

/**
 * A photo cell: a picked image File (property "选图") or the drawable id of the add-photo placeholder
 * (property "默认").
 */
public class ImageInfo {
    private Object imagePathOrResId;
    private String property;

    public ImageInfo(Object imagePathOrResId, String property) {
        this.imagePathOrResId = imagePathOrResId;
        this.property = property;
    }

    public Object getImagePathOrResId() {
        return imagePathOrResId;
    }

    public String getProperty() {
        return property;
    }
}
