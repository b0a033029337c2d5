// Stand-in for the Mapbox Maps SDK (a map renderer; not loadable on the host JVM): a filled area annotation holding its outline.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Polygon {

    private final List<LatLng> points;
    private final int fillColor;
    private final float alpha;

    Polygon(List<LatLng> points, int fillColor, float alpha) {
        this.points = new ArrayList<>(points);
        this.fillColor = fillColor;
        this.alpha = alpha;
    }
}
