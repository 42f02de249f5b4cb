/*
 * Holds the answer for one release record: the top object carries data, and data carries a single
 * releaseDetail rather than a list. The detail has the fields of a release-list item plus place
 * fields (building, unit, floor, room), the visited person's ID, a remark photo and images, a
 * comma-separated list of photo addresses. It is reached as getData().getReleaseDetail(), and
 * either step may be null since nothing here creates it. Every member is a plain field with a
 * getter and setter and no logic.
 */
package com.example.registrytool.bean;

/**
 * Answer of the detail of a release record.
 */
public class ReleaseDetailsBean extends BaseBean {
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
     * The record.
     */
    public static class DataBean {
        /**
         * One record, not a list. A reader checks it for null before reading any field.
         */
        private ReleaseDetailBean releaseDetail;

        public ReleaseDetailBean getReleaseDetail() {
            return releaseDetail;
        }

        public void setReleaseDetail(ReleaseDetailBean releaseDetail) {
            this.releaseDetail = releaseDetail;
        }

        /**
         * A release record with its photos (images: comma-separated addresses).
         */
        public static class ReleaseDetailBean {
            /**
             * id, userType, createType and regHistoryNum are ints, so each reads 0 when never set,
             * the same as a real 0.
             */
            private int id;
            private int userType;
            private int createType;
            private String name;
            private String mobile;
            private String address;
            private String visitPerson;
            private String reason;
            /**
             * type and tag are both free text here. Nothing ties one to the other.
             */
            private String type;
            private String tag;
            private String releaseName;
            /**
             * releaseTime and outTime are kept as the raw text they were set with. Nothing here
             * parses or orders them.
             */
            private String releaseTime;
            private String outTime;
            private String outName;
            /**
             * A String rather than a boolean, so it is tested by comparing text. It is null when
             * never set.
             */
            private String isFollow;
            private int regHistoryNum;
            private String examName;
            private String createName;
            private String department;
            private String remark;
            /**
             * Separate from images: a single string for the remark, while images may carry several
             * addresses.
             */
            private String remarkImage;
            private String idNumber;
            /**
             * Splitting on "," yields one address per photo: "a.jpg,b.jpg" gives two.
             * "a.jpg,b.jpg," also gives two, because String.split drops trailing empty parts. It
             * is null when never set, so it must be checked before splitting.
             */
            private String images;
            /**
             * visitPersonID and visitPerson are set separately. Setting one does not change the
             * other.
             */
            private String visitPersonID;
            /**
             * building, unit, floor and room are four separate strings next to address. Nothing
             * here joins or checks them.
             */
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

            public int getUserType() {
                return userType;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }

            public int getCreateType() {
                return createType;
            }

            public void setCreateType(int createType) {
                this.createType = createType;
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

            public String getVisitPerson() {
                return visitPerson;
            }

            public void setVisitPerson(String visitPerson) {
                this.visitPerson = visitPerson;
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

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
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

            public String getOutTime() {
                return outTime;
            }

            public void setOutTime(String outTime) {
                this.outTime = outTime;
            }

            public String getOutName() {
                return outName;
            }

            public void setOutName(String outName) {
                this.outName = outName;
            }

            public String getIsFollow() {
                return isFollow;
            }

            public void setIsFollow(String isFollow) {
                this.isFollow = isFollow;
            }

            public int getRegHistoryNum() {
                return regHistoryNum;
            }

            public void setRegHistoryNum(int regHistoryNum) {
                this.regHistoryNum = regHistoryNum;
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

            public String getRemarkImage() {
                return remarkImage;
            }

            public void setRemarkImage(String remarkImage) {
                this.remarkImage = remarkImage;
            }

            public String getIdNumber() {
                return idNumber;
            }

            public void setIdNumber(String idNumber) {
                this.idNumber = idNumber;
            }

            public String getImages() {
                return images;
            }

            public void setImages(String images) {
                this.images = images;
            }

            public String getVisitPersonID() {
                return visitPersonID;
            }

            public void setVisitPersonID(String visitPersonID) {
                this.visitPersonID = visitPersonID;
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
