/*
 * Drives the point picker and the boundary picker as the forms start them. Each test logs in,
 * starts the screen for a result and waits through areaDrawn for the task area. It then places
 * points with synthetic touches, taps the screen's buttons and parses the GeoJSON string extras of
 * the result intent. tap and centreOn turn coordinates into screen positions through the map that
 * areaDrawn returns, so areaDrawn has to run first. The last test calls the bearing helper
 * directly.
 */
package mdc.gxsn.com.sortfielddatacollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.MapBoxForPointActivity;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.MapBoxForPolygonActivity;
import mdc.gxsn.com.sortfielddatacollection.app.utils.MapVectorUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.VincentyDistanceAndAngleUtils;

/** The map screens the unit and court forms start for a result: pick a point, draw a court boundary. */
public class MapScreenTest extends AppTest {

    /** Waits until the screen has drawn the task area it loaded from the stand-in; returns its map. */
    private static MapboxMap areaDrawn(MapView mapView) {
        // A one-element array lets the callback store the map, because a local captured by a
        // lambda must be effectively final.
        MapboxMap[] map = new MapboxMap[1];
        mapView.getMapAsync(m -> map[0] = m);
        // Polls for up to 10000 ms and fails the test otherwise; waiting for the area layer, not
        // just the map, means later screen positions are computed only after the loaded area is on
        // the map.
        assertTrue(AppDriver.idleUntil(() -> map[0] != null && map[0].getStyle() != null
                && map[0].getStyle().getLayer("LAYER_AREA_POLYGON") != null, 10000));
        return map[0];
    }

    private static void touch(View view, int action, PointF p) {
        // Down time and event time are both the current uptime, with meta state 0; the event is
        // recycled right after dispatch, so nothing may keep a reference to it.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, p.x, p.y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A tap on the map; a marker that moves does so over 500 ms. */
    private static void tap(MapView mapView, PointF p) {
        touch(mapView, MotionEvent.ACTION_DOWN, p);
        touch(mapView, MotionEvent.ACTION_UP, p);
        // Advancing the main looper by 600 ms of fake time lets a 500 ms marker animation end
        // before the next step reads the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Drags the map so that the point comes under the crosshair at the view's centre. */
    private static void centreOn(MapView mapView, MapboxMap map, LatLng latLng) {
        // The point's screen position is read before the drag, so a drag from there to the view's
        // centre moves the map by that offset.
        PointF from = map.getProjection().toScreenLocation(latLng);
        PointF to = new PointF(mapView.getWidth() / 2f, mapView.getHeight() / 2f);
        touch(mapView, MotionEvent.ACTION_DOWN, from);
        touch(mapView, MotionEvent.ACTION_MOVE, to);
        touch(mapView, MotionEvent.ACTION_UP, to);
        // A condition that is already true with a zero timeout only lets the work queued by the
        // gesture run.
        AppDriver.idleUntil(() -> true, 0);
    }

    @Test
    public void pointInsideTheTaskAreaComesBackOneOutsideIsRefused() {
        Activity main = AppDriver.loginFromStart("13800000001", "123456");
        // as the unit form starts it: the task's area code (seed task 5001), no point picked yet
        MapBoxForPointActivity.startActivityForResultFromCompany(main, 0x96, "110101", "");
        Activity screen = AppDriver.next(5000);
        MapView mapView = screen.findViewById(R.id.act_map_mapView);
        MapboxMap map = areaDrawn(mapView);

        // a tap in the view's corner, outside the area fitted into the view
        tap(mapView, new PointF(20, 20));
        // With the marker outside the red area, selecting shows the error toast and the screen
        // stays open.
        AppDriver.tap(screen.findViewById(R.id.ibtn_select_this_point));
        assertEquals("错误：选点不在红色任务区内!", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // The inside point goes through the current projection, so the tap lands on it at whatever
        // zoom the area was fitted with.
        LatLng inside = new LatLng(39.92, 116.40);
        tap(mapView, map.getProjection().toScreenLocation(inside));
        AppDriver.tap(screen.findViewById(R.id.ibtn_select_this_point));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        // The point extra is a GeoJSON Point whose coordinates are [longitude, latitude], which is
        // why index 0 holds 116.40.
        JsonObject point = new JsonParser().parse(result.getStringExtra(MapBoxForPointActivity.MAP_RESULT_POINT_GEOJSON)).getAsJsonObject();
        assertEquals("Point", point.get("type").getAsString());
        JsonArray lonLat = point.getAsJsonArray("coordinates");
        assertEquals(116.40, lonLat.get(0).getAsDouble(), 1e-4);
        assertEquals(39.92, lonLat.get(1).getAsDouble(), 1e-4);
        // Besides the geometry, the result carries a 12-digit code extending the 6-digit one the
        // screen was started with, plus a name.
        assertEquals("110101001001", result.getStringExtra(MapBoxForPointActivity.MAP_RESULT_POINT_CODE));
        assertEquals("多福巷社区", result.getStringExtra(MapBoxForPointActivity.MAP_RESULT_POINT_NAME));
    }

    @Test
    public void fourPointBoundaryComesBackClosedWithItsAreaAndACrossingEdgeIsRefused() {
        Activity main = AppDriver.loginFromStart("13800000001", "123456");
        // as the court form starts it: the unit's 12-digit area, its position and name, no boundary yet
        MapBoxForPolygonActivity.startActivityForResultFromCourt(main, 160, "110101001002", "39.92,116.43",
                "东城区第一中学", "", "");
        Activity screen = AppDriver.next(5000);
        MapView mapView = screen.findViewById(R.id.map_mapView);
        MapboxMap map = areaDrawn(mapView);

        // a→b runs east, b→c north and c→d west, giving a rectangle 0.025° on each side.
        LatLng a = new LatLng(39.905, 116.42);
        LatLng b = new LatLng(39.905, 116.445);
        LatLng c = new LatLng(39.93, 116.445);
        LatLng d = new LatLng(39.93, 116.42);
        // Only three corners are placed at first, so that a crossing edge can be tried while the
        // ring is still open.
        for (LatLng corner : new LatLng[]{a, b, c}) {
            centreOn(mapView, map, corner);
            AppDriver.tap(screen.findViewById(R.id.btn_select_point));
        }
        // from c back across a→b is refused
        centreOn(mapView, map, new LatLng(39.902, 116.43));
        // The edge from c (39.93, 116.445) to (39.902, 116.43) reaches latitude 39.905 at about
        // 116.4316, which lies between a and b, so it crosses a→b; the refused point is not added,
        // as the ring checked below shows.
        AppDriver.tap(screen.findViewById(R.id.btn_select_point));
        assertEquals("线段之间不能相交", ShadowToast.getTextOfLatestToast());

        centreOn(mapView, map, d);
        AppDriver.tap(screen.findViewById(R.id.btn_select_point));
        // Only once the centre is back on the first corner does the close button show.
        centreOn(mapView, map, a);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_closure).getVisibility());
        AppDriver.tap(screen.findViewById(R.id.btn_closure));
        // the whole boundary in view again (only what is drawn counts as inside), then OK
        AppDriver.tap(screen.findViewById(R.id.ibtn_reset_location));
        AppDriver.tap(screen.findViewById(R.id.btn_draw_area_ok));

        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        JsonObject polygon = new JsonParser().parse(result.getStringExtra(MapBoxForPolygonActivity.MAP_RESULT_AREA_GEOJSON)).getAsJsonObject();
        assertEquals("Polygon", polygon.get("type").getAsString());
        JsonArray ring = polygon.getAsJsonArray("coordinates").get(0).getAsJsonArray();
        // A closed ring holds the four corners plus the first one repeated: 5 entries, with the
        // last equal to the first.
        assertEquals(5, ring.size());
        assertEquals(ring.get(0), ring.get(4));
        List<LatLng> corners = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            JsonArray p = ring.get(i).getAsJsonArray();
            // GeoJSON order is [lon, lat], so the values are swapped into LatLng(lat, lon).
            corners.add(new LatLng(p.get(1).getAsDouble(), p.get(0).getAsDouble()));
        }
        // The fourth corner is d, not the refused point.
        assertEquals(d.getLatitude(), corners.get(3).getLatitude(), 1e-4);
        assertEquals(d.getLongitude(), corners.get(3).getLongitude(), 1e-4);
        String measure = result.getStringExtra(MapBoxForPolygonActivity.MAP_RESULT_AREA_MEASURE);
        // The measure extra is the integer part of MapVectorUtil.calculateArea over the four
        // corners, without the closing repeat.
        assertEquals(String.valueOf((int) MapVectorUtil.calculateArea(corners)), measure);
        // 0.025° by 0.025° at 39.92°N: about 2783 m by 2135 m
        assertEquals(5.94e6, Integer.parseInt(measure), 0.06e6);
    }

    @Test
    public void aPointDueNorthHasABearingOfZero() {
        // Both points share a longitude and the second lies further north, so the bearing is 0
        // within 1e-9.
        assertEquals(0, VincentyDistanceAndAngleUtils.getAzimuthAngle(new LatLng(39.9, 116.4), new LatLng(39.95, 116.4)), 1e-9);
    }
}
