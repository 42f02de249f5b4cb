/*
 * Lists the district's balance trades as the server answers them: BaseBean gives code and msg, and
 * data is the list itself with no wrapper. Each trade carries its time, id, name, direction,
 * amount, kind and balance; nothing here groups them by day.
 */
package com.example.registrytool.bean;

import java.util.List;

/**
 * Answer of the balance trades of the district.
 */
public class ChargeConsumeBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One trade: direct "入" or "出", payType "收入", "支出" or "充值"; money and balance in fen.
     */
    public static class DataBean {
        /**
         * Text as the server sent it; grouping by day needs the date part taken from it.
         */
        private String time;
        private int id;
        private String name;
        /**
         * Compare with "入".equals(direct) or "出".equals(direct), keeping the constant on the left
         * so a null direct fails the test instead of throwing.
         */
        private String direct;
        /**
         * Whole fen: money 500 is 5.00 yuan, and a balance of 123456 is 1234.56 yuan.
         */
        private int money;
        private String payType;
        private int balance;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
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

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public int getBalance() {
            return balance;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }
    }
}
