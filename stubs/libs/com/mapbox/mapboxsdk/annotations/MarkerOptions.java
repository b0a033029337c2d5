// Stand-in for the Mapbox Maps SDK (a map renderer; not loadable on the host JVM): builder for a Marker; each addMarker takes a fresh Marker from it.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class MarkerOptions {

    private LatLng position;
    private Icon icon;
    private String title;
    private String snippet;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(Icon icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    /** 用当前的选项值新建一个 Marker */
    public Marker getMarker() {
        if (position == null) {
            throw new IllegalStateException("Invalid marker: position is not set.");
        }
        return new Marker(position, icon, title, snippet);
    }
}
