/*
 * Carries a GeoJSON point whose coordinates list holds longitude first and latitude second, e.g.
 * [116.4, 39.9].
 */
package mdc.gxsn.com.sortfielddatacollection.app.bean.jsonbean;

import java.util.List;

/**
 * GeoJSON 点 {"type":"Point","coordinates":[经度,纬度]}
 */
public class GeoPointBean {

    private String type;

    private List<Double> coordinates;

    /**
     * The list is kept by reference, not copied.
     */
    public GeoPointBean(String type, List<Double> coordinates) {
        this.type = type;
        this.coordinates = coordinates;
    }

    public List<Double> getCoordinates() {
        return coordinates;
    }
}
