/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no package registry serves.
 * Instead of building a camera change for Baidu's renderer it wraps the new centre.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * 创建地图状态变更
 */
public class MapStatusUpdateFactory {
    private MapStatusUpdateFactory() {
    }

    /** 把地图中心移到 latLng */
    public static MapStatusUpdate newLatLng(LatLng latLng) {
        return new MapStatusUpdate(latLng);
    }
}
