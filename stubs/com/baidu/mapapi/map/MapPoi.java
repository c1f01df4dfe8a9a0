/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no package registry serves.
 * Instead of a point of interest on Baidu's map it is only the parameter type of
 * BaiduMap.OnMapClickListener.onMapPoiClick: the stand-in map has no POIs, so none is created.
 */
package com.baidu.mapapi.map;

/**
 * 地图上的兴趣点
 */
public class MapPoi {
    MapPoi() {
    }
}
