/*
 * Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), which no package registry
 * serves. Instead of answers from Baidu's service it receives GeoCoder's answers from
 * android.location.Geocoder, on the main thread.
 */
package com.baidu.mapapi.search.geocode;

/**
 * 地理编码回调
 */
public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
