package com.example.registrytool.bean;

/**
 * A selectable label: code 1 when picked, 0 when not (the export screen keeps a gate id in it).
 */
public class LabelBean {
    private int code;
    private String title;
    private int index; // column number of the export

    public LabelBean(int code, String title) {
        this.code = code;
        this.title = title;
    }

    public LabelBean(int code, String title, int index) {
        this.code = code;
        this.title = title;
        this.index = index;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }
}
