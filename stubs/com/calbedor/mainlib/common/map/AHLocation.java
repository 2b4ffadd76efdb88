package com.calbedor.mainlib.common.map;

/**
 * Stand-in for the host map SDK's location fix.
 */
public class AHLocation {
    private final double mLatitude;
    private final double mLongitude;

    public AHLocation(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }
}
