// Stand-in for AndroidUtilCode 1.x (not served for android.support): holds the Application the other utils use.
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {

    private static Application sApplication;

    private Utils() {
    }

    public static void init(Application app) {
        sApplication = app;
    }

    /**
     * 未 init 时取当前进程的 Application
     */
    public static Application getApp() {
        if (sApplication != null) return sApplication;
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) {
                sApplication = (Application) app;
                return sApplication;
            }
        } catch (Exception ignored) {
        }
        throw new NullPointerException("Utils.init(Application) has not been called");
    }
}
