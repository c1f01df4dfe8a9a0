/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no package registry serves.
 * Instead of Baidu's coordinate class it is a plain immutable latitude/longitude pair.
 */
package com.baidu.mapapi.model;

/**
 * 经纬度坐标
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
