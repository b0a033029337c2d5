/*
 * Measures distances and angles between points. It uses Vincenty's inverse formula on the WGS-84
 * ellipsoid for the distance in meters between two coordinates, and a spherical formula for the
 * azimuth from north. Plane helpers give the angle at a vertex, rotation about a point,
 * interpolation along a segment and reflection through a point. The ellipsoid constants are static
 * fields read by the distance method and the per-degree distances; the other methods stand alone.
 */
package mdc.gxsn.com.sortfielddatacollection.app.utils;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.geometry.LatLng;

/**
 * 计算两点间距离及角度
 */

public class VincentyDistanceAndAngleUtils {

    //WGS-84
    private static double vincentyConstantA = 6378137;
    /**
     * This is the semi-minor axis in meters. Together with a it sets uSq, so it must stay
     * consistent with f.
     */
    private static double vincentyConstantB = 6356752.3142;
    private static double vincentyConstantF = 1 / 298.257223563;

    /**
     * This is the arc length of one degree on a circle of radius a, about 111319.49 m.
     */
    public static double DISTANCE_PER_LAT = Math.PI * vincentyConstantA / 180d;
    public static double DISTANCE_PER_LON_EQUATOR = Math.PI * vincentyConstantA / 180d;


    public static double calculateDistanceBetweenTwoPoints(LatLng latLng1, LatLng latLng2) {
        double lon1 = latLng1.getLongitude();
        double lat1 = latLng1.getLatitude();
        double lon2 = latLng2.getLongitude();
        double lat2 = latLng2.getLatitude();

        double a = vincentyConstantA;
        double b = vincentyConstantB;
        double f = vincentyConstantF;

        double L = degtoRad(lon2 - lon1); // DIFFERENCE IN LONGITUDE
        double U1 = Math.atan((1 - f) * Math.tan(degtoRad(lat1))); // reduced latitude (latitude on auxiliary sphere)
        double U2 = Math.atan((1 - f) * Math.tan(degtoRad(lat2))); // reduced latitude (latitude on auxiliary sphere)
        double sinU1 = Math.sin(U1);
        double cosU1 = Math.cos(U1);
        double sinU2 = Math.sin(U2);
        double cosU2 = Math.cos(U2);

        // lambda starts as the plain longitude difference and is refined on each pass. lambdaP
        // starts at 2π so that the first loop test passes.
        double lambda = L;   // difference in longitude on an auxiliary sphere
        double lambdaP = 2 * Math.PI;
        double sinLambda = 0;
        double cosLambda = 0;
        int iterationLimit = 20; // iteration counter
        double cosSqAlpha = 0;
        double cos2SigmaM = 0;

        double sinSigma = 0;
        double cosSigma = 0;
        double sigma = 0;  // sigma = angular distance P₁ P₂ on the sphere

        // The pre-decrement allows at most 19 passes. The loop stops once lambda changes by no
        // more than 1e-12.
        while (Math.abs(lambda - lambdaP) > 1e-12 && --iterationLimit > 0) {
            sinLambda = Math.sin(lambda);
            cosLambda = Math.cos(lambda);
            double t1 = cosU2 * sinLambda;
            double t2 = (cosU1 * sinU2) - (sinU1 * cosU2 * cosLambda);
            sinSigma = Math.sqrt((t1 * t1) + (t2 * t2)); // (14)
            if (sinSigma == 0.0) {
                return 0; // co-incident points
            }

            cosSigma = sinU1 * sinU2 + cosU1 * cosU2 * cosLambda; // (15)
            sigma = Math.atan2(sinSigma, cosSigma); // (16)
            double sinAlpha = (cosU1 * cosU2 * sinLambda) / sinSigma; // (17)
            double alpha = Math.asin(sinAlpha);
            cosSqAlpha = Math.cos(alpha) * Math.cos(alpha);
            cos2SigmaM = cosSigma - ((2 * sinU1) * sinU2 / cosSqAlpha); // (18)

            double C = (f / 16) * cosSqAlpha * (4 + f * (4 - 3 * cosSqAlpha)); // (10)
            lambdaP = lambda;

            lambda = L + (1 - C) * f * Math.sin(alpha) * (sigma + C * sinSigma * (cos2SigmaM + C * cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM))); // (11)

        }

        // The counter reaches 0 only when the passes run out. A 0 result can therefore mean
        // coincident points or no convergence.
        if (iterationLimit == 0) {
            return 0;  // formula failed to converge
        }
        double uSq = cosSqAlpha * (a * a - b * b) / (b * b);   // (12)
        double A = 1 + (uSq / 16384) * (4096 + uSq * (-768 + uSq * (320 - 175 * uSq)));   // (3)
        double B = (uSq / 1024) * (256 + uSq * (-128 + uSq * (74 - 47 * uSq)));   // (4)

        double deltaSigma = B * sinSigma * (cos2SigmaM + (B / 4) * (cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM) -
                (B / 6) * (cos2SigmaM * (-3 + 4 * sinSigma * sinSigma) * (-3 + 4 * cos2SigmaM * cos2SigmaM))));
        // Since b is in meters, s is in meters as well.
        double s = b * A * (sigma - deltaSigma);   // (19) 计算出来的坐标距离（米）

        return s;
    }

    /**
     * 计算两条直线形成的角度，单位角度制
     *
     * @param pointOne 两条直线的交点
     * @param pointTwo 第一条直线上的一个点
     * @param rPoint   第二条直线上的一个点
     * @return 夹角，任一直线长度为0时返回-1
     */
    public static float getAngleInThreePoint(PointF pointOne, PointF pointTwo, PointF rPoint) {
        // The angle comes from the dot product divided by the product of the two lengths. acos
        // keeps it between 0 and 180 degrees, so (0,0), (1,0), (0,1) gives 90.
        float i = pointTwo.x - pointOne.x;
        float j = pointTwo.y - pointOne.y;

        float m = rPoint.x - pointOne.x;
        float n = rPoint.y - pointOne.y;

        float ret = (float) Math.sqrt(i * i + j * j) * (float) Math.sqrt(m * m + n * n);
        if (ret == 0)
            return -1;
        return (float) Math.toDegrees((float) Math.acos((i * m + j * n) / ret));
    }

    /**
     * The point moves in degree space by the fraction distance/totalDistance, where distanceTo
     * gives meters. Half the total yields the midpoint, and more than the total goes past latlng2.
     */
    public static LatLng getLatLngInLine(LatLng latlng1, LatLng latlng2, double distance) {

        double totalDistance = latlng1.distanceTo(latlng2);
        double dLongtitude = latlng2.getLongitude() - latlng1.getLongitude();
        double dLatitude = latlng2.getLatitude() - latlng1.getLatitude();
        double lon2 = latlng1.getLongitude() + dLongtitude * distance / totalDistance;
        double lat2 = latlng1.getLatitude() + dLatitude * distance / totalDistance;

        LatLng latlng2InLine = new LatLng(lat2, lon2);
        return latlng2InLine;
    }

    /**
     * 已知两点坐标，求起点关于终点的对称点坐标
     *
     * @param latlngStart 起点
     * @param latlngEnd   终点（对称中心）
     * @return 对称点
     */
    public static LatLng getDiagonalLatlng(LatLng latlngStart, LatLng latlngEnd) {

        double endLog = latlngEnd.getLongitude();
        double endLat = latlngEnd.getLatitude();
        double startLog = latlngStart.getLongitude();
        double startLat = latlngStart.getLatitude();

        // The result is 2*end - start, so start (10,20) with end (11,21) gives (12,22). Nothing
        // wraps at ±180 or ±90.
        double diagonalLog = endLog * 2 - startLog;
        double diagonalLat = endLat * 2 - startLat;

        LatLng latlng1 = new LatLng(diagonalLat, diagonalLog);
        return latlng1;
    }



    private static double degtoRad(double deg) {
        return (deg * Math.PI / 180);
    }

    /**
     * 计算北向夹角  方位角
     *
     * @param pointFrist  定点
     * @param pointSecond 目标点
     * @return 方位角，单位角度制
     */
    public static double getAzimuthAngle(LatLng pointFrist, LatLng pointSecond) {
        double Lat1 = (pointFrist.getLatitude() * Math.PI) / 180;//点1的纬度
        double Lng1 = (pointFrist.getLongitude() * Math.PI) / 180;//点1的经度
        double Lat2 = (pointSecond.getLatitude() * Math.PI) / 180;//点2的纬度
        double Lng2 = (pointSecond.getLongitude() * Math.PI) / 180;//点2的经度
        // By the spherical law of cosines y is the cosine of the central angle and x its sine.
        // asin then gives a raw angle within ±90 degrees, which the branches below adjust.
        double y = Math.sin(Lat1) * Math.sin(Lat2) + Math.cos(Lat1) * Math.cos(Lat2) * Math.cos(Lng2 - Lng1);
        double x = Math.sqrt(1 - y * y);
        double Az = (Math.asin((Math.cos(Lat2) * Math.sin(Lng2 - Lng1)) / x) * 180) / Math.PI;
        //东北方向
        if (Lat2 > Lat1 && Lng2 >= Lng1) {
            //do nothing
        } else if (Lat2 > Lat1 && Lng2 < Lng1) {//西北
            // Northwest raw angles are negative, so adding 360 puts them between 270 and 360.
            Az = Az + 360;
        } else if (Lat2 < Lat1 && Lng2 < Lng1) {//西南
            // Southern targets and equal latitudes use 180 - Az. For example, due east on the
            // equator gives a raw 90 and a result of 90.
            Az = 180 - Az;
        } else {
            Az = 180 - Az;
        }
        return Az;
    }


    /**
     * 绕定点旋转后产生新点 坐标
     *
     * @param origin     旋转中心
     * @param clickPoint 待旋转的点
     * @param angle      旋转角度，单位角度制
     * @return 旋转后的点
     */
    public static PointF getRotatePoint(PointF origin, PointF clickPoint, double angle) {
        // The offset from origin is multiplied by [cos sin; -sin cos] and origin is added back.
        // Origin (0,0), point (1,0) and angle 90 give about (0,-1).
        double radian = (angle * Math.PI) / 180;
        double x = (clickPoint.x - origin.x) * Math.cos(radian) + (clickPoint.y - origin.y) * Math.sin(radian) + origin.x;
        double y = -(clickPoint.x - origin.x) * Math.sin(radian) + (clickPoint.y - origin.y) * Math.cos(radian) + origin.y;
        PointF nPoint = new PointF((float) x, (float) y);
        return nPoint;
    }


}
