package com.example.registrytool.bean;

/**
 * Plain server answer: code 0 means success, any other code comes with a message to show. The
 * response beans that carry data extend it.
 */
public class BaseBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
