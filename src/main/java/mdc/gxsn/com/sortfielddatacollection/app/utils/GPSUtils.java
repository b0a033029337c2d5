/*
 * Checks whether the GPS location provider is switched on, and opens the system's
 * location-settings screen so the user can turn it on, falling back to the general settings screen
 * when no activity handles the location-settings action.
 */
package mdc.gxsn.com.sortfielddatacollection.app.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * GPS 开关工具
 */
public class GPSUtils {

    /**
     * GPS 定位是否已开启
     */
    public static boolean gpsIsOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A device without a LocationManager counts as GPS off rather than causing a
        // NullPointerException.
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 跳转到系统的定位设置页面
     */
    public static void jumpToGpsSettingActivity(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 部分系统没有定位设置页，打开系统设置
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
