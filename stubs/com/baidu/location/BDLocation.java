/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no package registry serves.
 * Instead of a fix from Baidu's positioning service, it carries the position Android's
 * LocationManager last knew (WGS84, whatever coordinate type was asked for) and the address
 * android.location.Geocoder gave for it.
 */
package com.baidu.location;

/**
 * 一次定位结果
 */
public class BDLocation {
    /** 位置来自 GPS */
    public static final int TypeGpsLocation = 61;
    /** 位置来自网络（及其他非 GPS 来源） */
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String addrStr;

    BDLocation(int locType, double latitude, double longitude, String addrStr) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Null when no address was asked for (setIsNeedAddress(false)) or the Geocoder had none.
     */
    public String getAddrStr() {
        return addrStr;
    }
}
