/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no package registry serves.
 * Instead of a bitmap handed to Baidu's renderer it holds a drawable resource id, which MapView
 * draws for markers.
 */
package com.baidu.mapapi.map;

/**
 * 覆盖物图标
 */
public class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
