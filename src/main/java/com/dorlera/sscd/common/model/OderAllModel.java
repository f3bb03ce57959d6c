/*
 * Holds four values behind plain getters and setters: degreeSum and chargeAmount as boxed Double,
 * count as int and secondSum as String.
 */
package com.dorlera.sscd.common.model;

public class OderAllModel {
    /**
     * degreeSum and chargeAmount are boxed, so they stay null until set. Unboxing an unset one, as
     * in getChargeAmount() + 1, throws NullPointerException, while the primitive count reads 0
     * instead.
     */
    private Double degreeSum;
    private Double chargeAmount;
    private int count;
    private String secondSum;
    public Double getDegreeSum() {
        return degreeSum;
    }

    public void setDegreeSum(Double degreeSum) {
        this.degreeSum = degreeSum;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getSecondSum() {
        return secondSum;
    }

    public void setSecondSum(String secondSum) {
        this.secondSum = secondSum;
    }

    public Double getChargeAmount() {
        return this.chargeAmount;
    }

    public void setChargeAmount(Double chargeAmount) {
        this.chargeAmount = chargeAmount;
    }
}
