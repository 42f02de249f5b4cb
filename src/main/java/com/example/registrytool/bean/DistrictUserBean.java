/*
 * Maps the answers of the district's resident lists. BaseBean gives code and msg; data holds four
 * lists, each request filling one, so the other three stay null. A room entry nests its own
 * residents, vehicles and parking spaces, while the district-level parking and vehicle lists use
 * separate X classes with one extra field each. Every id and every address part is text, and each
 * record keeps both the composed address and its building, unit, floor and room parts, which
 * nothing here keeps in step.
 */
package com.example.registrytool.bean;

import java.util.List;

/**
 * Answer of the resident lists of the district: residents, doorplates, parking spaces or vehicles,
 * as the request asked.
 */
public class DistrictUserBean extends BaseBean {
    /**
     * Null when the answer had no data key, so check getCode from BaseBean and then this before
     * going into any list.
     */
    private DataBean data;

    /**
     * Returns the held object, so changes made through it show up in this bean.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The lists; each request fills one of them.
     */
    public static class DataBean {
        /**
         * Filled by a resident list request; a doorplate, parking or vehicle request leaves it
         * null, not empty.
         */
        private List<DistrictUserListBean> districtUserList;
        /**
         * Filled by a doorplate request; each room entry brings its residents, vehicles and spaces
         * along, so one answer holds a doorplate in full.
         */
        private List<DistrictRoomListBean> districtRoomList;
        /**
         * District parking spaces use the X class, which adds status to the fields of the
         * room-level parking class.
         */
        private List<DjbDistrictParkingListBeanX> djbDistrictParkingList;
        /**
         * Shares its key name with DistrictRoomListBean.djbDistrictCars, but at this level the
         * entries are DjbDistrictCarsBeanX, which adds type; which class is used depends on where
         * the key sits in the answer.
         */
        private List<DjbDistrictCarsBeanX> djbDistrictCars;

        public List<DistrictUserListBean> getDistrictUserList() {
            return districtUserList;
        }

        public void setDistrictUserList(List<DistrictUserListBean> districtUserList) {
            this.districtUserList = districtUserList;
        }

        /**
         * Its entries are DistrictRoomListBean, whose nested lists use the non-X classes.
         */
        public List<DistrictRoomListBean> getDistrictRoomList() {
            return districtRoomList;
        }

        public void setDistrictRoomList(List<DistrictRoomListBean> districtRoomList) {
            this.districtRoomList = districtRoomList;
        }

        public List<DjbDistrictParkingListBeanX> getDjbDistrictParkingList() {
            return djbDistrictParkingList;
        }

        public void setDjbDistrictParkingList(
                List<DjbDistrictParkingListBeanX> djbDistrictParkingList) {
            this.djbDistrictParkingList = djbDistrictParkingList;
        }

        /**
         * Gives the X entries; a room's vehicles come from the room entry's own getter with a
         * different class.
         */
        public List<DjbDistrictCarsBeanX> getDjbDistrictCars() {
            return djbDistrictCars;
        }

        public void setDjbDistrictCars(List<DjbDistrictCarsBeanX> djbDistrictCars) {
            this.djbDistrictCars = djbDistrictCars;
        }

        /**
         * A resident of the district (type "1" owner).
         */
        public static class DistrictUserListBean {
            /**
             * Ids are strings here, so compare them with equals; an int id from another bean has
             * to be turned into text first.
             */
            private String id;
            private String userId;
            private String name;
            private String mobile;
            /**
             * The composed address as the server sent it; building, unit, floor and room below
             * hold the same doorplate in parts, and setting a part leaves this as it was.
             */
            private String address;
            /**
             * Text, so test an owner with "1".equals(type); a == test compares references and a
             * null type fails the equals test instead of throwing.
             */
            private String type;
            /**
             * A missing key leaves 0, which reads as pending.
             */
            private int status; // 0 pending, 1 approved, 2 refused
            /**
             * An int with no codes given here; a missing key leaves 0.
             */
            private int authentication;
            /**
             * The photo link is named head here, while AdminUserListBean and BindingSelectionBean
             * call theirs headUrl.
             */
            private String head;
            /**
             * Building, unit, floor and room are strings, while BuildingListBean gives the unit
             * count and the floor and room ranges as ints, so a value picked from those ranges has
             * to become text to match these.
             */
            private String building;
            private String unit;
            private String floor;
            private String room;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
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

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getAuthentication() {
                return authentication;
            }

            public void setAuthentication(int authentication) {
                this.authentication = authentication;
            }

            public String getHead() {
                return head;
            }

            public void setHead(String head) {
                this.head = head;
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

        /**
         * A doorplate with its residents, vehicles and parking spaces.
         */
        public static class DistrictRoomListBean {
            /**
             * The doorplate as one string plus its parts, as in the resident entries; the parts
             * also repeat inside each nested entry.
             */
            private String address;
            private String building;
            private String unit;
            private String floor;
            private String room;
            /**
             * Each nested list is null when the answer left it out and may also come empty, so
             * test both before counting residents, vehicles or spaces.
             */
            private List<DjbDistrictUsersBean> djbDistrictUsers;
            private List<DjbDistrictCarsBean> djbDistrictCars;
            /**
             * Room-level parking entries have type but no status, unlike the district-level X
             * class.
             */
            private List<DjbDistrictParkingListBean> djbDistrictParkingList;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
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

            public List<DjbDistrictUsersBean> getDjbDistrictUsers() {
                return djbDistrictUsers;
            }

            public void setDjbDistrictUsers(List<DjbDistrictUsersBean> djbDistrictUsers) {
                this.djbDistrictUsers = djbDistrictUsers;
            }

            /**
             * Hands back the held list, so an entry added through it shows up in this bean at
             * once.
             */
            public List<DjbDistrictCarsBean> getDjbDistrictCars() {
                return djbDistrictCars;
            }

            public void setDjbDistrictCars(List<DjbDistrictCarsBean> djbDistrictCars) {
                this.djbDistrictCars = djbDistrictCars;
            }

            public List<DjbDistrictParkingListBean> getDjbDistrictParkingList() {
                return djbDistrictParkingList;
            }

            public void setDjbDistrictParkingList(
                    List<DjbDistrictParkingListBean> djbDistrictParkingList) {
                this.djbDistrictParkingList = djbDistrictParkingList;
            }

            /**
             * A resident living at the doorplate.
             */
            public static class DjbDistrictUsersBean {
                /**
                 * Holds the fields of DistrictUserListBean without userId and head, so a nested
                 * resident carries no photo link.
                 */
                private String id;
                private String name;
                private String mobile;
                private String address;
                private String type;
                /**
                 * status and authentication default to 0 when absent, as in DistrictUserListBean.
                 */
                private int status;
                private int authentication;
                private String building;
                private String unit;
                private String floor;
                private String room;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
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

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public int getAuthentication() {
                    return authentication;
                }

                public void setAuthentication(int authentication) {
                    this.authentication = authentication;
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

            /**
             * A vehicle of the doorplate; the doorplate screen also builds one from the values the
             * vehicle screen returns.
             */
            public static class DjbDistrictCarsBean {
                /**
                 * These seven string fields are exactly those of CarAddBean.DataBean, so an entry
                 * can be filled getter to setter from an add or change answer.
                 */
                private String id;
                private String name;
                private String building;
                private String unit;
                private String floor;
                private String room;
                private String address;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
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

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }
            }

            /**
             * A parking space of the doorplate; the doorplate screen also builds one from the
             * values the parking screen returns.
             */
            public static class DjbDistrictParkingListBean {
                /**
                 * The vehicle entry's doorplate fields plus expireTime and type.
                 */
                private String id;
                private String name;
                private String building;
                private String unit;
                private String floor;
                private String room;
                private String address;
                /**
                 * Text as the server sent it; nothing here parses or compares dates.
                 */
                private String expireTime;
                /**
                 * Text, so "2".equals(type) picks a double space; any other value, null included,
                 * fails both the "1" and the "2" test.
                 */
                private String type; // "1" single, "2" double space

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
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

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public String getExpireTime() {
                    return expireTime;
                }

                public void setExpireTime(String expireTime) {
                    this.expireTime = expireTime;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }
        }

        /**
         * A parking space of the district.
         */
        public static class DjbDistrictParkingListBeanX {
            /**
             * The room-level parking fields plus status.
             */
            private String id;
            private String name;
            private String address;
            private String expireTime;
            private String type;
            /**
             * An int with no codes given here; a missing key leaves 0.
             */
            private int status;
            private String building;
            private String unit;
            private String floor;
            private String room;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getExpireTime() {
                return expireTime;
            }

            public void setExpireTime(String expireTime) {
                this.expireTime = expireTime;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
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

        /**
         * A vehicle of the district.
         */
        public static class DjbDistrictCarsBeanX {
            /**
             * The room-level vehicle fields plus type, so a DjbDistrictCarsBean can be filled from
             * one of these field by field, with type left behind.
             */
            private String id;
            private String name;
            private String address;
            /**
             * Text with no codes given here; a missing key leaves null, so test it with the
             * constant on the left of equals.
             */
            private String type;
            private String building;
            private String unit;
            /**
             * Text, so "-1" keeps its sign as typed and "03" differs from "3" under equals; parse
             * or trim before matching a picker value.
             */
            private String floor;
            private String room;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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

            /**
             * With building, unit and floor this names the same doorplate as address, which none
             * of the setters rebuild.
             */
            public String getRoom() {
                return room;
            }

            public void setRoom(String room) {
                this.room = room;
            }
        }
    }
}
