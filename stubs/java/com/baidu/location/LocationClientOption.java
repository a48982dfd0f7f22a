/*
 * Plain stand-in for Baidu's location SDK (com.baidu.location), a device and a service that can't
 * be had here: only the members the app calls, written from those calls.
 */
package com.baidu.location;

/**
 * How a LocationClient is to locate. Only the repeat interval changes what this stand-in does;
 * the other settings are kept as given.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType;
    private int scanSpan;
    private boolean needAddress;
    private boolean needDeviceDirect;

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    /**
     * Coordinate system of the results, e.g. "bd09ll".
     */
    public void setCoorType(String type) {
        coorType = type;
    }

    /**
     * Milliseconds between two results; below 1000 the client reports once per start or request.
     */
    public void setScanSpan(int millis) {
        scanSpan = millis;
    }

    public void setIsNeedAddress(boolean need) {
        needAddress = need;
    }

    public void setNeedDeviceDirect(boolean need) {
        needDeviceDirect = need;
    }

    int getScanSpan() {
        return scanSpan;
    }
}
