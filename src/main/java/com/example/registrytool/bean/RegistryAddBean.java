package com.example.registrytool.bean;

/**
 * Answer of a new registration (code 500: a registration of the visitor is still open).
 */
public class RegistryAddBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The new registration, or with code 500 the id of the open one.
     */
    public static class DataBean {
        private RegistryBean registry;
        private String id;

        public RegistryBean getRegistry() {
            return registry;
        }

        public void setRegistry(RegistryBean registry) {
            this.registry = registry;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * The new registration.
         */
        public static class RegistryBean {
            private int id;
            private int userType;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getUserType() {
                return userType;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }
        }
    }
}
