/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no package registry serves.
 * Instead of Baidu's positioning service, LocationClient reports what Android's LocationManager
 * last knew; this listener receives those reports.
 */
package com.baidu.location;

/**
 * 定位结果回调，由 LocationClient 在主线程调用
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
