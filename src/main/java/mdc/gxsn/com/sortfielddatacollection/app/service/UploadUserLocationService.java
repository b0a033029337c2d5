/*
 * Runs as a foreground service that, once started, uploads the device's WGS-84 position to the
 * server about once a minute from the main thread. onCreate and every onStartCommand put the
 * service in the foreground with a low-importance ongoing notification. onStartCommand then
 * restarts the upload loop, and onDestroy stops the loop and removes the notification. Each pass
 * reads the current position and skips the upload when the coordinates fail the check, no user is
 * logged in or there is no network. Otherwise it sends longitude and latitude as strings and logs
 * the body of a successful response.
 */
package mdc.gxsn.com.sortfielddatacollection.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import mdc.gxsn.com.sortfielddatacollection.FieldCollectionApplication;
import mdc.gxsn.com.sortfielddatacollection.app.location.MyLocationManager;
import mdc.gxsn.com.sortfielddatacollection.app.location.PositionUtil;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.OkGoHelper;
import mdc.gxsn.com.sortfielddatacollection.app.utils.NetUtil;

/**
 * 前台服务：定时把调查员当前位置（WGS-84）上报服务器
 */
public class UploadUserLocationService extends Service {
    private static final String TAG = "UploadUserLocation";
    // 上报间隔（毫秒）
    private static final long UPLOAD_INTERVAL = 60 * 1000;

    /**
     * startForeground rejects an id of 0, and reusing this one id on every call updates the same
     * notification instead of adding another.
     */
    private static final int FOREGROUND_NOTIFICATION_ID = 4370;
    /**
     * The channel is registered on API 26 and up; calling createNotificationChannel again with the
     * same id does not add a second channel.
     */
    private static final String CHANNEL_ID = "UPLOAD_LOCATION_CHANNEL_ID";
    private static final String CHANNEL_NAME = "位置上报";

    /**
     * Bound to the main looper, so every upload pass runs on the main thread, and removeCallbacks
     * on this handler cancels any pass still pending.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mUploadRunnable = new Runnable() {
        @Override
        public void run() {
            uploadCurrentLocation();
            // The next pass is scheduled right after the request is sent, not after it completes,
            // so the 60 s interval counts from sending, and the loop runs until removeCallbacks.
            mHandler.postDelayed(this, UPLOAD_INTERVAL);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        startForeground(FOREGROUND_NOTIFICATION_ID, buildNotification());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 每次 startForegroundService 都要求再次调用 startForeground
        startForeground(FOREGROUND_NOTIFICATION_ID, buildNotification());
        // Removing first keeps a repeated start command from running two loops side by side; the
        // fresh post uploads at once.
        mHandler.removeCallbacks(mUploadRunnable);
        mHandler.post(mUploadRunnable);
        // If the process is killed, the system does not recreate the service, so uploads resume
        // only on the next explicit start.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Without this the runnable would keep firing every minute after the service is destroyed.
        mHandler.removeCallbacks(mUploadRunnable);
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 上报当前位置；还没有有效定位、未登录或没有网络时本次不上报
     */
    private void uploadCurrentLocation() {
        PositionUtil.PositionBean position = MyLocationManager.getInstance().getCurrentLatlng(true);
        double lat = position.getWgLat();
        double lon = position.getWgLon();
        // A failed coordinate check ends only this pass; the reschedule in the runnable still
        // happens, so the next minute tries again.
        if (!MyLocationManager.checkGpsCoordinates(lat, lon)) {
            return;
        }
        if (FieldCollectionApplication.getCurrentUser() == null || !NetUtil.isConnected(this)) {
            return;
        }
        // Longitude is passed before latitude; String.valueOf gives the plain double text, for
        // example 22.8 becomes "22.8".
        OkGoHelper.getInstance().recordLocation(String.valueOf(lon), String.valueOf(lat), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d(TAG, "位置上报结果：" + response.body());
            }
        });
    }

    private Notification buildNotification() {
        // Notification channels exist only from API 26; on older systems the channel id given to
        // the builder is ignored.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(channel);
            }
        }
        // An icon of 0 would make the notification invalid for startForeground, so a system
        // drawable is used when the app declares none.
        int icon = getApplicationInfo().icon;
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle("正在上报位置")
                .setContentText("调查期间定时上报您的位置")
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setOngoing(true)
                .build();
    }
}
