/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no package registry serves.
 * Instead of describing an overlay for Baidu's renderer it is the common type of the overlays
 * BaiduMap records (only MarkerOptions here).
 */
package com.baidu.mapapi.map;

/**
 * 覆盖物选项
 */
public abstract class OverlayOptions {
    OverlayOptions() {
    }
}
