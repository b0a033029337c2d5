// Stand-in for the Mapbox Maps SDK (a map renderer; not loadable on the host JVM): a point annotation with title, snippet and icon.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class Marker {

    private LatLng position;
    private final Icon icon;
    private final String title;
    private final String snippet;

    Marker(LatLng position, Icon icon, String title, String snippet) {
        // 位置按值保存，调用方之后改动自己的 LatLng 不会移动标记
        this.position = position == null ? null : new LatLng(position);
        this.icon = icon;
        this.title = title;
        this.snippet = snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    /** ObjectAnimator 以属性名 "position" 调用 */
    public void setPosition(LatLng position) {
        this.position = position == null ? null : new LatLng(position);
    }

    public Icon getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
