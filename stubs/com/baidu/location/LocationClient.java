/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no package registry serves.
 * Instead of asking Baidu's positioning service, start() reports the position Android's
 * LocationManager last knew (GPS, then network, then passive provider), with its address from
 * android.location.Geocoder, to the listeners on the main thread.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.geocode.GeoCoder;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位客户端
 */
public class LocationClient {
    /** Reported when no provider knows a position; not one of the fix types 61/161/66. */
    private static final int TYPE_NO_FIX = 167;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;
    /** Bumped by start() and stop(), so results of an earlier round are dropped. */
    private int mRound;

    public LocationClient(Context context) {
        Context app = context.getApplicationContext();
        mContext = app != null ? app : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option != null ? option : new LocationClientOption();
    }

    /**
     * Reports asynchronously; with a scan span > 0 it reports again every span until stop().
     * Ignored while already started.
     */
    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        request(++mRound);
    }

    /**
     * No report reaches the listeners after this, even one already on its way.
     */
    public void stop() {
        mStarted = false;
        mRound++;
        mHandler.removeCallbacksAndMessages(null);
    }

    /** Looks up off the main thread (the Geocoder may go to the network), reports on it. */
    private void request(final int round) {
        final boolean openGps = mOption.openGps;
        final boolean needAddress = mOption.isNeedAddress;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BDLocation location = locate(openGps, needAddress);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(round, location);
                    }
                });
            }
        }, "LocationClient").start();
    }

    private void deliver(final int round, BDLocation location) {
        if (!mStarted || round != mRound) {
            return;
        }
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
            listener.onReceiveLocation(location);
        }
        // a listener may have stopped (or restarted) the client
        if (mStarted && round == mRound && mOption.scanSpan > 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    request(round);
                }
            }, mOption.scanSpan);
        }
    }

    private BDLocation locate(boolean openGps, boolean needAddress) {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        if (manager != null) {
            String[] providers = openGps
                    ? new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}
                    : new String[] {LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
            for (int i = 0; i < providers.length && last == null; i++) {
                try {
                    last = manager.getLastKnownLocation(providers[i]);
                } catch (SecurityException e) {
                    // 没有定位权限
                } catch (IllegalArgumentException e) {
                    // 设备没有这个 provider
                }
            }
        }
        if (last == null) {
            return new BDLocation(TYPE_NO_FIX, 0, 0, null);
        }
        int type = LocationManager.GPS_PROVIDER.equals(last.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        String address = needAddress ? GeoCoder.address(mContext, last.getLatitude(), last.getLongitude()) : null;
        return new BDLocation(type, last.getLatitude(), last.getLongitude(), address);
    }
}
