/*
 * Builds a GeoJSON polygon through setters. The coordinates nest as rings, then points, then
 * [longitude, latitude]. type stays null unless setType is called.
 */
package mdc.gxsn.com.sortfielddatacollection.app.bean.jsonbean;

import java.util.List;

/**
 * GeoJSON 面 {"type":"Polygon","coordinates":[[[经度,纬度],...]]}
 */
public class GeoPolygonBean {

    private String type;

    /**
     * A closed GeoJSON ring repeats its first point at the end, so a triangle needs four points.
     */
    private List<List<List<Double>>> coordinates;

    public void setType(String type) {
        this.type = type;
    }

    public List<List<List<Double>>> getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(List<List<List<Double>>> coordinates) {
        this.coordinates = coordinates;
    }
}
