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

    BDLocation() {
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Always TypeNetWorkLocation here; the real SDK reports each fix's kind.
     */
    public int getLocType() {
        return locType;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
