// Stand-in for the Mapbox Maps SDK (a map renderer; not loadable on the host JVM): keeps the camera, style, annotations and listeners, answers feature queries from the GeoJSON sources.
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.GeometryCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.MultiLineString;
import com.mapbox.geojson.MultiPoint;
import com.mapbox.geojson.MultiPolygon;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.annotations.PolygonOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.style.layers.FillLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MapboxMap {

    private static final double MIN_ZOOM = 0;
    private static final double MAX_ZOOM = 25.5;
    /** 线、点要素及标记图标的点击容差 */
    private static final float TAP_TOLERANCE_DP = 4;

    private final MapView mapView;
    private final Projection projection;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0);

    private Style style;
    private Style loadingStyle;

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<com.mapbox.mapboxsdk.annotations.Polygon> polygons = new ArrayList<>();

    private final List<OnMapClickListener> mapClickListeners = new ArrayList<>();
    private final List<OnCameraMoveListener> cameraMoveListeners = new ArrayList<>();
    private InfoWindowAdapter infoWindowAdapter;
    private Marker selectedMarker;
    private View infoWindowView;

    MapboxMap(MapView mapView) {
        this.mapView = mapView;
        this.projection = new Projection(this, mapView);
    }

    // ---------------------------------------------------------------- style

    /**
     * 新样式在主线程下一轮加载完成（此前 getStyle() 为 null），随后通知 MapView 的样式加载监听；
     * 运行时添加的数据源和图层随旧样式丢弃，标注保留
     */
    public void setStyle(Style.Builder builder) {
        Style newStyle = builder.build();
        style = null;
        loadingStyle = newStyle;
        mapView.postOnMap(() -> {
            if (loadingStyle != newStyle) {
                return;
            }
            loadingStyle = null;
            style = newStyle;
            mapView.notifyStyleLoaded();
        });
    }

    @Nullable
    public Style getStyle() {
        return style;
    }

    // ---------------------------------------------------------------- annotations

    public Marker addMarker(MarkerOptions markerOptions) {
        Marker marker = markerOptions.getMarker();
        markers.add(marker);
        return marker;
    }

    public void removeMarker(Marker marker) {
        if (marker == selectedMarker) {
            deselectMarkers();
        }
        markers.remove(marker);
    }

    public Polyline addPolyline(PolylineOptions polylineOptions) {
        Polyline polyline = polylineOptions.getPolyline();
        polylines.add(polyline);
        return polyline;
    }

    public void removePolyline(Polyline polyline) {
        polylines.remove(polyline);
    }

    public com.mapbox.mapboxsdk.annotations.Polygon addPolygon(PolygonOptions polygonOptions) {
        com.mapbox.mapboxsdk.annotations.Polygon polygon = polygonOptions.getPolygon();
        polygons.add(polygon);
        return polygon;
    }

    public void removePolygon(com.mapbox.mapboxsdk.annotations.Polygon polygon) {
        polygons.remove(polygon);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter infoWindowAdapter) {
        this.infoWindowAdapter = infoWindowAdapter;
    }

    /**
     * 选中标记：适配器给出的信息窗作为 MapView 的子视图显示在标记图标上方
     */
    public void selectMarker(@NonNull Marker marker) {
        deselectMarkers();
        selectedMarker = marker;
        // With no adapter, or an adapter returning null, no window is shown here, while the SDK
        // falls back to its default window showing the marker's title and snippet.
        View view = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        if (view == null) {
            return;
        }
        infoWindowView = view;
        mapView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        placeInfoWindow();
    }

    public void deselectMarkers() {
        if (infoWindowView != null) {
            mapView.removeView(infoWindowView);
            infoWindowView = null;
        }
        selectedMarker = null;
    }

    private void placeInfoWindow() {
        if (infoWindowView == null || selectedMarker == null) {
            return;
        }
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        infoWindowView.measure(unspecified, unspecified);
        PointF point = projection.toScreenLocation(selectedMarker.getPosition());
        Bitmap icon = selectedMarker.getIcon() == null ? null : selectedMarker.getIcon().getBitmap();
        int iconHeight = icon == null ? 0 : icon.getHeight();
        infoWindowView.setX(point.x - infoWindowView.getMeasuredWidth() / 2f);
        infoWindowView.setY(point.y - iconHeight - infoWindowView.getMeasuredHeight());
    }

    // ---------------------------------------------------------------- listeners

    public void addOnMapClickListener(@NonNull OnMapClickListener listener) {
        mapClickListeners.add(listener);
    }

    public void addOnCameraMoveListener(@NonNull OnCameraMoveListener listener) {
        cameraMoveListeners.add(listener);
    }

    /**
     * MapView 的点击：点中标记图标（含容差，后加的在上）则选中它，否则取消选中并按投影换算出经纬度回调地图点击
     */
    void onTap(PointF point) {
        // This stub has no marker, polyline or polygon click listeners, unlike the SDK. A tap
        // either selects a marker icon or reaches the map click listeners, and lines and polygons
        // are never hit-tested.
        float tolerance = TAP_TOLERANCE_DP * mapView.getResources().getDisplayMetrics().density;
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
            float halfWidth = icon == null ? 0 : icon.getWidth() / 2f;
            float height = icon == null ? 0 : icon.getHeight();
            PointF anchor = projection.toScreenLocation(marker.getPosition());
            if (point.x >= anchor.x - halfWidth - tolerance && point.x <= anchor.x + halfWidth + tolerance
                    && point.y >= anchor.y - height - tolerance && point.y <= anchor.y + tolerance) {
                selectMarker(marker);
                return;
            }
        }
        deselectMarkers();
        LatLng latLng = projection.fromScreenLocation(point);
        for (OnMapClickListener listener : new ArrayList<>(mapClickListeners)) {
            if (listener.onMapClick(latLng)) {
                return;
            }
        }
    }

    // ---------------------------------------------------------------- camera

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Projection getProjection() {
        return projection;
    }

    /** 相机立即到位，随后回调相机移动监听 */
    public void animateCamera(CameraUpdate update) {
        // Both animateCamera overloads jump to the target at once and fire the move listeners a
        // single time. The SDK animates and reports moves throughout, and the second overload's
        // durationMs is ignored here.
        moveTo(update.getCameraPosition(this));
    }

    public void animateCamera(CameraUpdate update, int durationMs) {
        moveTo(update.getCameraPosition(this));
    }

    /** 视图内四周留 padding（左、上、右、下，像素）后正好容纳范围的相机 */
    public CameraPosition getCameraForLatLngBounds(LatLngBounds bounds, int[] padding) {
        double west = Projection.mercatorX(bounds.getLonWest());
        double east = Projection.mercatorX(bounds.getLonEast());
        double north = Projection.mercatorY(bounds.getLatNorth());
        double south = Projection.mercatorY(bounds.getLatSouth());
        double width = mapView.getWidth() - padding[0] - padding[2];
        double height = mapView.getHeight() - padding[1] - padding[3];
        double zoom = cameraPosition.zoom;
        if (width > 0 && height > 0) {
            double zoomX = east > west ? log2(width / (east - west) / projection.worldSize(0)) : MAX_ZOOM;
            double zoomY = south > north ? log2(height / (south - north) / projection.worldSize(0)) : MAX_ZOOM;
            zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, Math.min(zoomX, zoomY)));
        }
        double scale = projection.worldSize(zoom);
        // 不对称的留白让范围中心偏离视图中心
        double centerX = (west + east) / 2 - (padding[0] - padding[2]) / 2.0 / scale;
        double centerY = (north + south) / 2 - (padding[1] - padding[3]) / 2.0 / scale;
        return new CameraPosition(new LatLng(Projection.latitudeOf(centerY), Projection.longitudeOf(centerX)), zoom);
    }

    /** 拖动地图：内容随手指移动 dx、dy 像素 */
    void panBy(float dx, float dy) {
        LatLng target = projection.fromScreenLocation(new PointF(mapView.getWidth() / 2f - dx, mapView.getHeight() / 2f - dy));
        moveTo(new CameraPosition(target, cameraPosition.zoom));
    }

    private void moveTo(CameraPosition position) {
        cameraPosition = new CameraPosition(new LatLng(position.target), position.zoom);
        placeInfoWindow();
        for (OnCameraMoveListener listener : new ArrayList<>(cameraMoveListeners)) {
            listener.onCameraMove();
        }
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    // ---------------------------------------------------------------- queries

    /**
     * 只查视图内（已绘制）的位置：自上而下遍历指定图层（未指定则全部），图层内后画的要素在上、先返回；
     * 面图层取包含该点的面要素，线图层取线附近的要素，其它图层取点附近的点要素
     */
    @NonNull
    public List<Feature> queryRenderedFeatures(@NonNull PointF coordinates, @Nullable String... layerIds) {
        // Only features held by GeoJsonSource layers are matched, by plain geometry tests against
        // the current projection. Unlike the SDK, layer filters, visibility, drawn line widths and
        // circle sizes, and vector or raster sources play no part, and hits use a fixed 4dp
        // tolerance rather than the rendered size.
        List<Feature> result = new ArrayList<>();
        if (style == null || coordinates.x < 0 || coordinates.y < 0
                || coordinates.x > mapView.getWidth() || coordinates.y > mapView.getHeight()) {
            return result;
        }
        List<String> ids = layerIds == null ? new ArrayList<>() : Arrays.asList(layerIds);
        List<Layer> layers = style.layers();
        for (int i = layers.size() - 1; i >= 0; i--) {
            Layer layer = layers.get(i);
            if (!ids.isEmpty() && !ids.contains(layer.getId())) {
                continue;
            }
            Source source = layer.getSourceId() == null ? null : style.getSource(layer.getSourceId());
            if (!(source instanceof GeoJsonSource)) {
                continue;
            }
            List<Feature> features = ((GeoJsonSource) source).getFeatures();
            for (int j = features.size() - 1; j >= 0; j--) {
                Feature feature = features.get(j);
                if (feature.geometry() != null && hits(layer, feature.geometry(), coordinates)) {
                    result.add(feature);
                }
            }
        }
        return result;
    }

    private boolean hits(Layer layer, Geometry geometry, PointF point) {
        if (geometry instanceof GeometryCollection) {
            for (Geometry child : ((GeometryCollection) geometry).geometries()) {
                if (hits(layer, child, point)) {
                    return true;
                }
            }
            return false;
        }
        float tolerance = TAP_TOLERANCE_DP * mapView.getResources().getDisplayMetrics().density;
        if (layer instanceof FillLayer) {
            List<List<List<Point>>> polygonList = new ArrayList<>();
            if (geometry instanceof Polygon) {
                polygonList.add(((Polygon) geometry).coordinates());
            } else if (geometry instanceof MultiPolygon) {
                polygonList.addAll(((MultiPolygon) geometry).coordinates());
            }
            for (List<List<Point>> rings : polygonList) {
                if (contains(rings, point)) {
                    return true;
                }
            }
            return false;
        }
        if (layer instanceof LineLayer) {
            List<List<Point>> lines = new ArrayList<>();
            if (geometry instanceof LineString) {
                lines.add(((LineString) geometry).coordinates());
            } else if (geometry instanceof MultiLineString) {
                lines.addAll(((MultiLineString) geometry).coordinates());
            } else if (geometry instanceof Polygon) {
                lines.addAll(((Polygon) geometry).coordinates());
            } else if (geometry instanceof MultiPolygon) {
                for (List<List<Point>> rings : ((MultiPolygon) geometry).coordinates()) {
                    lines.addAll(rings);
                }
            }
            for (List<Point> line : lines) {
                for (int i = 0; i + 1 < line.size(); i++) {
                    if (distanceToSegment(point, toScreen(line.get(i)), toScreen(line.get(i + 1))) <= tolerance) {
                        return true;
                    }
                }
            }
            return false;
        }
        List<Point> points = new ArrayList<>();
        if (geometry instanceof Point) {
            points.add((Point) geometry);
        } else if (geometry instanceof MultiPoint) {
            points.addAll(((MultiPoint) geometry).coordinates());
        }
        for (Point p : points) {
            PointF screen = toScreen(p);
            if (Math.hypot(screen.x - point.x, screen.y - point.y) <= tolerance) {
                return true;
            }
        }
        return false;
    }

    /** 奇偶规则：外环内、洞外 */
    private boolean contains(List<List<Point>> rings, PointF point) {
        boolean inside = false;
        for (List<Point> ring : rings) {
            for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
                PointF a = toScreen(ring.get(i));
                PointF b = toScreen(ring.get(j));
                if ((a.y > point.y) != (b.y > point.y)
                        && point.x < (b.x - a.x) * (point.y - a.y) / (b.y - a.y) + a.x) {
                    inside = !inside;
                }
            }
        }
        return inside;
    }

    private static double distanceToSegment(PointF p, PointF a, PointF b) {
        double dx = b.x - a.x;
        double dy = b.y - a.y;
        double lengthSquared = dx * dx + dy * dy;
        double t = lengthSquared == 0 ? 0 : ((p.x - a.x) * dx + (p.y - a.y) * dy) / lengthSquared;
        t = Math.max(0, Math.min(1, t));
        return Math.hypot(p.x - (a.x + t * dx), p.y - (a.y + t * dy));
    }

    private PointF toScreen(Point point) {
        return projection.toScreenLocation(new LatLng(point.latitude(), point.longitude()));
    }

    // ---------------------------------------------------------------- interfaces

    public interface OnMapClickListener {
        boolean onMapClick(@NonNull LatLng point);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface InfoWindowAdapter {
        @Nullable
        View getInfoWindow(@NonNull Marker marker);
    }
}
