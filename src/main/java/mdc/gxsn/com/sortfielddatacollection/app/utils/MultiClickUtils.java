/*
 * Debounces clicks with one process-wide timestamp on the monotonic elapsedRealtime clock, shared
 * by every caller, so a tap on any button blocks taps on every button for the next second.
 */
package mdc.gxsn.com.sortfielddatacollection.app.utils;

import android.os.SystemClock;

/**
 * 防止按钮快速重复点击
 */
public class MultiClickUtils {
    // 两次点击的最小间隔
    private static final long MIN_CLICK_INTERVAL = 1000;
    /**
     * -1 marks "no click yet"; AppTest resets it to -1 by reflection before each test.
     */
    private static long sLastClickTime = -1;

    /**
     * 距上次点击不足 MIN_CLICK_INTERVAL 毫秒时返回 true；否则记录本次点击时间并返回 false
     */
    public static synchronized boolean isFastMultiClick() {
        long now = SystemClock.elapsedRealtime();
        // Example: a click at 5000 ms is recorded; one at 5600 ms returns true and leaves 5000
        // stored; one at 6100 ms (1100 ms later) returns false and stores 6100.
        if (sLastClickTime >= 0 && now - sLastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
