package com.example.registrytool.bean;

/**
 * Answer of a staff member's gate change: the admin with the gate now assigned.
 */
public class AdminChangeGateBean extends BaseBean {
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
         * The gate the staff member is now posted at.
         */
        public static class AdminBean {
            private int gateId;
            private String gateName;

            public int getGateId() {
                return gateId;
            }

            public void setGateId(int gateId) {
                this.gateId = gateId;
            }

            public String getGateName() {
                return gateName;
            }

            public void setGateName(String gateName) {
                this.gateName = gateName;
            }
        }
    }
}
