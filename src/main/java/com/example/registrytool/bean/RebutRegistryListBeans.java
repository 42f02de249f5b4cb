/*
 * Carries the refused registrations that match a visitor: the outer class holds one DataBean,
 * which holds a list of RebutRegistryListBean entries, one per refused registration. Each entry
 * keeps the visitor's name and mobile, a reason, an address plus building, unit, floor and room,
 * and two type values, all with plain getters and setters and no checks. Callers reach an entry
 * through getData, then getRebutRegistryList, then an index, and either of the first two steps can
 * yield null.
 */
package com.example.registrytool.bean;

import java.util.List;

/**
 * Answer of the earlier refused registrations that match a visitor.
 */
public class RebutRegistryListBeans extends BaseBean {
    /**
     * Null until setData is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The refused registrations.
     */
    public static class DataBean {
        /**
         * Stored and returned as the same List reference, with no copy, so edits by a caller
         * change what this bean holds.
         */
        private List<RebutRegistryListBean> rebutRegistryList;

        public List<RebutRegistryListBean> getRebutRegistryList() {
            return rebutRegistryList;
        }

        public void setRebutRegistryList(List<RebutRegistryListBean> rebutRegistryList) {
            this.rebutRegistryList = rebutRegistryList;
        }

        /**
         * A refused registration.
         */
        public static class RebutRegistryListBean {
            /**
             * A plain int, so it reads 0 until setId runs, unlike the registration id in Registry,
             * which is a String.
             */
            private int id;
            private String name;
            private String mobile;
            private String reason;
            private String address;
            /**
             * type is text while userType is an int; the two are separate values and are never
             * converted into one another here.
             */
            private String type;
            private int userType;
            private String building;
            private String unit;
            private String floor;
            private String room;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public int getUserType() {
                return userType;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }

            public String getBuilding() {
                return building;
            }

            public void setBuilding(String building) {
                this.building = building;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getFloor() {
                return floor;
            }

            public void setFloor(String floor) {
                this.floor = floor;
            }

            public String getRoom() {
                return room;
            }

            public void setRoom(String room) {
                this.room = room;
            }
        }
    }
}
