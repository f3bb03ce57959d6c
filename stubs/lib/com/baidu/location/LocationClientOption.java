/*
 * Stand-in for the Baidu location SDK's LocationClientOption: how a LocationClient locates.
 */
package com.baidu.location;

public class LocationClientOption {
    boolean isNeedAddress;

    /** Without it the fix carries no address (null). */
    public void setIsNeedAddress(boolean need) {
        isNeedAddress = need;
    }
}
