// Stand-in for the Mapbox Maps SDK (a map renderer; not loadable on the host JVM): a source holding the features of a GeoJSON text.
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.gson.GeometryGeoJson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeoJsonSource extends Source {

    private final List<Feature> features;

    /**
     * geoJson 可为 FeatureCollection、Feature 或单个 Geometry
     */
    public GeoJsonSource(String id, String geoJson) {
        super(id);
        String type;
        try {
            type = new JSONObject(geoJson).getString("type");
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid GeoJSON for source " + id, e);
        }
        if ("FeatureCollection".equals(type)) {
            List<Feature> list = FeatureCollection.fromJson(geoJson).features();
            features = list == null ? new ArrayList<>() : new ArrayList<>(list);
        } else if ("Feature".equals(type)) {
            features = new ArrayList<>(Collections.singletonList(Feature.fromJson(geoJson)));
        } else {
            features = new ArrayList<>(Collections.singletonList(Feature.fromGeometry(GeometryGeoJson.fromJson(geoJson))));
        }
    }

    /** 数据源当前持有的全部要素 */
    public List<Feature> getFeatures() {
        return Collections.unmodifiableList(features);
    }
}
