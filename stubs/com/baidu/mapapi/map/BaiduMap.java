/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no package registry serves.
 * Instead of Baidu's map engine it records the overlays, the shown info window and the centre
 * (the last animateMapStatus target) for its MapView to draw and project taps with, and hands
 * the MapView's taps to the click listener.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图控制器，由 MapView.getMap() 取得
 */
public class BaiduMap {

    /** 地图点击回调 */
    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    private final MapView mView;
    final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
    InfoWindow infoWindow;
    /** 未移动前以北京为中心 */
    LatLng center = new LatLng(39.915, 116.404);
    private OnMapClickListener mClickListener;

    BaiduMap(MapView view) {
        mView = view;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mClickListener = listener;
    }

    /** 移除所有覆盖物和信息窗 */
    public void clear() {
        overlays.clear();
        infoWindow = null;
        mView.invalidate();
    }

    public void addOverlay(OverlayOptions options) {
        if (options != null) {
            overlays.add(options);
            mView.invalidate();
        }
    }

    /** 同一时间只显示一个信息窗，新的替换旧的 */
    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
        mView.invalidate();
    }

    /** The map moves at once, without animation. */
    public void animateMapStatus(MapStatusUpdate update) {
        if (update != null && update.target != null) {
            center = update.target;
            mView.invalidate();
        }
    }

    void click(LatLng point) {
        if (mClickListener != null) {
            mClickListener.onMapClick(point);
        }
    }
}
