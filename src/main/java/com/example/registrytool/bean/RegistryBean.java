/*
 * Holds the home-list answer as three nested levels: the top object carries data, data carries
 * registryList, and each list item is one registration with its visitor, place, progress and staff
 * fields. A reader goes getData(), then getRegistryList(), then an index. Any level may be null,
 * since nothing here creates it. Apart from tags, a fastjson JSONObject, every field is a plain
 * String or int with a getter and setter and no other logic.
 */
package com.example.registrytool.bean;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Answer of the open registrations of the home list.
 */
public class RegistryBean extends BaseBean {
    /**
     * Stays null until setData is called, so callers check it before calling
     * getData().getRegistryList().
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The registrations.
     */
    public static class DataBean {
        /**
         * May be null or empty. Each element is one open registration, kept in the order of the
         * list passed to setRegistryList.
         */
        private List<RegistryListBean> registryList;

        public List<RegistryListBean> getRegistryList() {
            return registryList;
        }

        public void setRegistryList(List<RegistryListBean> registryList) {
            this.registryList = registryList;
        }

        /**
         * An open registration; tags keeps its markers in the server's order, order is the list's
         * own sort key.
         */
        public static class RegistryListBean {
            /**
             * A fastjson JSONObject is a map, so each marker is read by its key rather than by a
             * fixed field. getTags returns this same object, so a change made through it changes
             * this item.
             */
            private JSONObject tags;
            /**
             * Kept as text, so a plain string comparison puts "10" before "9". Sorting by number
             * needs the value parsed first.
             */
            private String order;
            /**
             * Like every int field here, it reads 0 when nothing set it, so an id of 0 cannot be
             * told apart from a missing one.
             */
            private int id;
            private String name;
            private String mobile;
            private String address;
            private String reason;
            private String type;
            /**
             * regHistoryNum, status, createType and userType are ints. When unset they read 0, the
             * same as a real 0, so a check on them cannot tell the two apart.
             */
            private int regHistoryNum;
            private int status;
            private int createType;
            private int userType;
            /**
             * Held as a String rather than a boolean, so any test on it compares text. It is null
             * when never set.
             */
            private String arrived;
            /**
             * createTime, releaseTime and the other time fields stay as the raw text they were set
             * with. Nothing here parses them, so formatting or comparing them is up to the reader.
             */
            private String createTime;
            private String createName;
            private String releaseName;
            private String releaseTime;
            private String examName;
            /**
             * building, unit, floor and room are four separate strings next to address. Nothing
             * here joins them or checks them against it.
             */
            private String building;
            private String unit;
            private String floor;
            private String room;
            private String department;
            private String remark;
            private String idNumber;
            /**
             * visitPerson and visitPersonID are set independently. Setting one leaves the other as
             * it was.
             */
            private String visitPerson;
            private String visitPersonID;
            /**
             * One string, unlike the comma-separated images of a release detail.
             */
            private String remarkImage;

            public JSONObject getTags() {
                return tags;
            }

            public void setTags(JSONObject tags) {
                this.tags = tags;
            }

            public String getOrder() {
                return order;
            }

            public void setOrder(String order) {
                this.order = order;
            }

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

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public int getRegHistoryNum() {
                return regHistoryNum;
            }

            public void setRegHistoryNum(int regHistoryNum) {
                this.regHistoryNum = regHistoryNum;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getCreateType() {
                return createType;
            }

            public void setCreateType(int createType) {
                this.createType = createType;
            }

            public int getUserType() {
                return userType;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }

            public String getArrived() {
                return arrived;
            }

            public void setArrived(String arrived) {
                this.arrived = arrived;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getCreateName() {
                return createName;
            }

            public void setCreateName(String createName) {
                this.createName = createName;
            }

            public String getReleaseName() {
                return releaseName;
            }

            public void setReleaseName(String releaseName) {
                this.releaseName = releaseName;
            }

            public String getReleaseTime() {
                return releaseTime;
            }

            public void setReleaseTime(String releaseTime) {
                this.releaseTime = releaseTime;
            }

            public String getExamName() {
                return examName;
            }

            public void setExamName(String examName) {
                this.examName = examName;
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

            public String getDepartment() {
                return department;
            }

            public void setDepartment(String department) {
                this.department = department;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getIdNumber() {
                return idNumber;
            }

            public void setIdNumber(String idNumber) {
                this.idNumber = idNumber;
            }

            public String getVisitPerson() {
                return visitPerson;
            }

            public void setVisitPerson(String visitPerson) {
                this.visitPerson = visitPerson;
            }

            public String getVisitPersonID() {
                return visitPersonID;
            }

            public void setVisitPersonID(String visitPersonID) {
                this.visitPersonID = visitPersonID;
            }

            public String getRemarkImage() {
                return remarkImage;
            }

            public void setRemarkImage(String remarkImage) {
                this.remarkImage = remarkImage;
            }
        }
    }
}
