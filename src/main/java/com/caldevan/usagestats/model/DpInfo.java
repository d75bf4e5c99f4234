/*
 * Pair of integers sw and sh that DeviceInfo copies into its dp map.
 */
package com.caldevan.usagestats.model;

public class DpInfo {
    public int sw;
    public int sh;

    public DpInfo(int sw, int sh){
        this.sw = sw;
        this.sh = sh;
    }
}
