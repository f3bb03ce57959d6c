/*
 * Data holder for the personal-center response, combining the user's own available balance with
 * the group name, login type, and the group account's balance and threshold.
 */
package com.dorlera.sscd.common.model;

/**
 * 个人中心。amount 为个人可用余额；balance/lowerBalance 为集团账户余额和提醒下限；groupId 为 -1 表示没有集团
 */
public class MineCenterModel {
    private double amount;
    /**
     * An int, so a value that never gets set stays at Java's default of 0, not -1.
     */
    private int groupId;
    private String groupName;
    /**
     * Keep this field name as it is; a name-based JSON mapper looks for exactly this key.
     */
    private String logginType;
    private double balance;
    private double lowerBalance;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getLogginType() {
        return logginType;
    }

    public void setLogginType(String logginType) {
        this.logginType = logginType;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getLowerBalance() {
        return lowerBalance;
    }

    public void setLowerBalance(double lowerBalance) {
        this.lowerBalance = lowerBalance;
    }
}
