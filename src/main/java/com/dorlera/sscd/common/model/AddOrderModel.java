/*
 * Carries one charging order with its payment, timing and charger fields, and flattens it into an
 * Android Parcel so it can be passed between components. writeToParcel and the Parcel constructor
 * handle all 40 fields in one shared sequence, which differs from the declaration order, and the
 * platform uses the CREATOR field to rebuild instances from that sequence. The no-argument
 * constructor plus the setters serve every other way of filling an instance. Several getters widen
 * a String field to Object in their return type.
 */
package com.dorlera.sscd.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AddOrderModel implements Parcelable {



    /**
     * orderId : 202005181617535216
     * rateRandomId : 2020050606024886XY6WPTUduxZP
     * chargeNo : 20200507100018
     * chargeStatus : 0
     * orderStatus : 1
     * gunNo : 1
     * chargeType : 1
     * chargedState : 0
     * stopReason : 0
     * inComingAmount : 300.0
     * outComintAmount : 0.0
     * backAmount : 0.0
     * chargeDegree : 0.0
     * serviceAmount : 0.0
     * chargeAmount : 0.0
     * createTime : 1589790056000
     * updateTime : null
     * chargeSecond : 0
     * startChargeTime : null
     * endChargeTime : null
     * startOrderTime : 1589790056000
     * endOrderTime : null
     * serialNo : 0
     * payFlowNo : null
     * surplusSecond : 0
     * hopower : 0
     * stopCode : null
     * partTradeFlowNo : null
     * payStatus : 1
     * refundStatus : 0
     * payType : 1
     * chargerCoding : 610681920008
     * chargerStatus : 2
     * chargerType : 2
     * chargerSn : 022100000018
     * realChargeDegree : 1
     * parkNo : 610681920
     */

    private String orderId;
    private String rateRandomId;
    private String chargeNo;
    /**
     * Because userId is an int, an unset value reads back as 0 rather than null, and it travels
     * through the Parcel as an int.
     */
    private int userId;
    /**
     * Stored as a String even though the sample shows a number, and exposed through
     * getChargeStatus with an Object return type.
     */
    private String chargeStatus;
    private int orderStatus;
    private String gunNo;
    private int chargeType;
    private int chargedState;
    private String stopReason;
    private double inComingAmount;
    /**
     * The amount fields differ in type: inComingAmount and chargeDegree are doubles, while this
     * field and backAmount, serviceAmount and chargeAmount are Strings. Arithmetic on the String
     * ones needs parsing first, and a null must be handled.
     */
    private String outComintAmount;
    private String backAmount;
    private double chargeDegree;
    private String serviceAmount;
    private String chargeAmount;
    /**
     * Held as a long because values like the sample's 13-digit one exceed the int range of about
     * 2.1 billion; writeLong and readLong carry it unchanged.
     */
    private long createTime;
    private String updateTime;
    /**
     * Counters such as chargeSecond and surplusSecond are Strings, so they travel as text and may
     * be null rather than 0.
     */
    private String chargeSecond;
    private String startChargeTime;
    private String endChargeTime;
    /**
     * startOrderTime is a long like createTime, while endOrderTime and the charge start and end
     * times are Strings, so times for the same order arrive in two different types.
     */
    private long startOrderTime;
    private String endOrderTime;
    private String serialNo;
    private String payFlowNo;
    private String surplusSecond;
    private String hopower;
    private String stopCode;
    private String partTradeFlowNo;
    private String payStatus;
    private int refundStatus;
    private int payType;
    private String parkName;
    private String chargerCoding;
    private String addStreet;
    private String chargerStatus;
    private String chargerType;
    private String chargerSn;
    private String realChargeDegree;
    /**
     * This is the last value in the Parcel sequence; as an int it reads back as 0 if it was never
     * set.
     */
    private int parkNo;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getRateRandomId() {
        return rateRandomId;
    }

    public void setRateRandomId(String rateRandomId) {
        this.rateRandomId = rateRandomId;
    }

    public String getChargeNo() {
        return chargeNo;
    }

    public void setChargeNo(String chargeNo) {
        this.chargeNo = chargeNo;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * The declared return type is Object although the field is a String; callers get the String or
     * null and must cast it to use String methods.
     */
    public Object getChargeStatus() {
        return chargeStatus;
    }

    public void setChargeStatus(String chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getGunNo() {
        return gunNo;
    }

    public void setGunNo(String gunNo) {
        this.gunNo = gunNo;
    }

    public int getChargeType() {
        return chargeType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public int getChargedState() {
        return chargedState;
    }

    public void setChargedState(int chargedState) {
        this.chargedState = chargedState;
    }

    /**
     * Returns the String field as Object, the same way getChargeStatus does.
     */
    public Object getStopReason() {
        return stopReason;
    }

    public void setStopReason(String stopReason) {
        this.stopReason = stopReason;
    }

    public double getInComingAmount() {
        return inComingAmount;
    }

    public void setInComingAmount(double inComingAmount) {
        this.inComingAmount = inComingAmount;
    }

    public String getOutComintAmount() {
        return outComintAmount;
    }

    public void setOutComintAmount(String outComintAmount) {
        this.outComintAmount = outComintAmount;
    }

    public String getBackAmount() {
        return backAmount;
    }

    public void setBackAmount(String backAmount) {
        this.backAmount = backAmount;
    }

    public double getChargeDegree() {
        return chargeDegree;
    }

    public void setChargeDegree(double chargeDegree) {
        this.chargeDegree = chargeDegree;
    }

    public String getServiceAmount() {
        return serviceAmount;
    }

    public void setServiceAmount(String serviceAmount) {
        this.serviceAmount = serviceAmount;
    }

    public String getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(String chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getChargeSecond() {
        return chargeSecond;
    }

    public void setChargeSecond(String chargeSecond) {
        this.chargeSecond = chargeSecond;
    }

    public String getStartChargeTime() {
        return startChargeTime;
    }

    public void setStartChargeTime(String startChargeTime) {
        this.startChargeTime = startChargeTime;
    }

    public String getEndChargeTime() {
        return endChargeTime;
    }

    public void setEndChargeTime(String endChargeTime) {
        this.endChargeTime = endChargeTime;
    }

    public long getStartOrderTime() {
        return startOrderTime;
    }

    public void setStartOrderTime(long startOrderTime) {
        this.startOrderTime = startOrderTime;
    }

    public String getEndOrderTime() {
        return endOrderTime;
    }

    public void setEndOrderTime(String endOrderTime) {
        this.endOrderTime = endOrderTime;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getPayFlowNo() {
        return payFlowNo;
    }

    public void setPayFlowNo(String payFlowNo) {
        this.payFlowNo = payFlowNo;
    }

    public Object getSurplusSecond() {
        return surplusSecond;
    }

    public void setSurplusSecond(String surplusSecond) {
        this.surplusSecond = surplusSecond;
    }

    public Object getHopower() {
        return hopower;
    }

    public void setHopower(String hopower) {
        this.hopower = hopower;
    }

    public Object getStopCode() {
        return stopCode;
    }

    public void setStopCode(String stopCode) {
        this.stopCode = stopCode;
    }

    public Object getPartTradeFlowNo() {
        return partTradeFlowNo;
    }

    public void setPartTradeFlowNo(String partTradeFlowNo) {
        this.partTradeFlowNo = partTradeFlowNo;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public Object getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getChargerCoding() {
        return chargerCoding;
    }

    public void setChargerCoding(String chargerCoding) {
        this.chargerCoding = chargerCoding;
    }

    public Object getAddStreet() {
        return addStreet;
    }

    public void setAddStreet(String addStreet) {
        this.addStreet = addStreet;
    }

    public String getChargerStatus() {
        return chargerStatus;
    }

    public void setChargerStatus(String chargerStatus) {
        this.chargerStatus = chargerStatus;
    }

    public String getChargerType() {
        return chargerType;
    }

    public void setChargerType(String chargerType) {
        this.chargerType = chargerType;
    }

    public String getChargerSn() {
        return chargerSn;
    }

    public void setChargerSn(String chargerSn) {
        this.chargerSn = chargerSn;
    }

    public String getRealChargeDegree() {
        return realChargeDegree;
    }

    public void setRealChargeDegree(String realChargeDegree) {
        this.realChargeDegree = realChargeDegree;
    }

    public int getParkNo() {
        return parkNo;
    }

    public void setParkNo(int parkNo) {
        this.parkNo = parkNo;
    }

    /**
     * Returns 0, declaring that the flattened form holds no special objects such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 40 fields. The Parcel stores no names, so the constructor must read the values
     * back in exactly this order, using the matching read call for each type; otherwise every
     * later field receives shifted bytes. A new field must be added at matching positions in both
     * methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings may be null; writeString and readString carry null through, so absent values
        // come back as null rather than as empty text.
        dest.writeString(this.orderId);
        dest.writeString(this.chargeNo);
        // Doubles and ints are interleaved with the strings here; moving any one line without
        // moving its match in the constructor misaligns every value after it.
        dest.writeDouble(this.inComingAmount);
        dest.writeInt(this.chargeType);
        dest.writeDouble(this.chargeDegree);
        dest.writeString(this.rateRandomId);
        dest.writeInt(this.userId);
        dest.writeString(this.chargeStatus);
        dest.writeInt(this.orderStatus);
        dest.writeString(this.gunNo);
        dest.writeInt(this.chargedState);

        dest.writeString(this.stopReason);
        dest.writeString(this.outComintAmount);
        dest.writeString(this.backAmount);
        dest.writeString(this.serviceAmount);
        dest.writeString(this.chargeAmount);

        // createTime and startOrderTime use writeLong; writing them with writeInt would drop the
        // high bits of 13-digit values.
        dest.writeLong(this.createTime);

        dest.writeString(this.updateTime);
        dest.writeString(this.chargeSecond);
        dest.writeString(this.startChargeTime);
        dest.writeString(this.endChargeTime);



        dest.writeLong(this.startOrderTime);
        dest.writeString(this.endOrderTime);
        dest.writeString(this.serialNo);
        dest.writeString(this.payFlowNo);
        dest.writeString(this.surplusSecond);

        dest.writeString(this.hopower);
        dest.writeString(this.stopCode);
        dest.writeString(this.partTradeFlowNo);
        dest.writeString(this.payStatus);
        dest.writeInt(this.refundStatus);
        dest.writeInt(this.payType);
        dest.writeString(this.parkName);
        dest.writeString(this.chargerCoding);
        dest.writeString(this.addStreet);
        dest.writeString(this.chargerStatus);
        dest.writeString(this.chargerType);
        dest.writeString(this.chargerSn);
        dest.writeString(this.realChargeDegree);
        dest.writeInt(this.parkNo);
    }

    /**
     * Builds an order field by field through the setters; until then all fields are null or 0.
     */
    public AddOrderModel() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. For example, the third value read is
     * the double inComingAmount, because the third value written was that double, after the
     * strings orderId and chargeNo.
     */
    protected AddOrderModel(Parcel in) {
        this.orderId = in.readString();
        this.chargeNo = in.readString();
        this.inComingAmount = in.readDouble();
        this.chargeType = in.readInt();
        this.chargeDegree = in.readDouble();
        this.rateRandomId = in.readString();
        this.userId = in.readInt();
        this.chargeStatus = in.readString();
        this.orderStatus = in.readInt();
        this.gunNo = in.readString();
        // chargedState ends the first run of mixed types; the run of strings that follows starts
        // at stopReason, at the same position as in writeToParcel.
        this.chargedState = in.readInt();

        this.stopReason = in.readString();
        this.outComintAmount = in.readString();
        this.backAmount = in.readString();
        this.serviceAmount = in.readString();
        this.chargeAmount = in.readString();

        this.createTime = in.readLong();

        this.updateTime = in.readString();
        this.chargeSecond = in.readString();
        this.startChargeTime = in.readString();
        this.endChargeTime = in.readString();



        this.startOrderTime = in.readLong();
        this.endOrderTime = in.readString();
        this.serialNo = in.readString();
        this.payFlowNo = in.readString();
        this.surplusSecond = in.readString();
        this.hopower = in.readString();
        this.stopCode = in.readString();
        this.partTradeFlowNo = in.readString();
        this.payStatus = in.readString();
        // refundStatus and payType are the only ints between the string runs near the end, and
        // they are read with readInt just as they were written.
        this.refundStatus = in.readInt();
        this.payType = in.readInt();
        this.parkName = in.readString();
        this.chargerCoding = in.readString();
        this.addStreet = in.readString();
        this.chargerStatus = in.readString();
        this.chargerType = in.readString();
        this.chargerSn = in.readString();
        this.realChargeDegree = in.readString();
        // parkNo is read last; any field the writer appends after it must be read after this line.
        this.parkNo = in.readInt();
    }

    /**
     * Android looks up this public static final field named CREATOR to rebuild AddOrderModel
     * objects from a Parcel; createFromParcel hands the Parcel to the protected constructor.
     */
    public static final Parcelable.Creator<AddOrderModel> CREATOR = new Parcelable.Creator<AddOrderModel>() {
        @Override
        public AddOrderModel createFromParcel(Parcel source) {
            return new AddOrderModel(source);
        }

        @Override
        public AddOrderModel[] newArray(int size) {
            return new AddOrderModel[size];
        }
    };
}
