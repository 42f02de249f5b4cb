/*
 * Holds the answer to adding or changing a resident's vehicle: BaseBean gives code and msg, and
 * data is the saved vehicle with its id, plate name and doorplate, every value a String. Check
 * getCode and then data for null before reading it.
 */
package com.example.registrytool.bean;

/**
 * Answer of adding or changing a resident's vehicle.
 */
public class CarAddBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The saved vehicle; its values go back to the doorplate screen as Intent strings.
     */
    public static class DataBean {
        /**
         * All seven fields are strings and are exactly those of DistrictUserBean's
         * DjbDistrictCarsBean, so an entry there can be filled getter to setter from this one, and
         * each value fits an Intent extra without conversion.
         */
        private String id;
        private String name;
        private String building;
        private String unit;
        private String floor;
        private String room;
        /**
         * The whole doorplate as the server wrote it; setting building, unit, floor or room does
         * not rebuild it.
         */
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
}
