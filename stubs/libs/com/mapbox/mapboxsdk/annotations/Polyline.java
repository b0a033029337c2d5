// Stand-in for the Mapbox Maps SDK (a map renderer; not loadable on the host JVM): a line annotation holding its points and colour.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Polyline {

    private List<LatLng> points;
    private int color;
    private final float width;

    Polyline(List<LatLng> points, int color, float width) {
        this.points = new ArrayList<>(points);
        this.color = color;
        this.width = width;
    }

    /** 返回线自身的点列表（可修改，改后需 setPoints 生效） */
    public List<LatLng> getPoints() {
        return points;
    }

    /** 复制传入的列表，调用方可继续复用自己的列表 */
    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public void setColor(int color) {
        this.color = color;
    }
}
