/*
 * Groups one day's trades for the balance screen: time labels the day, income, expenditure and
 * recharge hold that day's totals, and data holds the trades. Nothing here computes the totals;
 * whoever builds the bean sets them from the trades, so they match the list only if both are set
 * together.
 */
package com.example.registrytool.bean;

import java.util.List;

/**
 * The trades of one day as the balance screen groups them, with the day's totals in fen.
 */
public class ChargeConsumeDataBean {
    private String time;
    /**
     * Totals are doubles in fen though each trade's amount is a whole number; trades of 500 and
     * 1250 fen give 1750.0, shown as 17.50 yuan after dividing by 100.
     */
    private double income;
    private double expenditure;
    private double recharge;
    /**
     * Null until setData is called; the day's trades sit here in the order they were added.
     */
    private List<DataBean> data;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public double getExpenditure() {
        return expenditure;
    }

    public void setExpenditure(double expenditure) {
        this.expenditure = expenditure;
    }

    public double getRecharge() {
        return recharge;
    }

    public void setRecharge(double recharge) {
        this.recharge = recharge;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One trade of the day.
     */
    public static class DataBean {
        /**
         * id, userId and money have setters but no getters here, so code reading a trade back gets
         * only name, direct, tradeType, tradeTime, remainder and goldenBean.
         */
        private int id;
        private int userId;
        private String name;
        private String direct;
        private int money;
        private String tradeType;
        /**
         * The trade's time as text; nothing here parses it.
         */
        private String tradeTime;
        /**
         * An int; left unset it reads 0.
         */
        private int remainder;
        private int goldenBean;

        public void setId(int id) {
            this.id = id;
        }

        public void setUserId(int userId) {
            this.userId = userId;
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

        public void setMoney(int money) {
            this.money = money;
        }

        public String getTradeType() {
            return tradeType;
        }

        public void setTradeType(String tradeType) {
            this.tradeType = tradeType;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public void setTradeTime(String tradeTime) {
            this.tradeTime = tradeTime;
        }

        public int getRemainder() {
            return remainder;
        }

        public void setRemainder(int remainder) {
            this.remainder = remainder;
        }

        public int getGoldenBean() {
            return goldenBean;
        }

        public void setGoldenBean(int goldenBean) {
            this.goldenBean = goldenBean;
        }
    }
}
