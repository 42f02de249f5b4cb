/*
 * Holds the release-record answer: the top object carries data, data carries releaseList, and each
 * element is one released visit with its person, times, gate and staff names. It is reached as
 * getData().getReleaseList() and then an index, and either level may be null because nothing here
 * creates it. The fields are plain Strings and ints with no logic. Here tag is a single String,
 * not the JSONObject tags of the home list.
 */
package com.example.registrytool.bean;

import java.util.List;

/**
 * Answer of the released registrations (the release records).
 */
public class ReleaseBean extends BaseBean {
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
     * The release records.
     */
    public static class DataBean {
        /**
         * May be null or empty. The elements keep the order of the list passed to setReleaseList.
         */
        private List<ReleaseListBean> releaseList;

        public List<ReleaseListBean> getReleaseList() {
            return releaseList;
        }

        public void setReleaseList(List<ReleaseListBean> releaseList) {
            this.releaseList = releaseList;
        }

        /**
         * A release record (userType 1 car, 2 pedestrian); order is the list's own sort key.
         */
        public static class ReleaseListBean {
            /**
             * An int, so it reads 0 when never set, the same as a real 0.
             */
            private int id;
            private String name;
            private String mobile;
            private String address;
            private String reason;
            /**
             * A single string here. The open-registration item keeps its markers as a JSONObject
             * instead.
             */
            private String tag;
            /**
             * Compared as an int, e.g. userType == 2 for a pedestrian. It reads 0 when never set,
             * which matches neither kind.
             */
            private int userType;
            /**
             * outTime and releaseTime are raw text, never parsed here, so ordering them is only
             * correct if their text sorts the same as the times.
             */
            private String outTime;
            private String releaseTime;
            /**
             * isFollow and arrived are Strings, not booleans, so they are tested by comparing
             * text, and they are null when never set.
             */
            private String isFollow;
            private String arrived;
            /**
             * An int gate number that reads 0 when never set.
             */
            private int gateId;
            private String idNumber;
            private String department;
            private String visitPerson;
            private String remark;
            private String examName;
            /**
             * createName, releaseName and outName are set separately, one per staff step. None is
             * derived from the others.
             */
            private String createName;
            private String releaseName;
            private String outName;
            /**
             * Kept as text. A string comparison would put "10" before "9".
             */
            private String order;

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

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public int getUserType() {
                return userType;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }

            public String getOutTime() {
                return outTime;
            }

            public void setOutTime(String outTime) {
                this.outTime = outTime;
            }

            public String getReleaseTime() {
                return releaseTime;
            }

            public void setReleaseTime(String releaseTime) {
                this.releaseTime = releaseTime;
            }

            public String getIsFollow() {
                return isFollow;
            }

            public void setIsFollow(String isFollow) {
                this.isFollow = isFollow;
            }

            public String getArrived() {
                return arrived;
            }

            public void setArrived(String arrived) {
                this.arrived = arrived;
            }

            public int getGateId() {
                return gateId;
            }

            public void setGateId(int gateId) {
                this.gateId = gateId;
            }

            public String getIdNumber() {
                return idNumber;
            }

            public void setIdNumber(String idNumber) {
                this.idNumber = idNumber;
            }

            public String getDepartment() {
                return department;
            }

            public void setDepartment(String department) {
                this.department = department;
            }

            public String getVisitPerson() {
                return visitPerson;
            }

            public void setVisitPerson(String visitPerson) {
                this.visitPerson = visitPerson;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getExamName() {
                return examName;
            }

            public void setExamName(String examName) {
                this.examName = examName;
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

            public String getOutName() {
                return outName;
            }

            public void setOutName(String outName) {
                this.outName = outName;
            }

            public void setOrder(String order) {
                this.order = order;
            }
        }
    }
}
