/*
 * Carries the district's blacklisted plates as the server answers them: BaseBean gives code and
 * msg, data wraps the list, and each entry holds a record id, the plate, the reason, the time it
 * was added and who added it, all kept as received.
 */
package com.example.registrytool.bean;

import java.util.List;

/**
 * Answer of the blacklist of the district.
 */
public class BlacklistManageBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The blacklist.
     */
    public static class DataBean {
        /**
         * Null when the answer has no blackList key, so check it before looping.
         */
        private List<BlackListBean> blackList;

        public List<BlackListBean> getBlackList() {
            return blackList;
        }

        public void setBlackList(List<BlackListBean> blackList) {
            this.blackList = blackList;
        }

        /**
         * A blacklisted plate with the reason, the time and the admin who added it.
         */
        public static class BlackListBean {
            /**
             * The record id is the only numeric field; a missing one reads as 0.
             */
            private int id;
            private String car;
            private String reason;
            /**
             * Kept as the text the server sent; nothing here parses it, so sorting or comparing by
             * time needs a parse first.
             */
            private String createTime;
            /**
             * Text, not an int id like AdminUserListBean.id.
             */
            private String admin;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCar() {
                return car;
            }

            public void setCar(String car) {
                this.car = car;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getAdmin() {
                return admin;
            }

            public void setAdmin(String admin) {
                this.admin = admin;
            }
        }
    }
}
