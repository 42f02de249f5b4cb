/*
 * Holds the SMS-template answer as a list of entries, each a plain text triple of type, templateId
 * and content with no logic.
 */
package com.example.registrytool.bean;

import java.util.List;

/**
 * Answer of the SMS templates of the district.
 */
public class SMSTemplateBean extends BaseBean {
    /**
     * The list itself sits in data, not an object wrapping it as in the other answers. It is null
     * until setData is called.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A template: its type, id and text.
     */
    public static class DataBean {
        private String type;
        private String templateId;
        private String content;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTemplateId() {
            return templateId;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
