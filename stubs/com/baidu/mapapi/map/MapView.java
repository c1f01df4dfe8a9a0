/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no package registry serves.
 * Instead of rendering Baidu's map tiles it is a plain view: it draws only the markers and the
 * info window its BaiduMap records, and turns a tap into a LatLng with a linear projection
 * around the map centre (about 11 m per dp), which it hands to the map's click listener.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;

/**
 * 地图控件
 */
public class MapView extends View {
    /** 每 dp 对应的纬度差，约 11 米 */
    private static final double DEGREES_PER_DP = 0.0001;

    private final BaiduMap mMap = new BaiduMap(this);
    private float mDownX;
    private float mDownY;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    /** 没有渲染线程，恢复时无事可做 */
    public void onResume() {
    }

    /** 没有渲染线程，暂停时无事可做 */
    public void onPause() {
    }

    /** 清空地图，不再分发点击 */
    public void onDestroy() {
        mMap.setOnMapClickListener(null);
        mMap.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps are handled: unlike Baidu's MapView, dragging or pinching here neither moves
        // nor zooms the map, so its centre changes only through animateMapStatus.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - mDownX) <= slop && Math.abs(event.getY() - mDownY) <= slop) {
                    performClick();
                    // Each tap goes to onMapClick; onMapPoiClick is never called, whereas Baidu's
                    // map reports taps on points of interest there.
                    mMap.click(fromScreen(event.getX(), event.getY()));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only markers are drawn, on a blank view with no map tiles, unlike Baidu's MapView, which
        // renders the map itself.
        for (OverlayOptions overlay : mMap.overlays) {
            if (overlay instanceof MarkerOptions) {
                MarkerOptions marker = (MarkerOptions) overlay;
                if (marker.position == null || marker.icon == null) {
                    continue;
                }
                Drawable icon = getResources().getDrawable(marker.icon.resId);
                PointF p = toScreen(marker.position);
                int w = icon.getIntrinsicWidth();
                int h = icon.getIntrinsicHeight();
                icon.setBounds((int) p.x - w / 2, (int) p.y - h, (int) p.x - w / 2 + w, (int) p.y);
                icon.draw(canvas);
            }
        }
        InfoWindow window = mMap.infoWindow;
        if (window != null && window.view != null && window.position != null) {
            View view = window.view;
            view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            PointF p = toScreen(window.position);
            canvas.save();
            canvas.translate(p.x - view.getWidth() / 2f, p.y + window.yOffset - view.getHeight());
            view.draw(canvas);
            canvas.restore();
        }
    }

    private double degreesPerPx() {
        return DEGREES_PER_DP / getResources().getDisplayMetrics().density;
    }

    /** 屏幕坐标转经纬度，经度方向按纬度余弦缩放 */
    private LatLng fromScreen(float x, float y) {
        LatLng c = mMap.center;
        double perPx = degreesPerPx();
        double lat = c.latitude - (y - getHeight() / 2f) * perPx;
        double lng = c.longitude + (x - getWidth() / 2f) * perPx / Math.cos(Math.toRadians(c.latitude));
        return new LatLng(lat, lng);
    }

    private PointF toScreen(LatLng point) {
        LatLng c = mMap.center;
        double perPx = degreesPerPx();
        float x = (float) (getWidth() / 2f + (point.longitude - c.longitude) * Math.cos(Math.toRadians(c.latitude)) / perPx);
        float y = (float) (getHeight() / 2f - (point.latitude - c.latitude) / perPx);
        return new PointF(x, y);
    }
}
