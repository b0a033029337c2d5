// Stand-in for the AMap location SDK's client (not served): fixes come from android.location.LocationManager (GPS_PROVIDER / NETWORK_PROVIDER), shifted to GCJ-02 inside China as the SDK reports them.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 定位结果都在主线程回调。startLocation() 先把最近一次的已知位置（若有）投递给监听器，
 * 之后按 option 的间隔转发系统的位置更新；测试可以用 Robolectric 的 ShadowLocationManager 喂位置。
 */
public class AMapLocationClient {

    private final LocationManager mLocationManager;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> mListeners = new CopyOnWriteArrayList<>();
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private boolean mStarted;

    private final LocationListener mSystemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (mStarted) {
                dispatch(toAMapLocation(location));
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mLocationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * 定位中修改参数时，立即按新参数重新开始
     */
    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option != null ? option : new AMapLocationClientOption();
        if (mStarted) {
            stopLocation();
            startLocation();
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void startLocation() {
        if (mStarted) {
            stopLocation();
        }
        mStarted = true;
        boolean requested = false;
        boolean permissionDenied = false;
        for (String provider : providers()) {
            try {
                mLocationManager.requestLocationUpdates(provider, mOption.getInterval(), 0f, mSystemListener, Looper.getMainLooper());
                requested = true;
            } catch (SecurityException e) {
                permissionDenied = true;
            } catch (IllegalArgumentException e) {
                // 设备没有这个定位来源
            }
        }
        AMapLocation first = permissionDenied && !requested ? null : getLastKnownLocation();
        if (first == null && !requested) {
            first = new AMapLocation("");
            if (permissionDenied) {
                first.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            } else {
                first.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES);
            }
        }
        if (first != null) {
            AMapLocation result = first;
            mMainHandler.post(() -> {
                if (mStarted) {
                    dispatch(result);
                }
            });
        }
    }

    public void stopLocation() {
        mStarted = false;
        try {
            mLocationManager.removeUpdates(mSystemListener);
        } catch (RuntimeException e) {
            // 没有注册过，忽略
        }
    }

    /**
     * 当前模式允许的来源里最新的一次已知位置；没有时返回 null
     */
    public AMapLocation getLastKnownLocation() {
        Location best = null;
        for (String provider : providers()) {
            Location location;
            try {
                location = mLocationManager.getLastKnownLocation(provider);
            } catch (RuntimeException e) {
                location = null;
            }
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best == null ? null : toAMapLocation(best);
    }

    private void dispatch(AMapLocation location) {
        for (AMapLocationListener listener : mListeners) {
            listener.onLocationChanged(location);
        }
    }

    private List<String> providers() {
        List<String> providers = new ArrayList<>();
        AMapLocationClientOption.AMapLocationMode mode = mOption.getLocationMode();
        if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        return providers;
    }

    private static AMapLocation toAMapLocation(Location source) {
        AMapLocation result = new AMapLocation(source);
        // Every fix that does not come from GPS_PROVIDER is tagged LOCATION_TYPE_WIFI in this
        // stub, whereas the real SDK reports other location types as well, such as a separate type
        // for cell-tower fixes.
        result.setLocationType(LocationManager.GPS_PROVIDER.equals(source.getProvider())
                ? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_WIFI);
        double lat = source.getLatitude();
        double lon = source.getLongitude();
        if (!outOfChina(lat, lon)) {
            double[] gcj = wgs84ToGcj02(lat, lon);
            result.setLatitude(gcj[0]);
            result.setLongitude(gcj[1]);
        }
        return result;
    }

    // WGS84 -> GCJ-02（公开的国测局偏移公式，克拉索夫斯基椭球）
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    private static boolean outOfChina(double lat, double lon) {
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static double[] wgs84ToGcj02(double lat, double lon) {
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lon + dLon};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
