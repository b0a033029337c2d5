// Stand-in for the Mapbox Maps SDK (a map renderer; not loadable on the host JVM): a plain FrameLayout that hands out its MapboxMap, pans on drag and taps the map.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final MapboxMap mMapboxMap;
    private final List<OnMapReadyCallback> mPendingMapReadyCallbacks = new ArrayList<>();
    private final List<OnDidFinishLoadingStyleListener> mStyleLoadedListeners = new ArrayList<>();
    private final int mTouchSlop;
    private boolean mDestroyed;

    // 当前手势：按下点、上一次位置、是否仍算点击
    private boolean mTracking;
    private boolean mIsTap;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private float mLastY;

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No map is drawn by this stub: tiles, style and annotations never appear, only child views
     * such as an info window, unlike the SDK's rendering view.
     */
    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMapboxMap = new MapboxMap(this);
    }

    /**
     * Lifecycle calls through onLowMemory do nothing here, whereas the SDK's MapView needs them
     * forwarded to start, pause and release its renderer.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    /** 销毁后不再回调 */
    public void onDestroy() {
        mDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
        mPendingMapReadyCallbacks.clear();
        mMapboxMap.deselectMarkers();
    }

    /**
     * 视图有了尺寸之后，在主线程（post）回调
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (mDestroyed) {
            return;
        }
        mPendingMapReadyCallbacks.add(callback);
        if (getWidth() > 0 && getHeight() > 0) {
            deliverMapReady();
        }
    }

    public void addOnDidFinishLoadingStyleListener(OnDidFinishLoadingStyleListener listener) {
        mStyleLoadedListeners.add(listener);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            deliverMapReady();
        }
    }

    private void deliverMapReady() {
        if (mPendingMapReadyCallbacks.isEmpty()) {
            return;
        }
        List<OnMapReadyCallback> callbacks = new ArrayList<>(mPendingMapReadyCallbacks);
        mPendingMapReadyCallbacks.clear();
        postOnMap(() -> {
            for (OnMapReadyCallback callback : callbacks) {
                callback.onMapReady(mMapboxMap);
            }
        });
    }

    void postOnMap(Runnable runnable) {
        mHandler.post(() -> {
            if (!mDestroyed) {
                runnable.run();
            }
        });
    }

    void notifyStyleLoaded() {
        for (OnDidFinishLoadingStyleListener listener : new ArrayList<>(mStyleLoadedListeners)) {
            listener.onDidFinishLoadingStyle();
        }
    }

    /**
     * 拖动平移相机；未超过 touch slop 的按下-抬起算一次点击（标记或地图）
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only one-finger drag and tap are handled; the SDK's pinch zoom, rotation and fling are
        // absent, so zoom changes only through camera updates.
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTracking = true;
                mIsTap = true;
                mDownX = mLastX = x;
                mDownY = mLastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mTracking) {
                    return false;
                }
                if (mIsTap && Math.hypot(x - mDownX, y - mDownY) > mTouchSlop) {
                    mIsTap = false;
                }
                if (!mIsTap) {
                    mMapboxMap.panBy(x - mLastX, y - mLastY);
                    mLastX = x;
                    mLastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mTracking) {
                    return false;
                }
                mTracking = false;
                if (mIsTap) {
                    mMapboxMap.onTap(new PointF(x, y));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mTracking = false;
                return true;
            default:
                return mTracking;
        }
    }

    public interface OnDidFinishLoadingStyleListener {
        void onDidFinishLoadingStyle();
    }
}
