/*
 * Holds one building of the address tree as four nested levels: a LocationBean holds CityBean
 * units, each CityBean holds AreaBean floors, and each AreaBean holds Apartment rooms. Every level
 * keeps a display title beside its own id field (building, unit, floor, room), so a picker can
 * show titles while the chosen ids are read back from the same objects. Only the top level
 * implements IPickerViewData; the lower levels give their title through getTitle. Every list field
 * is null until set, so code walking the tree has to allow for a missing level.
 */
package com.example.registrytool.custom.selector;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * A building in the four-level address picker (building, unit, floor, room); the picker shows its
 * title.
 */
public class LocationBean implements IPickerViewData {
    private String title;
    private String building; // building id
    /**
     * The building's units, the picker's second level.
     */
    private List<CityBean> city;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    @Override
    public String getPickerViewText() {
        // The wheel text is the title, so it is null when no title was set.
        return title;
    }

    /**
     * A unit of the building with its floors.
     */
    public static class CityBean {
        private String title;
        private String unit;
        /**
         * The unit's floors, the picker's third level.
         */
        private List<AreaBean> area;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public List<AreaBean> getArea() {
            return area;
        }

        public void setArea(List<AreaBean> area) {
            this.area = area;
        }

        /**
         * A floor of the unit with its rooms.
         */
        public static class AreaBean {
            private String title;
            private String floor;
            /**
             * The floor's rooms, the picker's fourth level.
             */
            private List<Apartment> apartment;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getFloor() {
                return floor;
            }

            public void setFloor(String floor) {
                this.floor = floor;
            }

            public List<Apartment> getApartment() {
                return apartment;
            }

            public void setApartment(List<Apartment> apartment) {
                this.apartment = apartment;
            }

            /**
             * A room of the floor; title is what the picker shows.
             */
            public static class Apartment {
                /**
                 * Room id, kept apart from the title the picker shows.
                 */
                private String room;
                private String title;
                private String floor;

                public String getRoom() {
                    return room;
                }

                public void setRoom(String room) {
                    this.room = room;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setFloor(String floor) {
                    this.floor = floor;
                }
            }
        }
    }
}
