/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no package registry serves.
 * Instead of a popup on Baidu's renderer it is a view, a position and a vertical offset; MapView
 * draws the view with its bottom centre on the position moved by the offset (negative = up).
 */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * 地图上的信息窗
 */
public class InfoWindow {
    final View view;
    final LatLng position;
    final int yOffset;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.position = position;
        this.yOffset = yOffset;
    }
}
