/*
 * Holds one order row as private fields whose getters and setters store and return values
 * unchanged. Amounts and charge quantities are doubles, counts and codes are ints, and times,
 * status and identifiers are Strings. No method parses, derives or cross-checks them, so related
 * values such as realChargeDegree and realChargeDegreeNum, or chargeType and chargerType, are set
 * independently.
 */
package com.dorlera.sscd.common.model;

public class MyOderModel {
	private String orderId;
	private String status;
	/**
	 * refundStatus is an int while status is a String, and the class fixes no set of allowed
	 * values for either.
	 */
	private int refundStatus;
	private double amount;
	/**
	 * chargeDegree and realChargeDegree are distinct doubles. A caller that fills only one leaves
	 * the other at 0.0.
	 */
	private double chargeDegree;
	private String time;
	private String parkName;
	private String chargerCoding;
	private String startOrderTime;
	private double realChargeDegree;
	/**
	 * chargeType and chargerType differ by one letter and are separate ints with separate
	 * accessors. A slip between setChargeType and setChargerType still compiles and sets the wrong
	 * field.
	 */
	private int chargeType;
	/**
	 * monthAmount, outComingAmount and serviceAmount are doubles stored as given, with no sign
	 * check and no rounding.
	 */
	private double monthAmount;
	private String yearMonth;
	private int chargerType;
	private double outComingAmount;
	private int payType;
	/**
	 * count is a plain int tied to no list held here, and it reads 0 until setCount runs.
	 */
	private int count;
	/**
	 * chargeSecondNum is a String, not a number, so any arithmetic on it needs parsing by the
	 * caller.
	 */
	private String chargeSecondNum;
	private int chargedState;
	private double serviceAmount;
	/**
	 * realChargeDegreeNum is a second double beside realChargeDegree, and the class never keeps
	 * the two in step.
	 */
	private double realChargeDegreeNum;
	public double getServiceAmount() {
		return serviceAmount;
	}

	public void setServiceAmount(double serviceAmount) {
		this.serviceAmount = serviceAmount;
	}

	public int getChargerType() {
		return chargerType;
	}

	public void setChargerType(int chargerType) {
		this.chargerType = chargerType;
	}

	public double getOutComingAmount() {
		return outComingAmount;
	}

	public void setOutComingAmount(double outComingAmount) {
		this.outComingAmount = outComingAmount;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public int getChargedState() {
		return chargedState;
	}

	public void setChargedState(int chargedState) {
		this.chargedState = chargedState;
	}

	public double getRealChargeDegreeNum() {
		return realChargeDegreeNum;
	}

	public void setRealChargeDegreeNum(double realChargeDegreeNum) {
		this.realChargeDegreeNum = realChargeDegreeNum;
	}

	public String getChargeSecondNum() {
		return chargeSecondNum;
	}

	public void setChargeSecondNum(String chargeSecondNum) {
		this.chargeSecondNum = chargeSecondNum;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getRefundStatus() {
		return refundStatus;
	}

	public void setRefundStatus(int refundStatus) {
		this.refundStatus = refundStatus;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getChargeDegree() {
		return chargeDegree;
	}

	public void setChargeDegree(double chargeDegree) {
		this.chargeDegree = chargeDegree;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getParkName() {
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

	public String getStartOrderTime() {
		return startOrderTime;
	}

	public void setStartOrderTime(String startOrderTime) {
		this.startOrderTime = startOrderTime;
	}

	public double getRealChargeDegree() {
		return realChargeDegree;
	}

	public void setRealChargeDegree(double realChargeDegree) {
		this.realChargeDegree = realChargeDegree;
	}

	public int getChargeType() {
		return chargeType;
	}

	public void setChargeType(int chargeType) {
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
