/*
 * Holds one charging pile's details as a mutable bean with a getter and setter for each field and
 * no logic, validation, equals or hashCode. It links the pile to a park through an int parkNo and
 * a parkName, and to a rate plan through ratePlanNo, but resolves neither. Three fields are typed
 * Object, so their runtime type is whatever the code that fills them supplies.
 */
package com.dorlera.sscd.common.model;

public class PileDetailModel {

    private int chargerNo;
    private String chargerSn;
    private String chargerCoding;
    private int chargerType;
    private int chargerMode;
    private int chargerStatus;
    /**
     * gunNumber and the four per-gun status fields are independent; a pile with gunNumber 2 still
     * has gunscStatus and gunsdStatus, which read 0 unless set.
     */
    private int gunNumber;
    private int gunsaStatus;
    private int gunsbStatus;
    private int gunscStatus;
    private int gunsdStatus;
    /**
     * Power and voltage values are kept as Strings, so numeric comparisons need parsing first, and
     * this class attaches no unit to them.
     */
    private String ratedPower;
    private String outputVoltageDown;
    private String outputVoltageUp;
    private String assistVoltage;
    /**
     * parkNo is an int here while ParkModel.parkNo is a String, so matching a pile to a ParkModel
     * means converting one side, for example 12 to "12".
     */
    private int parkNo;
    private String parkName;
    private int ratePlanNo;
    /**
     * Typed Object, so a reader must check the runtime type before casting; it reads null when
     * never set.
     */
    private Object isOnline;
    /**
     * A single stageMoney double with no stage times, unlike the per-stage list in
     * OderdetailsModel.
     */
    private double stageMoney;
    /**
     * createTime and updateTime are also Object, unlike the long times in SplashModel, so callers
     * cannot assume they hold a number or a String.
     */
    private Object createTime;
    private Object updateTime;

    public int getChargerNo() {
        return chargerNo;
    }

    public void setChargerNo(int chargerNo) {
        this.chargerNo = chargerNo;
    }

    public String getChargerSn() {
        return chargerSn;
    }

    public void setChargerSn(String chargerSn) {
        this.chargerSn = chargerSn;
    }

    public String getChargerCoding() {
        return chargerCoding;
    }

    public void setChargerCoding(String chargerCoding) {
        this.chargerCoding = chargerCoding;
    }

    public int getChargerType() {
        return chargerType;
    }

    public void setChargerType(int chargerType) {
        this.chargerType = chargerType;
    }

    public int getChargerMode() {
        return chargerMode;
    }

    public void setChargerMode(int chargerMode) {
        this.chargerMode = chargerMode;
    }

    public int getChargerStatus() {
        return chargerStatus;
    }

    public void setChargerStatus(int chargerStatus) {
        this.chargerStatus = chargerStatus;
    }

    public int getGunNumber() {
        return gunNumber;
    }

    public void setGunNumber(int gunNumber) {
        this.gunNumber = gunNumber;
    }

    public int getGunsaStatus() {
        return gunsaStatus;
    }

    public void setGunsaStatus(int gunsaStatus) {
        this.gunsaStatus = gunsaStatus;
    }

    public int getGunsbStatus() {
        return gunsbStatus;
    }

    public void setGunsbStatus(int gunsbStatus) {
        this.gunsbStatus = gunsbStatus;
    }

    public int getGunscStatus() {
        return gunscStatus;
    }

    public void setGunscStatus(int gunscStatus) {
        this.gunscStatus = gunscStatus;
    }

    public int getGunsdStatus() {
        return gunsdStatus;
    }

    public void setGunsdStatus(int gunsdStatus) {
        this.gunsdStatus = gunsdStatus;
    }

    public String getRatedPower() {
        return ratedPower;
    }

    public void setRatedPower(String ratedPower) {
        this.ratedPower = ratedPower;
    }

    public String getOutputVoltageDown() {
        return outputVoltageDown;
    }

    public void setOutputVoltageDown(String outputVoltageDown) {
        this.outputVoltageDown = outputVoltageDown;
    }

    public String getOutputVoltageUp() {
        return outputVoltageUp;
    }

    public void setOutputVoltageUp(String outputVoltageUp) {
        this.outputVoltageUp = outputVoltageUp;
    }

    public String getAssistVoltage() {
        return assistVoltage;
    }

    public void setAssistVoltage(String assistVoltage) {
        this.assistVoltage = assistVoltage;
    }

    public int getParkNo() {
        return parkNo;
    }

    public void setParkNo(int parkNo) {
        this.parkNo = parkNo;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public int getRatePlanNo() {
        return ratePlanNo;
    }

    public void setRatePlanNo(int ratePlanNo) {
        this.ratePlanNo = ratePlanNo;
    }

    public Object getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(Object isOnline) {
        this.isOnline = isOnline;
    }

    public double getStageMoney() {
        return stageMoney;
    }

    public void setStageMoney(double stageMoney) {
        this.stageMoney = stageMoney;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }
}
