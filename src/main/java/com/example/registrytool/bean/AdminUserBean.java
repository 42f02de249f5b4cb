/*
 * Holds the district's staff list as the server answers it: BaseBean gives code and msg, data
 * wraps the list, and each entry has an id, a role code, a name, a photo link, a mobile and an
 * approval state. Readers go from getData to getAdminUserList and must expect null at either step
 * when the answer left that key out.
 */
package com.example.registrytool.bean;

import java.util.List;

/**
 * Answer of the staff list of the district.
 */
public class AdminUserBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The staff list.
     */
    public static class DataBean {
        private List<AdminUserListBean> adminUserList;

        public List<AdminUserListBean> getAdminUserList() {
            return adminUserList;
        }

        public void setAdminUserList(List<AdminUserListBean> adminUserList) {
            this.adminUserList = adminUserList;
        }

        /**
         * One staff member of the district.
         */
        public static class AdminUserListBean {
            /**
             * An int here, while BindingSelectionBean keeps an admin user id as a String code, so
             * it has to become text when an entry is made from this one.
             */
            private int id;
            /**
             * A missing type reads as 0, which matches none of the five role codes.
             */
            private int type; // 1 guard, 2 butler, 3 admin, 4 service lead, 5 order lead
            private String name;
            private String headUrl;
            private String mobile;
            /**
             * A missing status stays 0 and so reads as pending.
             */
            private int status; // 0 pending, 1 approved, 2 refused

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public void setHeadUrl(String headUrl) {
                this.headUrl = headUrl;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
