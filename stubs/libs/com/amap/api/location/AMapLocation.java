// Stand-in for the AMap location SDK's result (not served): an android.location.Location plus error code and fix type.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;
    /** 缺少定位权限 */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    /** 没有可用的定位来源（GPS 和网络定位都不可用） */
    public static final int ERROR_CODE_FAILURE_NOENOUGHSATELLITES = 13;

    /** 卫星定位结果 */
    public static final int LOCATION_TYPE_GPS = 1;
    /** 网络定位结果 */
    public static final int LOCATION_TYPE_WIFI = 5;

    private int mErrorCode = LOCATION_SUCCESS;
    private int mLocationType;

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    /**
     * LOCATION_TYPE_GPS 或 LOCATION_TYPE_WIFI
     */
    public int getLocationType() {
        return mLocationType;
    }

    void setLocationType(int locationType) {
        mLocationType = locationType;
    }
}
