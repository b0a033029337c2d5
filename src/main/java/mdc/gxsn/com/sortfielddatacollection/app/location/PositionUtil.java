/*
 * Converts GCJ-02 coordinates to WGS-84 by inverting the WGS-84 to GCJ-02 formula numerically.
 * gcj_To_Gps84 guesses a WGS-84 point, runs it through the forward conversion in gps84ToGcj02, and
 * moves the guess by the difference until it maps back onto the input. The forward conversion
 * builds offsets from transformLat and transformLon and scales them to degrees with the ellipsoid
 * constants. outOfChina is the shared bounds test, also used by MyLocationManager to reject
 * invalid fixes.
 */
package mdc.gxsn.com.sortfielddatacollection.app.location;

/**
 * 坐标系转换：GCJ-02（高德/国测局坐标）转 WGS-84（GPS 坐标）
 */
public class PositionUtil {
    // 克拉索夫斯基椭球长半轴
    private static final double A = 6378245.0;
    // 克拉索夫斯基椭球第一偏心率的平方
    private static final double EE = 0.00669342162296594323;
    // 反算的迭代精度（度）和最多迭代次数
    private static final double PRECISION = 1e-10;
    private static final int MAX_ITERATIONS = 20;

    /**
     * GCJ-02 转 WGS-84。
     * 以 WGS-84 -> GCJ-02 的正算为基础迭代反算，误差小于 1 厘米；国外坐标不做偏移，原样返回
     *
     * @param lat GCJ-02 纬度
     * @param lon GCJ-02 经度
     * @return WGS-84 坐标
     */
    public static PositionBean gcj_To_Gps84(double lat, double lon) {
        // Points outside the box are returned unchanged, with no conversion.
        if (outOfChina(lat, lon)) {
            return new PositionBean(lat, lon);
        }
        // The GCJ-02 point itself is the first guess, since the offset is small; each pass
        // subtracts the forward error, so if the guess maps 0.002 degrees too far north it moves
        // 0.002 degrees south.
        double wgLat = lat;
        double wgLon = lon;
        for (int i = 0; i < MAX_ITERATIONS; i++) {
            double[] gcj = gps84ToGcj02(wgLat, wgLon);
            double dLat = gcj[0] - lat;
            double dLon = gcj[1] - lon;
            wgLat -= dLat;
            wgLon -= dLon;
            // Stops once both errors are under 1e-10 degrees; otherwise the guess after 20 passes
            // is returned as it stands.
            if (Math.abs(dLat) < PRECISION && Math.abs(dLon) < PRECISION) {
                break;
            }
        }
        return new PositionBean(wgLat, wgLon);
    }

    /**
     * WGS-84 转 GCJ-02
     *
     * @return {纬度, 经度}
     */
    private static double[] gps84ToGcj02(double lat, double lon) {
        // The polynomial offsets are in the formula's own units; the lines below scale them to
        // degrees of latitude and longitude at this latitude.
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Latitude uses the meridian radius A(1-EE)/(1-EE sin²φ)^1.5 and longitude the parallel
        // radius A cosφ/√(1-EE sin²φ), each turned into degrees through the π and 180 factors.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lon + dLon};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * 是否在中国范围以外（以外的坐标没有加密偏移）
     */
    static boolean outOfChina(double lat, double lon) {
        // A coordinate outside this box counts as out of China; (0,0) is outside because latitude
        // 0 is below the lower bound.
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    /**
     * 经纬度坐标
     */
    public static class PositionBean {
        /**
         * Despite the names, these hold whatever system the caller built the pair with;
         * getCurrentLatlng also fills them with GCJ-02 values.
         */
        private double wgLat;
        private double wgLon;

        public PositionBean(double wgLat, double wgLon) {
            this.wgLat = wgLat;
            this.wgLon = wgLon;
        }

        public double getWgLat() {
            return wgLat;
        }

        public double getWgLon() {
            return wgLon;
        }
    }
}
