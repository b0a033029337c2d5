// Stand-in for the Pgyer update SDK (not served): no update service here; the check answers "no update" unless a test set a newer version.
package com.pgyersdk.update;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pgyersdk.update.javabean.AppBean;

import java.io.File;

public class PgyUpdateManager {

    private static final String TAG = "PgyUpdateManager";
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /** 测试设置的最新版本；null 表示没有更新 */
    private static volatile AppBean sLatestAppBean;

    private PgyUpdateManager() {
    }

    /**
     * 仅供测试：设置一个比当前安装版本新的版本，之后的检查会报告它；传 null 恢复为"没有更新"
     */
    public static void setLatestAppBeanForTest(AppBean appBean) {
        sLatestAppBean = appBean;
    }

    /**
     * 不做真实安装，只记录日志
     */
    public static void installApk(File apkFile) {
        Log.i(TAG, "installApk (not installed by the stand-in): " + apkFile);
    }

    public static class Builder {
        private UpdateManagerListener listener;

        public Builder setForced(boolean forced) {
            return this;
        }

        public Builder setUserCanRetry(boolean userCanRetry) {
            return this;
        }

        public Builder setDeleteHistroyApk(boolean deleteHistoryApk) {
            return this;
        }

        public Builder setUpdateManagerListener(UpdateManagerListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 检查结果在主线程回调
         */
        public void register() {
            final UpdateManagerListener l = listener;
            if (l == null) return;
            final AppBean latest = sLatestAppBean;
            // The answer comes only from the field set by tests, never from the Pgyer service, so
            // checkUpdateFailed is never called.
            HANDLER.post(() -> {
                if (latest == null) {
                    l.onNoUpdateAvailable();
                } else {
                    l.onUpdateAvailable(latest);
                }
            });
        }
    }
}
