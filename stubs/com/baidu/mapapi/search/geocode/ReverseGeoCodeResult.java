/*
 * Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), which no package registry
 * serves. Instead of Baidu's reverse geocoding answer it carries the address
 * android.location.Geocoder gave.
 */
package com.baidu.mapapi.search.geocode;

/**
 * 反地理编码结果
 */
public class ReverseGeoCodeResult {
    private final String address;

    ReverseGeoCodeResult(String address) {
        this.address = address;
    }

    /**
     * Null when the Geocoder had no address for the point (or the device has no geocoder).
     */
    public String getAddress() {
        return address;
    }
}
