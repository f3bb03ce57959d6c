/*
 * Data holder carrying only the id of the order that is currently charging.
 */
package com.dorlera.sscd.common.model;

/**
 * 充电中的订单
 */
public class NowOrderModel {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
