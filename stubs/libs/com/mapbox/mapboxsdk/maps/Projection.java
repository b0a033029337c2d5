// Stand-in for the Mapbox Maps SDK (a map renderer; not loadable on the host JVM): Web-Mercator mapping between view pixels and LatLng around the current camera.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

public class Projection {

    /** 缩放级别 0 时全球宽 512 dp */
    private static final double TILE_SIZE_DP = 512;
    private static final double MAX_LATITUDE = 85.051128779806;

    private final MapboxMap mapboxMap;
    private final MapView mapView;

    Projection(MapboxMap mapboxMap, MapView mapView) {
        this.mapboxMap = mapboxMap;
        this.mapView = mapView;
    }

    /** 每次按当前相机计算，视图中心即相机中心 */
    public PointF toScreenLocation(LatLng latLng) {
        // Only the camera target and zoom are read here and in fromScreenLocation; bearing and
        // tilt are ignored, whereas Mapbox's Projection accounts for a rotated or tilted camera.
        CameraPosition camera = mapboxMap.getCameraPosition();
        double scale = worldSize(camera.zoom);
        double x = (mercatorX(latLng.getLongitude()) - mercatorX(camera.target.getLongitude())) * scale + mapView.getWidth() / 2.0;
        double y = (mercatorY(latLng.getLatitude()) - mercatorY(camera.target.getLatitude())) * scale + mapView.getHeight() / 2.0;
        return new PointF((float) x, (float) y);
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition camera = mapboxMap.getCameraPosition();
        double scale = worldSize(camera.zoom);
        double mx = mercatorX(camera.target.getLongitude()) + (point.x - mapView.getWidth() / 2.0) / scale;
        double my = mercatorY(camera.target.getLatitude()) + (point.y - mapView.getHeight() / 2.0) / scale;
        return new LatLng(latitudeOf(my), longitudeOf(mx));
    }

    /** 全球在该缩放级别下的像素宽度 */
    double worldSize(double zoom) {
        return TILE_SIZE_DP * mapView.getResources().getDisplayMetrics().density * Math.pow(2, zoom);
    }

    /** 经度 -> [0,1]，西经 180 为 0 */
    static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** 纬度 -> [0,1]，北为 0 */
    static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return (1 - Math.log(Math.tan(Math.PI / 4 + lat / 2)) / Math.PI) / 2;
    }

    static double longitudeOf(double mercatorX) {
        return mercatorX * 360 - 180;
    }

    static double latitudeOf(double mercatorY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * mercatorY))));
    }
}
