/*
 * Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), which no package registry
 * serves. Instead of a request to Baidu's service it holds the point GeoCoder looks up with
 * android.location.Geocoder.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/**
 * 反地理编码参数
 */
public class ReverseGeoCodeOption {
    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
