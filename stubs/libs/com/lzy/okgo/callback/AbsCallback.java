// Stand-in for OkGo 3.x (not served): request callback; all methods are called on the main thread, onStart -> onSuccess/onError -> onFinish.
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> {

    /**
     * 在子线程把 OkHttp 的响应转换成结果
     */
    public abstract T convertResponse(okhttp3.Response response, ProgressListener listener) throws Throwable;

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
        Log.w("OkGo", "request failed, code " + response.code(), response.getException());
    }

    public void onFinish() {
    }

    public void uploadProgress(Progress progress) {
    }

    public void downloadProgress(Progress progress) {
    }

    /**
     * 转换响应时报告下载进度
     */
    public interface ProgressListener {
        void onProgress(long currentSize, long totalSize);
    }
}
