package com.example.registrytool.jpush;

/**
 * The extras of a push message, read with Gson: action "自动抬杆" (with actionType and the ids) or
 * "声音提醒" (with the content to speak).
 */
public class JPushBean {
    private String action;
    private String actionType;
    private String registryId;
    private String releaseId;
    private String content;

    public String getAction() {
        return action;
    }

    public String getActionType() {
        return actionType;
    }

    public String getRegistryId() {
        return registryId;
    }

    public String getReleaseId() {
        return releaseId;
    }

    public String getContent() {
        return content;
    }
}
