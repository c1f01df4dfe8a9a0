/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no package registry serves.
 * Instead of loading a bitmap for Baidu's renderer it wraps the resource id; the drawable is
 * loaded by MapView when it draws.
 */
package com.baidu.mapapi.map;

/**
 * 创建覆盖物图标
 */
public class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
