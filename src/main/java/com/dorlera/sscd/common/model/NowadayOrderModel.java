/*
 * Data holder with just the id of an order still in progress, shaped the same as NowOrderModel.
 */
package com.dorlera.sscd.common.model;

/**
 * 目前交易中的订单
 */
public class NowadayOrderModel {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
