/*
 * Stand-in for the Baidu location SDK's BDLocationListener: hears the fixes of a LocationClient.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    /** Wi-Fi hotspot news; the stand-in never calls it. */
    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
