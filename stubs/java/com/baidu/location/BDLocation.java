/*
 * Plain stand-in for Baidu's location SDK (com.baidu.location), a device and a service that can't
 * be had here: only the members the app calls, written from those calls.
 */
package com.baidu.location;

/**
 * One location result. This stand-in has no positioning and no address service, so every result
 * it gives is "no fix": no city and no city code.
 */
public class BDLocation {
    private final String city;
    private final String cityCode;

    BDLocation(String city, String cityCode) {
        this.city = city;
        this.cityCode = cityCode;
    }

    /**
     * Name of the city located, or null when it is unknown.
     */
    public String getCity() {
        return city;
    }

    /**
     * Code of the city located, or null when it is unknown.
     */
    public String getCityCode() {
        return cityCode;
    }
}
