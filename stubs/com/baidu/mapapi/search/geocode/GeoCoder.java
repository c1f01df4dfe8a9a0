/*
 * Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), which no package registry
 * serves. Instead of asking Baidu's service, reverseGeoCode() asks android.location.Geocoder on a
 * background thread and hands the answer to the listener on the main thread, so a listener set
 * right after the request still gets it. The Context the Geocoder needs is the running
 * Application (newInstance() takes none).
 */
package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * 地理编码查询
 */
public class GeoCoder {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener mListener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    /**
     * The result goes to the listener set when it arrives; its address is null when the point
     * has none or there is no geocoder.
     */
    public void reverseGeoCode(ReverseGeoCodeOption option) {
        final Context context = application();
        final LatLng point = option.location;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ReverseGeoCodeResult result = new ReverseGeoCodeResult(point == null ? null
                        : address(context, point.latitude, point.longitude));
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onGetReverseGeoCodeResult(result);
                        }
                    }
                });
            }
        }, "GeoCoder").start();
    }

    /** ActivityThread.currentApplication(), or null */
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Blocking Geocoder look-up; null when there is no geocoder or it has no address. Also used by
     * the location stand-in for BDLocation.getAddrStr().
     */
    public static String address(Context context, double latitude, double longitude) {
        if (context == null || !Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> list = new Geocoder(context).getFromLocation(latitude, longitude, 1);
            if (list == null || list.isEmpty()) {
                return null;
            }
            Address a = list.get(0);
            if (a.getMaxAddressLineIndex() >= 0) {
                return a.getAddressLine(0);
            }
            StringBuilder sb = new StringBuilder();
            for (String part : new String[] {a.getAdminArea(), a.getLocality(), a.getSubLocality(),
                    a.getThoroughfare(), a.getSubThoroughfare()}) {
                if (part != null) {
                    sb.append(part);
                }
            }
            return sb.length() > 0 ? sb.toString() : null;
        } catch (Exception e) {
            // IOException (no network / service) or IllegalArgumentException (bad point)
            return null;
        }
    }
}
