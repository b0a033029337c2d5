/*
 * Static geometry helpers for map data: they project a point onto a line, measure a polygon's area
 * from latitude/longitude vertices, and test whether two two-point polylines cross. The methods
 * share no state. Only intersect relies on the private crossProduct helper.
 */
package mdc.gxsn.com.sortfielddatacollection.app.utils;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.List;

public class MapVectorUtil {

    /**
     * 求点pt 在双点线 start -> end 的垂足
     *
     * @param pt    点
     * @param start 线段起点
     * @param end   线段终点
     * @return 垂足 在 start end 所在直线上
     */
    public static PointF getFootOfPerpendicular(PointF pt, PointF start,
                                                PointF end) {
        // The direction vector runs from end to start, so the foot is start + lambda*(start-end),
        // where lambda projects pt-start onto that vector over its squared length. The foot is not
        // clamped and may lie past either endpoint. Example: start (0,0), end (2,0) and pt (1,1)
        // give dx -2, lambda -0.5 and foot (1,0).
        double dx = start.x - end.x;
        double dy = start.y - end.y;

        // 线段方程 起点和终点坐标一致 则表示该线段为一个点
        if (Math.abs(dx) < 0.00000001 && Math.abs(dy) < 0.00000001) {
            return start;
        }

        // 直线参数方程中的λ
        double lambda = ((pt.x - start.x) * (start.x - end.x) + (pt.y - start.y)
                * (start.y - end.y))
                / (dx * dx + dy * dy);

        PointF foot = new PointF();
        foot.x = (float) (start.x + lambda * dx);
        foot.y = (float) (start.y + lambda * dy);

        return foot;
    }

    /**
     * 利用可逆几何顶点法计算多边形面积
     *
     * @param lotLngs 多边形顶点经纬度
     * @return 多边形面积，单位：平方米
     */
    public static float calculateArea(List<LatLng> lotLngs) {
        // This is the shoelace formula. Index (i+1)%n wraps back to the first vertex, so the list
        // need not repeat it. The absolute value makes clockwise and counterclockwise orders give
        // the same area.
        if (lotLngs == null || lotLngs.size() < 3) {
            return 0;
        }
        int n = lotLngs.size();// 多边形的边数
        double area1 = 0, area2 = 0;// 左面积=area1/2，右面积=area2/2
        for (int i = 0; i < n; i++) {
            LatLng pi = lotLngs.get(i);
            LatLng pj = lotLngs.get((i + 1) % n);
            // Each coordinate is scaled by the same constant, and longitude is also scaled by the
            // cosine of latitude, converted to radians by the factor of pi/180.
            area1 += (pi.getLongitude() * 111319.49079327357 * Math.cos(pi.getLatitude() * 0.017453292519943295)) * (pj.getLatitude() * 111319.49079327357);
            area2 += (pj.getLongitude() * 111319.49079327357 * Math.cos(pj.getLatitude() * 0.017453292519943295)) * (pi.getLatitude() * 111319.49079327357);
        }
        double result = (area1 - area2) / 2;
        return (float) Math.abs(result);
    }

    /**
     * 计算两段线段是否相交
     *
     * @param po  第一条线段（取前两个点）
     * @param po2 第二条线段（取前两个点）
     * @return 是否相交
     */
    public static boolean intersect(Polyline po, Polyline po2) {
        //跨立实验
        List<LatLng> pt = po.getPoints();
        // Latitude serves as x and longitude as y, and only the first two points of each polyline
        // are read. The four bounding-box checks reject pairs whose extents do not overlap before
        // any cross product is taken.
        List<LatLng> pt2 = po2.getPoints();
        double x1 = pt.get(0).getLatitude();
        double y1 = pt.get(0).getLongitude();
        double x2 = pt.get(1).getLatitude();
        double y2 = pt.get(1).getLongitude();
        double x3 = pt2.get(0).getLatitude();
        double y3 = pt2.get(0).getLongitude();
        double x4 = pt2.get(1).getLatitude();
        double y4 = pt2.get(1).getLongitude();
        if (Math.min(y1, y2) > Math.max(y3, y4))
            return false;
        if (Math.min(x1, x2) > Math.max(x3, x4))
            return false;
        if (Math.min(y3, y4) > Math.max(y1, y2))
            return false;
        if (Math.min(x3, x4) > Math.max(x1, x2))
            return false;

        double d1 = crossProduct(y1 - y4, x1 - x4, y3 - y4, x3 - x4);
        double d2 = crossProduct(y2 - y4, x2 - x4, y3 - y4, x3 - x4);
        double d3 = crossProduct(y3 - y2, x3 - x2, y1 - y2, x1 - x2);
        double d4 = crossProduct(y4 - y2, x4 - x2, y1 - y2, x1 - x2);

        // The products must be strictly negative, so touching endpoints or collinear overlap give
        // zero and return false.
        return (d1 * d2 < 0) && (d3 * d4 < 0);
    }

    /**
     * This is the z component of the 2D cross product, and its sign tells which side of the second
     * vector the first lies on.
     */
    private static double crossProduct(double x1, double y1, double x2,
                                       double y2) {
        return x1 * y2 - x2 * y1;
    }
}
