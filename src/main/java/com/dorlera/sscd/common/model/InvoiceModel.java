/*
 * Data holder for one order that can be invoiced: number, amount and time as received, plus a
 * checkbox flag that exists only in the list UI.
 */
package com.dorlera.sscd.common.model;

/**
 * 可开发票的订单。select 只是列表里的勾选状态，不来自服务器
 */
public class InvoiceModel {
    private String orderNumer;
    private double orderMoney;
    private String orderTime;
    /**
     * Transient, so serializers that respect the modifier skip it; every new instance starts
     * unchecked.
     */
    private transient boolean select;

    public String getOrderNumer() {
        return orderNumer;
    }

    public void setOrderNumer(String orderNumer) {
        this.orderNumer = orderNumer;
    }

    public double getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(double orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
