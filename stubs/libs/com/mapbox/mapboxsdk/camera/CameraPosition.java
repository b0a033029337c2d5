// Stand-in for the Mapbox Maps SDK (a map renderer; not loadable on the host JVM): the camera's centre and zoom.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;

public final class CameraPosition {

    /** 屏幕中心对应的经纬度 */
    public final LatLng target;
    /** 缩放级别（0 = 全球 512 像素宽） */
    public final double zoom;

    public CameraPosition(LatLng target, double zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return "Target: " + target + ", Zoom:" + zoom;
    }
}
