/*
 * Holds one coupon record as plain mutable state: private fields, each read and written through
 * its own getter and setter with no checks, conversion or side effects. No constructor is
 * declared, so instances come from the implicit no-argument one, with every number at 0 and every
 * String null until a setter runs. Several amounts appear twice, once as int and once as String,
 * and the class keeps nothing in step between the two forms.
 */
package com.dorlera.sscd.common.model;

public class CouponBean {

    /**
     * applyType is a plain int with no range check. An unset value reads back as 0, the same as an
     * explicit 0, so a caller cannot tell the two apart from this object alone.
     */
    private int applyType;
    /**
     * discount is held as text, apart from the numeric discountAmount and deductibleAmount below;
     * nothing here parses it or compares it with them.
     */
    private String discount;
    /**
     * discountMaxAmount and discountMaxAmountStr are independent fields. setDiscountMaxAmount(50)
     * leaves discountMaxAmountStr null, and setting the String never changes the int.
     */
    private int discountMaxAmount;
    private String discountMaxAmountStr;
    /**
     * The same int and String pairing holds for consumeAmount with consumeAmountStr and for
     * consumeFreeAmount with consumeFreeAmountStr. Each of the four has its own setter, and none
     * is derived from another.
     */
    private int consumeAmount;
    private int consumeFreeAmount;
    private String consumeAmountStr;
    private String consumeFreeAmountStr;
    /**
     * couponNo, planNo, memberNo and orderId are int, so no value above Integer.MAX_VALUE can be
     * stored. The other models here keep order ids as Strings.
     */
    private int couponNo;
    private int planNo;
    private int memberNo;
    private String bizObjType;
    private String title;
    private int couponType;
    private int couponMethod;
    /**
     * discountAmount and deductibleAmount are double, so a value such as 0.1 is held as a binary
     * approximation. No rounding is done in this class.
     */
    private double discountAmount;
    private double deductibleAmount;
    /**
     * vailableTime1 and vailableTime2 are kept as Strings with no parsing, while issueTime,
     * availableUpdateTime and usedTime are long.
     */
    private String vailableTime1;
    private String vailableTime2;
    private int availableDays;
    private int issueMethod;
    private String issuerId;
    private String issueChannel;
    private long issueTime;
    /**
     * isAvailable and usedStatus are int rather than boolean. Any value is accepted, and the class
     * gives no meaning to particular numbers.
     */
    private int isAvailable;
    private long availableUpdateTime;
    private int usedStatus;
    private int orderId;
    private String mobilePhone;
    private long usedTime;

    /**
     * bizObjNo is declared apart from the other fields but has its own getter and setter like the
     * rest. Where a field is declared does not change how it is stored.
     */
    private String bizObjNo;

    public String getDiscountMaxAmountStr() {
        return discountMaxAmountStr;
    }

    public void setDiscountMaxAmountStr(String discountMaxAmountStr) {
        this.discountMaxAmountStr = discountMaxAmountStr;
    }

    public String getConsumeAmountStr() {
        return consumeAmountStr;
    }

    public void setConsumeAmountStr(String consumeAmountStr) {
        this.consumeAmountStr = consumeAmountStr;
    }

    public String getConsumeFreeAmountStr() {
        return consumeFreeAmountStr;
    }

    public void setConsumeFreeAmountStr(String consumeFreeAmountStr) {
        this.consumeFreeAmountStr = consumeFreeAmountStr;
    }

    public int getUsedStatus() {
        return usedStatus;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getDiscount() {
        return discount;
    }

    public void setUsedStatus(int usedStatus) {
        this.usedStatus = usedStatus;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getDiscountMaxAmount() {
        return discountMaxAmount;
    }

    public void setDiscountMaxAmount(int discountMaxAmount) {
        this.discountMaxAmount = discountMaxAmount;
    }

    public int getConsumeAmount() {
        return consumeAmount;
    }

    public void setConsumeAmount(int consumeAmount) {
        this.consumeAmount = consumeAmount;
    }

    public int getConsumeFreeAmount() {
        return consumeFreeAmount;
    }

    public void setConsumeFreeAmount(int consumeFreeAmount) {
        this.consumeFreeAmount = consumeFreeAmount;
    }
    public int getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(int couponNo) {
        this.couponNo = couponNo;
    }

    public int getPlanNo() {
        return planNo;
    }

    public void setPlanNo(int planNo) {
        this.planNo = planNo;
    }

    public int getMemberNo() {
        return memberNo;
    }

    public void setMemberNo(int memberNo) {
        this.memberNo = memberNo;
    }

    public String getBizObjType() {
        return bizObjType;
    }

    public void setBizObjType(String bizObjType) {
        this.bizObjType = bizObjType;
    }

    public String getBizObjNo() {
        return bizObjNo;
    }

    public void setBizObjNo(String bizObjNo) {
        this.bizObjNo = bizObjNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public int getCouponMethod() {
        return couponMethod;
    }

    public void setCouponMethod(int couponMethod) {
        this.couponMethod = couponMethod;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public double getDeductibleAmount() {
        return deductibleAmount;
    }

    public void setDeductibleAmount(double deductibleAmount) {
        this.deductibleAmount = deductibleAmount;
    }

    public String getVailableTime1() {
        return vailableTime1;
    }

    public void setVailableTime1(String vailableTime1) {
        this.vailableTime1 = vailableTime1;
    }

    public String getVailableTime2() {
        return vailableTime2;
    }

    public void setVailableTime2(String vailableTime2) {
        this.vailableTime2 = vailableTime2;
    }

    public int getAvailableDays() {
        return availableDays;
    }

    public void setAvailableDays(int availableDays) {
        this.availableDays = availableDays;
    }

    public int getIssueMethod() {
        return issueMethod;
    }

    public void setIssueMethod(int issueMethod) {
        this.issueMethod = issueMethod;
    }

    public String getIssuerId() {
        return issuerId;
    }

    public void setIssuerId(String issuerId) {
        this.issuerId = issuerId;
    }

    public String getIssueChannel() {
        return issueChannel;
    }

    public void setIssueChannel(String issueChannel) {
        this.issueChannel = issueChannel;
    }

    public long getIssueTime() {
        return issueTime;
    }

    public void setIssueTime(long issueTime) {
        this.issueTime = issueTime;
    }

    public int getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(int isAvailable) {
        this.isAvailable = isAvailable;
    }

    public long getAvailableUpdateTime() {
        return availableUpdateTime;
    }

    public void setAvailableUpdateTime(long availableUpdateTime) {
        this.availableUpdateTime = availableUpdateTime;
    }

    public long getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(long usedTime) {
        this.usedTime = usedTime;
    }

    /**
     * mobilePhone is stored exactly as given, with no format or length check.
     */
    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
}
