/*
 * Carries the list of visit reasons: ReasonBean holds one DataBean, which holds a list of
 * ReasonListBean entries, each with an id, an open flag and the reason text.
 */
package com.example.registrytool.bean;

import java.util.List;

/**
 * Answer of the visit reasons of the district.
 */
public class ReasonBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The reasons.
     */
    public static class DataBean {
        /**
         * Null until setReasonList runs; the list passed in is stored as the same reference, so
         * later changes to that list show here.
         */
        private List<ReasonListBean> reasonList;

        public List<ReasonListBean> getReasonList() {
            return reasonList;
        }

        public void setReasonList(List<ReasonListBean> reasonList) {
            this.reasonList = reasonList;
        }

        /**
         * A visit reason and whether it is offered (isOpen 1).
         */
        public static class ReasonListBean {
            private int id;
            /**
             * An int that stays 0 until setIsOpen is called, so an entry whose flag was never set
             * reads as not 1.
             */
            private int isOpen;
            private String reason;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getIsOpen() {
                return isOpen;
            }

            public void setIsOpen(int isOpen) {
                this.isOpen = isOpen;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }
        }
    }
}
