package com.example.registrytool.bean;

/**
 * Answer of an on/off duty switch: the admin with the new duty state.
 */
public class AdminChangeStatusBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The changed admin.
     */
    public static class DataBean {
        private AdminBean admin;

        public AdminBean getAdmin() {
            return admin;
        }

        public void setAdmin(AdminBean admin) {
            this.admin = admin;
        }

        /**
         * The duty state of the staff member.
         */
        public static class AdminBean {
            private int isPost; // 1 on duty, 0 off duty

            public int getIsPost() {
                return isPost;
            }

            public void setIsPost(int isPost) {
                this.isPost = isPost;
            }
        }
    }
}
