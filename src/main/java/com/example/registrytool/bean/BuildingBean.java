/*
 * Carries the district's buildings as the server answers them: BaseBean gives code and msg, data
 * wraps the list, and each building brings its name, address, unit count, floor and room ranges, a
 * mobile and its stewards. The ranges are plain ints; nothing here checks that a low end is below
 * its high end or turns them into picker entries, so whoever builds the pickers reads minFloor and
 * floor, minRoom and room, and unit as given.
 */
package com.example.registrytool.bean;

import java.util.List;

/**
 * Answer of the building list of the district.
 */
public class BuildingBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The buildings.
     */
    public static class DataBean {
        private List<BuildingListBean> buildingList;

        public List<BuildingListBean> getBuildingList() {
            return buildingList;
        }

        public void setBuildingList(List<BuildingListBean> buildingList) {
            this.buildingList = buildingList;
        }

        /**
         * A building (or company/office) with its unit count and the floor and room ranges the
         * address pickers are built from.
         */
        public static class BuildingListBean {
            /**
             * A missing id, like any missing int here, reads as 0.
             */
            private int id;
            private String name;
            private String address;
            /**
             * An int count, while resident and room entries in DistrictUserBean keep their unit as
             * a String, so a unit picked from this count has to be turned into text to match them.
             */
            private int unit;
            /**
             * minFloor is the low end of the floor range and floor its high end; with minFloor -2
             * and floor 18 a picker would start below ground and end at floor 18.
             */
            private int minFloor;
            private int floor;
            /**
             * minRoom and room bound the room numbers the same way as the floor pair.
             */
            private int minRoom;
            private int room;
            private String mobile;
            /**
             * Ids kept as one text, so a list such as "3,7" has to be split on the comma before
             * each part is parsed as a number.
             */
            private String keeper; // steward staff ids, "3,7"
            /**
             * Names kept as one text joined with "、", separate from keeper; nothing here pairs
             * each name with its id.
             */
            private String nameKeeper; // their names, "张三、李四"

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

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public int getUnit() {
                return unit;
            }

            public void setUnit(int unit) {
                this.unit = unit;
            }

            public int getMinFloor() {
                return minFloor;
            }

            public void setMinFloor(int minFloor) {
                this.minFloor = minFloor;
            }

            public int getFloor() {
                return floor;
            }

            public void setFloor(int floor) {
                this.floor = floor;
            }

            public int getMinRoom() {
                return minRoom;
            }

            public void setMinRoom(int minRoom) {
                this.minRoom = minRoom;
            }

            public int getRoom() {
                return room;
            }

            public void setRoom(int room) {
                this.room = room;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getKeeper() {
                return keeper;
            }

            public void setKeeper(String keeper) {
                this.keeper = keeper;
            }

            public String getNameKeeper() {
                return nameKeeper;
            }

            public void setNameKeeper(String nameKeeper) {
                this.nameKeeper = nameKeeper;
            }
        }
    }
}
