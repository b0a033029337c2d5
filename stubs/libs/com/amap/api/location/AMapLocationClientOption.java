// Stand-in for the AMap location SDK's client options (not served): mode and update interval.
package com.amap.api.location;

public class AMapLocationClientOption {

    /**
     * Hight_Accuracy：GPS + 网络；Battery_Saving：只用网络；Device_Sensors：只用 GPS
     */
    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    private AMapLocationMode mLocationMode = AMapLocationMode.Hight_Accuracy;
    private long mInterval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        mLocationMode = locationMode;
        return this;
    }

    public AMapLocationMode getLocationMode() {
        return mLocationMode;
    }

    /**
     * 连续定位的间隔（毫秒）
     */
    public AMapLocationClientOption setInterval(long interval) {
        mInterval = interval;
        return this;
    }

    public long getInterval() {
        return mInterval;
    }
}
