/*
 * Reports whether the device's active network is connected, answering false for a null context, a
 * missing ConnectivityManager or no active network.
 */
package mdc.gxsn.com.sortfielddatacollection.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具
 */
public class NetUtil {

    /**
     * 监测网络是否连接
     *
     * @param context 上下文
     * @return 是否已连接
     */
    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        // The service is looked up through the application context, so the answer does not depend
        // on which activity or service passed the context in.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
