/*
 * Data holder for the balance response: the user's amount plus the list of top-up tiers.
 */
package com.dorlera.sscd.common.model;

import java.util.List;

/**
 * 用户余额和可选的充值档位
 */
public class BalanceModel {
    private double amount;
    private List<MoneyLvlBean> moneyLvl;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public List<MoneyLvlBean> getMoneyLvl() {
        return moneyLvl;
    }

    public void setMoneyLvl(List<MoneyLvlBean> moneyLvl) {
        this.moneyLvl = moneyLvl;
    }

    /**
     * 一个充值档位（元）。select 只是界面上的选中状态，不来自服务器
     */
    public static class MoneyLvlBean {
        private int balance;
        /**
         * Marked transient so serializers that respect the modifier leave it out; a new bean
         * starts false.
         */
        private transient boolean select;

        public int getBalance() {
            return balance;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
