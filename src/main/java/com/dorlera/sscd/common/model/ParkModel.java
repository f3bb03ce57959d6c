/*
 * Carries one park's listing data (name, address parts, picture URLs, coordinates, charger counts
 * and distance text) as a Serializable mutable bean whose setters store values unchecked. Identity
 * rests on parkNo alone: equals and hashCode both read only that field, so two instances with the
 * same parkNo but different counts or distances count as the same element in sets and as the same
 * map key.
 */
package com.dorlera.sscd.common.model;

import java.io.Serializable;

public class ParkModel implements Serializable {

    /**
     * minElectric, maxElectric and currentElectric are separate doubles; nothing here checks that
     * currentElectric lies between the other two.
     */
    private double minElectric;
    private double maxElectric;
    private String parkNo;
    private String parkName;
    private String addrRegion2Name;
    private String addrRegion3Name;
    private String addStreet;
    private String parkPicUrl1;
    private String parkPicUrl2;
    private String parkPicUrl3;
    /**
     * Coordinates read 0.0 when not set, which is a real position, so these fields alone cannot
     * tell an unset park from one at 0,0.
     */
    private double longitude;
    private double latitude;
    /**
     * Each free count is stored apart from its total; nothing checks, for example, that
     * freeFastChargerNum stays at or below fastChargerNum.
     */
    private int fastChargerNum;
    private int slowChargerNum;
    private int freeFastChargerNum;
    private int freeSlowChargerNum;
    private int atChargerNum;
    private int dcChargerNum;
    private int freeAtChargerNum;
    private int freeDcChargerNum;
    /**
     * distances and distance are two independent String fields with their own accessors; setting
     * one does not update the other.
     */
    private String distances;
    private int parkState;
    private double currentElectric;
    private String distance;

    public int getParkState() {
        return parkState;
    }

    public void setParkState(int parkState) {
        this.parkState = parkState;
    }

    public double getCurrentElectric() {
        return currentElectric;
    }

    public void setCurrentElectric(double currentElectric) {
        this.currentElectric = currentElectric;
    }

    public String getParkNo() {
        return parkNo;
    }

    public void setParkNo(String parkNo) {
        this.parkNo = parkNo;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getAddrRegion2Name() {
        return addrRegion2Name;
    }

    public void setAddrRegion2Name(String addrRegion2Name) {
        this.addrRegion2Name = addrRegion2Name;
    }

    public String getAddrRegion3Name() {
        return addrRegion3Name;
    }

    public void setAddrRegion3Name(String addrRegion3Name) {
        this.addrRegion3Name = addrRegion3Name;
    }

    public String getAddStreet() {
        return addStreet;
    }

    public void setAddStreet(String addStreet) {
        this.addStreet = addStreet;
    }

    public String getParkPicUrl1() {
        return parkPicUrl1;
    }

    public void setParkPicUrl1(String parkPicUrl1) {
        this.parkPicUrl1 = parkPicUrl1;
    }

    public String getParkPicUrl2() {
        return parkPicUrl2;
    }

    public void setParkPicUrl2(String parkPicUrl2) {
        this.parkPicUrl2 = parkPicUrl2;
    }

    public String getParkPicUrl3() {
        return parkPicUrl3;
    }

    public void setParkPicUrl3(String parkPicUrl3) {
        this.parkPicUrl3 = parkPicUrl3;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getFastChargerNum() {
        return fastChargerNum;
    }

    public void setFastChargerNum(int fastChargerNum) {
        this.fastChargerNum = fastChargerNum;
    }

    public int getSlowChargerNum() {
        return slowChargerNum;
    }

    public void setSlowChargerNum(int slowChargerNum) {
        this.slowChargerNum = slowChargerNum;
    }

    public int getFreeFastChargerNum() {
        return freeFastChargerNum;
    }

    public void setFreeFastChargerNum(int freeFastChargerNum) {
        this.freeFastChargerNum = freeFastChargerNum;
    }

    public int getFreeSlowChargerNum() {
        return freeSlowChargerNum;
    }

    public void setFreeSlowChargerNum(int freeSlowChargerNum) {
        this.freeSlowChargerNum = freeSlowChargerNum;
    }

    public int getAtChargerNum() {
        return atChargerNum;
    }

    public void setAtChargerNum(int atChargerNum) {
        this.atChargerNum = atChargerNum;
    }

    public int getDcChargerNum() {
        return dcChargerNum;
    }

    public void setDcChargerNum(int dcChargerNum) {
        this.dcChargerNum = dcChargerNum;
    }

    public int getFreeAtChargerNum() {
        return freeAtChargerNum;
    }

    public void setFreeAtChargerNum(int freeAtChargerNum) {
        this.freeAtChargerNum = freeAtChargerNum;
    }

    public int getFreeDcChargerNum() {
        return freeDcChargerNum;
    }

    public void setFreeDcChargerNum(int freeDcChargerNum) {
        this.freeDcChargerNum = freeDcChargerNum;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDistances() {
        return distances;
    }

    public void setDistances(String distances) {
        this.distances = distances;
    }

    public double getMinElectric() {
        return minElectric;
    }

    public void setMinElectric(double minElectric) {
        this.minElectric = minElectric;
    }

    public double getMaxElectric() {
        return maxElectric;
    }

    public void setMaxElectric(double maxElectric) {
        this.maxElectric = maxElectric;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference returns true at once, before any field is read.
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a ParkModel, even with the same parkNo.
        if (o == null || getClass() != o.getClass()) return false;

        ParkModel parkModel = (ParkModel) o;

       // Only parkNo is compared, so parks with parkNo "12" named "North" and "South" are equal.
       // this.parkNo must be non-null or this call throws NullPointerException; a null parkNo on
       // the other object just gives false.
       return  this.parkNo.equals(parkModel.parkNo);

    }

    @Override
    public int hashCode() {
        // Matches equals because it hashes the same single field. It throws NullPointerException
        // if parkNo is null. Changing parkNo while the object is held in a HashSet or as a HashMap
        // key leaves it in the wrong bucket.
        return  this.parkNo.hashCode();
    }
}
