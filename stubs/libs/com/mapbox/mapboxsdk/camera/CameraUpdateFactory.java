// Stand-in for the Mapbox Maps SDK (a map renderer; not loadable on the host JVM): makes the camera changes the app asks for.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /** 只移动中心，缩放级别不变 */
    public static CameraUpdate newLatLng(LatLng latLng) {
        LatLng target = new LatLng(latLng);
        return mapboxMap -> new CameraPosition(target, mapboxMap.getCameraPosition().zoom);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, double zoom) {
        LatLng target = new LatLng(latLng);
        return mapboxMap -> new CameraPosition(target, zoom);
    }

    /** 让范围四周各留 padding 像素后正好放进地图视图 */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return mapboxMap -> mapboxMap.getCameraForLatLngBounds(bounds, new int[]{padding, padding, padding, padding});
    }
}
