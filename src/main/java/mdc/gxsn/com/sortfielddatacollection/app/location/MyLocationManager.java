/*
 * Runs one shared AMap location client in continuous high-accuracy mode and spreads each result to
 * registered listeners on the main thread. initAMapLocation must be called once to start updates.
 * Each callback stores the newest fix in a volatile field and then notifies listeners, posting to
 * the main looper when it arrives on another thread. getCurrentLatlng reads that stored fix at any
 * time and can convert it to WGS-84 through PositionUtil. A failed fix is kept as (0,0), which
 * checkGpsCoordinates treats as invalid.
 */
package mdc.gxsn.com.sortfielddatacollection.app.location;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.LatLng;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import mdc.gxsn.com.sortfielddatacollection.FieldCollectionApplication;

/**
 * 高德定位管理（单例）：持续定位，保存最新位置（GCJ-02）并通知各个界面
 */
public class MyLocationManager {
    // 连续定位间隔（毫秒）
    private static final long LOCATION_INTERVAL = 2000;

    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a half-built instance.
     */
    private static volatile MyLocationManager sInstance;

    /**
     * Iteration runs over a snapshot, so a listener can add or remove listeners during
     * notification without a ConcurrentModificationException.
     */
    private final List<MyLocationChangeListener> mListeners = new CopyOnWriteArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private AMapLocationClient mLocationClient;
    /**
     * 最新一次定位结果（GCJ-02），定位失败时为 (0,0)
     */
    private volatile LatLng mCurrentLatLng = new LatLng(0, 0);

    /**
     * 位置变化监听，在主线程回调
     */
    public interface MyLocationChangeListener {
        /**
         * @param location      GCJ-02 坐标，定位失败时为 (0,0)
         * @param accuracy      精度（米）
         * @param locationStyle 定位方式："gps" 卫星定位，"lbs" 网络定位，失败时为 null
         */
        void onMyLocationChanged(LatLng location, float accuracy, String locationStyle);
    }

    private MyLocationManager() {
    }

    public static MyLocationManager getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both passed the first check from each creating an instance.
        if (sInstance == null) {
            synchronized (MyLocationManager.class) {
                if (sInstance == null) {
                    sInstance = new MyLocationManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化并开始高德连续定位（需已获得定位权限），重复调用无效
     */
    public synchronized void initAMapLocation() {
        // Being synchronized, this check lets concurrent callers start at most one client; if
        // construction fails the field stays null and a later call tries again.
        if (mLocationClient != null) {
            return;
        }
        AMapLocationClient client;
        try {
            client = new AMapLocationClient(FieldCollectionApplication.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setInterval(LOCATION_INTERVAL);
        client.setLocationOption(option);
        client.setLocationListener(this::onAMapLocationChanged);
        client.startLocation();
        // Assigned only after startLocation returns, so an earlier return leaves the field null.
        mLocationClient = client;
    }

    private void onAMapLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation == null) {
            return;
        }
        final LatLng latLng;
        final float accuracy;
        final String locationStyle;
        // Error code 0 means success; any other code yields (0,0), accuracy 0 and a null style,
        // and (0,0) fails checkGpsCoordinates because latitude 0 is below the China bounds.
        if (aMapLocation.getErrorCode() == 0) {
            latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            accuracy = aMapLocation.getAccuracy();
            // 卫星定位为 "gps"，其余（Wi-Fi、基站等网络定位）为 "lbs"
            locationStyle = aMapLocation.getLocationType() == AMapLocation.LOCATION_TYPE_GPS ? "gps" : "lbs";
        } else {
            latLng = new LatLng(0, 0);
            accuracy = 0;
            locationStyle = null;
        }
        // Stored before notifying, so a listener that calls getCurrentLatlng gets the same fix it
        // was just handed.
        mCurrentLatLng = latLng;
        // Listeners are promised main-thread delivery: a callback already on the main looper
        // notifies directly, otherwise the final values are posted to the main handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifyListeners(latLng, accuracy, locationStyle);
        } else {
            mMainHandler.post(() -> notifyListeners(latLng, accuracy, locationStyle));
        }
    }

    private void notifyListeners(LatLng latLng, float accuracy, String locationStyle) {
        for (MyLocationChangeListener listener : mListeners) {
            listener.onMyLocationChanged(latLng, accuracy, locationStyle);
        }
    }

    public void addMyLocationChangeListener(MyLocationChangeListener listener) {
        // The contains check keeps a listener from being registered twice and receiving each
        // update twice.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeMyLocationChangeListener(MyLocationChangeListener listener) {
        if (listener != null) {
            mListeners.remove(listener);
        }
    }

    /**
     * 获取最新的位置
     *
     * @param isWgs84 true 返回 WGS-84 坐标，false 返回高德原始的 GCJ-02 坐标
     * @return 位置，还没有定位成功时为 (0,0)，可用 checkGpsCoordinates 判断
     */
    public PositionUtil.PositionBean getCurrentLatlng(boolean isWgs84) {
        // Read once into a local so the validity check and the conversion use the same fix even if
        // a new one arrives meanwhile.
        LatLng latLng = mCurrentLatLng;
        // Only in-China fixes are converted; (0,0) or a point abroad comes back unchanged even
        // when WGS-84 is requested.
        if (isWgs84 && checkGpsCoordinates(latLng.latitude, latLng.longitude)) {
            return PositionUtil.gcj_To_Gps84(latLng.latitude, latLng.longitude);
        }
        return new PositionUtil.PositionBean(latLng.latitude, latLng.longitude);
    }

    /**
     * 坐标是否有效：在中国范围内（定位失败的 (0,0) 和国外坐标都无效）
     */
    public static boolean checkGpsCoordinates(double lat, double lon) {
        // Every comparison with NaN is false, so outOfChina would return false and a NaN pair
        // would pass as valid without this check.
        if (Double.isNaN(lat) || Double.isNaN(lon)) {
            return false;
        }
        return !PositionUtil.outOfChina(lat, lon);
    }
}
