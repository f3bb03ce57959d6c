/*
 * Groups three double amounts, order, discount and final, behind plain getters and setters.
 * Nothing here computes finalMoney from the other two: a caller that sets orderMoney to 100 and
 * discountMoney to 20 still reads finalMoney as 0 until it is set.
 */
package com.dorlera.sscd.common.model;

public class MoneyModel {
    private double orderMoney;
    private double discountMoney;
    private double finalMoney;

    public double getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(double orderMoney) {
        this.orderMoney = orderMoney;
    }

    public double getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(double discountMoney) {
        this.discountMoney = discountMoney;
    }

    public double getFinalMoney() {
        return finalMoney;
    }

    public void setFinalMoney(double finalMoney) {
        this.finalMoney = finalMoney;
    }
}
