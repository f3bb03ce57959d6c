/*
 * Stand-in for the Baidu location SDK's BDLocation: one location fix. Made by the LocationClient
 * stand-in from system properties (see LocationClient).
 */
package com.baidu.location;

public class BDLocation {
    /** Fix made from the network; the only kind the stand-in gives. */
    public static final int TypeNetWorkLocation = 161;

    double latitude;
    double longitude;
    int locType = TypeNetWorkLocation;
    String addrStr;
    String province;
    String city;
    String district;
    String street;
    String streetNumber;

    BDLocation() {
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLocType() {
        return locType;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }
}
