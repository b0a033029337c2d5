/*
 * Read-only target for a GeoJSON FeatureCollection: each feature holds a geometry whose
 * coordinates nest four deep. Values come only from deserialization, so features, or any feature's
 * geometry, is null when the JSON lacks it.
 */
package mdc.gxsn.com.sortfielddatacollection.app.bean.jsonbean;

import java.util.List;

/**
 * 任务区划范围 GeoJSON FeatureCollection，几何为 MultiPolygon：[面][环][点][经度,纬度]
 */
public class GeoTaskAreaBean {

    private String type;

    private List<FeaturesBean> features;

    public List<FeaturesBean> getFeatures() {
        return features;
    }

    public static class FeaturesBean {
        private String type;
        private GeometryBean geometry;

        public GeometryBean getGeometry() {
            return geometry;
        }

        public static class GeometryBean {
            private String type;
            /**
             * Index order is polygon, ring, point, coordinate, so
             * coordinates.get(0).get(0).get(2).get(1) is the latitude of the third point of the
             * first ring of the first polygon.
             */
            private List<List<List<List<Double>>>> coordinates;

            public List<List<List<List<Double>>>> getCoordinates() {
                return coordinates;
            }
        }
    }
}
