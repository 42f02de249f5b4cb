package com.example.registrytool.bean;

/**
 * Answer of adding a resident.
 */
public class DistrictUserAddBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The new resident record; its id goes into the shared invitation.
     */
    public static class DataBean {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
