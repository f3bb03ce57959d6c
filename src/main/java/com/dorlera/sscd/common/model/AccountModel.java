/*
 * Mutable data holder for one order record, with its amount, a monthly total and a year-month key.
 * It has only private fields with plain getters and setters: no logic, no validation and no
 * defaults beyond Java's own (null for references, 0.0 for doubles).
 */
package com.dorlera.sscd.common.model;

public class AccountModel {

    /**
     * orderId : 202005181105535281
     * status : null
     * refundStatus : null
     * amount : 0.14
     * chargeDegree : null
     * time : null
     * parkName : null
     * chargerCoding : null
     * startOrderTime : 2020-05-18 11:05:46
     * realChargeDegree : null
     * chargeType : null
     * monthAmount : 0.14
     * yearMonth : 2020-05
     */

    private String orderId;
    /**
     * Object-typed fields like this one keep whatever value the setter receives, without
     * conversion; the sample above shows them as null, and a caller must check the runtime type
     * before casting.
     */
    private Object status;
    private Object refundStatus;
    /**
     * Held as a double, so a sample amount such as 0.14 is stored as the nearest binary value;
     * summing many of them can leave tiny fractional differences, so round before showing totals.
     */
    private double amount;
    private Object chargeDegree;
    private Object time;
    private Object parkName;
    private Object chargerCoding;
    /**
     * Kept as text; the sample is date then time to the second, and nothing in this class parses
     * it.
     */
    private String startOrderTime;
    private Object realChargeDegree;
    private Object chargeType;
    private double monthAmount;
    /**
     * A text key for the month, in year-dash-month form in the sample, matching the leading part
     * of startOrderTime there.
     */
    private String yearMonth;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public Object getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(Object refundStatus) {
        this.refundStatus = refundStatus;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public Object getChargeDegree() {
        return chargeDegree;
    }

    public void setChargeDegree(Object chargeDegree) {
        this.chargeDegree = chargeDegree;
    }

    public Object getTime() {
        return time;
    }

    public void setTime(Object time) {
        this.time = time;
    }

    public Object getParkName() {
        return parkName;
    }

    public void setParkName(Object parkName) {
        this.parkName = parkName;
    }

    public Object getChargerCoding() {
        return chargerCoding;
    }

    public void setChargerCoding(Object chargerCoding) {
        this.chargerCoding = chargerCoding;
    }

    public String getStartOrderTime() {
        return startOrderTime;
    }

    public void setStartOrderTime(String startOrderTime) {
        this.startOrderTime = startOrderTime;
    }

    public Object getRealChargeDegree() {
        return realChargeDegree;
    }

    public void setRealChargeDegree(Object realChargeDegree) {
        this.realChargeDegree = realChargeDegree;
    }

    public Object getChargeType() {
        return chargeType;
    }

    public void setChargeType(Object chargeType) {
        this.chargeType = chargeType;
    }

    public double getMonthAmount() {
        return monthAmount;
    }

    public void setMonthAmount(double monthAmount) {
        this.monthAmount = monthAmount;
    }

    public String getYearMonth() {
        return yearMonth;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }
}
