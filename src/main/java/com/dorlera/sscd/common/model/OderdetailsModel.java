/*
 * Holds one charging order's details as a plain mutable bean: each field is private and reached
 * only through its getter and setter, with no validation, derived values or cross-field checks, so
 * whatever a caller or deserializer sets is returned unchanged. Money and energy figures are kept
 * as double, most timestamps and some durations as String, and the per-stage rate plan as a list
 * of the nested RatePlanVoBean. Unset fields read back as 0, 0.0 or null. The class overrides
 * neither equals nor hashCode, so two instances with the same orderId still compare unequal.
 */
package com.dorlera.sscd.common.model;

import java.util.List;

public class OderdetailsModel {

    /**
     * The amount fields are doubles, so sums of them carry binary floating-point rounding; for
     * example 0.1 + 0.2 gives 0.30000000000000004, which matters when they are compared for
     * equality or shown without formatting.
     */
    private double stageMoney;
    private double serviceAmount;
    /**
     * isUpperNum, payType and the other int states are bare ints with no constants or range checks
     * here, so any value, including a negative one, is stored as given.
     */
    private int isUpperNum;
    private double couponAmount;
    private double finalPayment;
    private int payType;

    private String orderId;
    private String parkName;
    private int chargerNo;
    private int chargerType;
    private int chargerStatus;
    private String addStreet;
    private String stopCode;
    private String chargerCoding;
    private String validTime;
    private int soc;
    private String remainderChargeTime;
    /**
     * surplusSecond and chargeSecond are long counts, while remainderChargeTime and
     * actualChargeSecond are Strings, so code that compares or adds durations must parse the
     * String ones first.
     */
    private long surplusSecond;
    private int chargeType;
    private int settlementState;
    private String gunNo;
    private double outComingAmount;
    /**
     * orderTime, orderOverTime, startTime and endTime are Strings that are never parsed here, so
     * ordering them is up to the caller; comparing them as text only gives time order if the
     * format is fixed-width.
     */
    private String orderTime;
    private int payStatus;
    private String orderOverTime;
    private double amount;
    private String chargerSn;
    private long chargeSecond;
    private String startTime;
    private String endTime;
    private String actualChargeSecond;
    private int hopower;
    private int orderStatus;
    /**
     * chargeDegree is a String but realChargeDegree is a double, and the class does not keep them
     * in step, so setting one leaves the other at its old value.
     */
    private String chargeDegree;
    private int chargedState;
    private double inComingAmount;
    private double realChargeDegree;
    /**
     * Stored by reference: setRatePlanVo keeps the caller's list and getRatePlanVo hands that same
     * list back, so a change made through either side is seen by both.
     */
    private List<RatePlanVoBean> ratePlanVo;

    public int getSettlementState() {
        return settlementState;
    }

    public void setSettlementState(int settlementState) {
        this.settlementState = settlementState;
    }

    public int getSoc() {
        return soc;
    }

    public void setSoc(int soc) {
        this.soc = soc;
    }

    public String getRemainderChargeTime() {
        return remainderChargeTime;
    }

    public void setRemainderChargeTime(String remainderChargeTime) {
        this.remainderChargeTime = remainderChargeTime;
    }

    public double getOutComingAmount() {
        return outComingAmount;
    }

    public void setOutComingAmount(double outComingAmount) {
        this.outComingAmount = outComingAmount;
    }

    public double getServiceAmount() {
        return serviceAmount;
    }

    public void setServiceAmount(double serviceAmount) {
        this.serviceAmount = serviceAmount;
    }

    public int getIsUpperNum() {
        return isUpperNum;
    }

    public void setIsUpperNum(int isUpperNum) {
        this.isUpperNum = isUpperNum;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public double getFinalPayment() {
        return finalPayment;
    }

    public void setFinalPayment(double finalPayment) {
        this.finalPayment = finalPayment;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getOrderOverTime() {
        return orderOverTime;
    }

    public void setOrderOverTime(String orderOverTime) {
        this.orderOverTime = orderOverTime;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getChargedState() {
        return chargedState;
    }

    public void setChargedState(int chargedState) {
        this.chargedState = chargedState;
    }


    /**
     * Declared apart from the other fields but behaves the same as them; it reads 0 until
     * setRefundStatus is called.
     */
    private int refundStatus;

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }


    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public double getInComingAmount() {
        return inComingAmount;
    }

    public void setInComingAmount(double inComingAmount) {
        this.inComingAmount = inComingAmount;
    }

    public long getChargeSecond() {
        return chargeSecond;
    }

    public void setChargeSecond(long chargeSecond) {
        this.chargeSecond = chargeSecond;
    }

    public String getActualChargeSecond() {
        return actualChargeSecond;
    }

    public void setActualChargeSecond(String actualChargeSecond) {
        this.actualChargeSecond = actualChargeSecond;
    }

    public String getChargeDegree() {
        return chargeDegree;
    }

    public void setChargeDegree(String chargeDegree) {
        this.chargeDegree = chargeDegree;
    }

    /**
     * These three amounts are independent fields; none is computed from amount, inComingAmount or
     * outComingAmount, so any relation between them must be kept by the code that fills them.
     */
    private double averageAmount;
    private double backAmount;
    private double chargeAmount;


    public double getAverageAmount() {
        return averageAmount;
    }

    public void setAverageAmount(double averageAmount) {
        this.averageAmount = averageAmount;
    }

    public double getBackAmount() {
        return backAmount;
    }

    public void setBackAmount(double backAmount) {
        this.backAmount = backAmount;
    }


    public double getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(double chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public int getChargerNo() {
        return chargerNo;
    }

    public void setChargerNo(int chargerNo) {
        this.chargerNo = chargerNo;
    }

    public int getChargerType() {
        return chargerType;
    }

    public void setChargerType(int chargerType) {
        this.chargerType = chargerType;
    }

    public int getChargerStatus() {
        return chargerStatus;
    }

    public void setChargerStatus(int chargerStatus) {
        this.chargerStatus = chargerStatus;
    }

    public String getAddStreet() {
        return addStreet;
    }

    public void setAddStreet(String addStreet) {
        this.addStreet = addStreet;
    }

    public String getStopCode() {
        return stopCode;
    }

    public void setStopCode(String stopCode) {
        this.stopCode = stopCode;
    }

    public String getGunNo() {
        return gunNo;
    }

    public void setGunNo(String gunNo) {
        this.gunNo = gunNo;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public String getChargerCoding() {
        return chargerCoding;
    }

    public void setChargerCoding(String chargerCoding) {
        this.chargerCoding = chargerCoding;
    }

    public long getSurplusSecond() {
        return surplusSecond;
    }

    public void setSurplusSecond(long surplusSecond) {
        this.surplusSecond = surplusSecond;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getRealChargeDegree() {
        return realChargeDegree;
    }

    public void setRealChargeDegree(double realChargeDegree) {
        this.realChargeDegree = realChargeDegree;
    }

    public double getStageMoney() {
        return stageMoney;
    }

    public void setStageMoney(double stageMoney) {
        this.stageMoney = stageMoney;
    }


    public int getChargeType() {
        return chargeType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public String getChargerSn() {
        return chargerSn;
    }

    public void setChargerSn(String chargerSn) {
        this.chargerSn = chargerSn;
    }


    public int getHopower() {
        return hopower;
    }

    public void setHopower(int hopower) {
        this.hopower = hopower;
    }

    /**
     * Returns the stored list itself, or null if it was never set, so a caller that iterates it
     * has to handle null.
     */
    public List<RatePlanVoBean> getRatePlanVo() {
        return ratePlanVo;
    }

    public void setRatePlanVo(List<RatePlanVoBean> ratePlanVo) {
        this.ratePlanVo = ratePlanVo;
    }

    /**
     * Static nested bean for one rate-plan stage, holding start and end times and a price. Because
     * it is static it can be built without an outer OderdetailsModel instance. Its stageMoney is
     * separate from the outer class's stageMoney field, so setting one never changes the other.
     */
    public static class RatePlanVoBean {

        /**
         * Start and end are free-form Strings; nothing checks that the start comes before the end
         * or that the stages in the list do not overlap.
         */
        private String stageTimeStart;
        private String stageTimeEnd;
        private double stageMoney;

        public String getStageTimeStart() {
            return stageTimeStart;
        }

        public void setStageTimeStart(String stageTimeStart) {
            this.stageTimeStart = stageTimeStart;
        }

        public String getStageTimeEnd() {
            return stageTimeEnd;
        }

        public void setStageTimeEnd(String stageTimeEnd) {
            this.stageTimeEnd = stageTimeEnd;
        }

        public double getStageMoney() {
            return stageMoney;
        }

        public void setStageMoney(double stageMoney) {
            this.stageMoney = stageMoney;
        }
    }
}
