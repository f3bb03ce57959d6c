/*
 * Mutable data holder for one charging pile: identifiers, gun count, type, mode, status, power and
 * voltage values, a single price, and a list of time-of-day price stages held in the nested
 * RatePlanVoBean. Both classes have only fields with plain getters and setters. Nothing here looks
 * up a price for a given time or checks that the stages cover the whole day.
 */
package com.dorlera.sscd.common.model;

import java.util.List;

public class CharginPileDetailModel {

    /**
     * gunNumber : 2
     * chargerSn : 022100000011
     * chargerNo : 11
     * chargerCoding : 610431503011
     * chargerType : 2
     * chargerMode : 1
     * chargerStatus : 1
     * ratedPower : 1
     * outputVoltageDown : 1
     * outputVoltageUp : 1
     * assistVoltage : 11
     * stageMoney : 0.5
     * ratePlanVo : [{"stageTimeStart":"00:00","stageTimeEnd":"08:00","stageMoney":0.5},{"stageTimeStart":"08:00","stageTimeEnd":"16:00","stageMoney":0.1},{"stageTimeStart":"16:00","stageTimeEnd":"00:00","stageMoney":0.5}]
     */

    private int gunNumber;
    private String chargerSn;
    private int chargerNo;
    private String chargerCoding;
    private int chargerType;
    private int chargerMode;
    private int chargerStatus;
    private int ratedPower;
    private int outputVoltageDown;
    private int outputVoltageUp;
    private int assistVoltage;
    /**
     * A single pile-level price, separate from the per-stage prices in ratePlanVo; the class does
     * not keep the two in sync.
     */
    private double stageMoney;
    /**
     * Null until set; the setter stores the given list itself without copying it, so later changes
     * to that list show through getRatePlanVo.
     */
    private List<RatePlanVoBean> ratePlanVo;

    public int getGunNumber() {
        return gunNumber;
    }

    public void setGunNumber(int gunNumber) {
        this.gunNumber = gunNumber;
    }

    public String getChargerSn() {
        return chargerSn;
    }

    public void setChargerSn(String chargerSn) {
        this.chargerSn = chargerSn;
    }

    public int getChargerNo() {
        return chargerNo;
    }

    public void setChargerNo(int chargerNo) {
        this.chargerNo = chargerNo;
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

    public int getRatedPower() {
        return ratedPower;
    }

    public void setRatedPower(int ratedPower) {
        this.ratedPower = ratedPower;
    }

    public int getOutputVoltageDown() {
        return outputVoltageDown;
    }

    public void setOutputVoltageDown(int outputVoltageDown) {
        this.outputVoltageDown = outputVoltageDown;
    }

    public int getOutputVoltageUp() {
        return outputVoltageUp;
    }

    public void setOutputVoltageUp(int outputVoltageUp) {
        this.outputVoltageUp = outputVoltageUp;
    }

    public int getAssistVoltage() {
        return assistVoltage;
    }

    public void setAssistVoltage(int assistVoltage) {
        this.assistVoltage = assistVoltage;
    }

    public double getStageMoney() {
        return stageMoney;
    }

    public void setStageMoney(double stageMoney) {
        this.stageMoney = stageMoney;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this object's stages.
     */
    public List<RatePlanVoBean> getRatePlanVo() {
        return ratePlanVo;
    }

    public void setRatePlanVo(List<RatePlanVoBean> ratePlanVo) {
        this.ratePlanVo = ratePlanVo;
    }

    /**
     * One price stage: start time, end time and price. The times are kept as text in hour:minute
     * form, as the sample shows. In the sample's last stage, an end of 00:00 follows a start of
     * 16:00, so a plain string compare would put the end before the start; such a stage runs past
     * midnight.
     */
    public static class RatePlanVoBean {
        /**
         * stageTimeStart : 00:00
         * stageTimeEnd : 08:00
         * stageMoney : 0.5
         */

        private String stageTimeStart;
        private String stageTimeEnd;
        /**
         * The stage price as a double; nothing here multiplies it by energy or time.
         */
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
