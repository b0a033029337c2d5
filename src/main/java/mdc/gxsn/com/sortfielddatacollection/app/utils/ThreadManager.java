/*
 * Hands out one shared single-thread executor, created lazily and created again whenever the
 * previous one has been shut down.
 */
package mdc.gxsn.com.sortfielddatacollection.app.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池管理
 */
public class ThreadManager {
    private static ExecutorService sSinglePool;

    /**
     * 单线程池：任务按提交顺序逐个执行
     */
    public static synchronized ExecutorService getSinglePool() {
        // synchronized keeps two first callers from creating two pools; tasks already given to a
        // pool that was shut down stay there, so submission order holds only among tasks of the
        // same pool.
        if (sSinglePool == null || sSinglePool.isShutdown()) {
            sSinglePool = Executors.newSingleThreadExecutor();
        }
        return sSinglePool;
    }
}
