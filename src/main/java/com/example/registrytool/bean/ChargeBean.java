/*
 * Lists the recharge packages; unlike most answer beans, data is the list itself with no wrapper,
 * so getData gives the packages straight away, or null when the key is absent.
 */
package com.example.registrytool.bean;

import java.util.List;

/**
 * Answer of the recharge packages.
 */
public class ChargeBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A recharge package; money in fen.
     */
    public static class DataBean {
        private int id;
        private String name;
        /**
         * Whole fen as an int: 1999 shows as 19.99 yuan after dividing by 100.
         */
        private int money;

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

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }
    }
}
