/*
 * Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), which no package registry
 * serves. Instead of a forward geocoding result it is only the parameter type of
 * OnGetGeoCoderResultListener.onGetGeoCodeResult: the stand-in does reverse geocoding only, so
 * none is created.
 */
package com.baidu.mapapi.search.geocode;

/**
 * 地理编码结果
 */
public class GeoCodeResult {
    GeoCodeResult() {
    }
}
