// Stand-in for OkGo 3.x (not served): base of a request (url, params, headers, tag); execute() runs it on OkHttp and reports to the callback on the main thread.
package com.lzy.okgo.request.base;

import android.os.Looper;
import android.os.SystemClock;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    /** 进度回调的最小间隔 */
    private static final long PROGRESS_INTERVAL_MS = 200;

    protected String url;
    protected Object tag;
    protected HttpParams params = new HttpParams();
    protected HttpHeaders headers = new HttpHeaders();

    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        params.put(key, String.valueOf(value));
        return (R) this;
    }

    public R params(String key, boolean value) {
        params.put(key, String.valueOf(value));
        return (R) this;
    }

    public R params(String key, double value) {
        params.put(key, String.valueOf(value));
        return (R) this;
    }

    /**
     * 生成 OkHttp 请求（方法、url、请求体）；callback 用于上传进度
     */
    protected abstract okhttp3.Request.Builder generateRequest(AbsCallback<T> callback);

    public void execute(final AbsCallback<T> callback) {
        okhttp3.Request.Builder builder;
        try {
            builder = generateRequest(callback);
        } catch (RuntimeException e) {
            // url 或参数无效：同样按 onStart -> onError -> onFinish 回调
            runOnMain(() -> callback.onStart(this));
            deliverError(callback, Response.error(-1, e));
            return;
        }
        HttpHeaders all = new HttpHeaders();
        all.put(OkGo.getInstance().getCommonHeaders());
        all.put(headers);
        for (Map.Entry<String, String> entry : all.headersMap.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        if (tag != null) {
            builder.tag(tag);
        }
        final Call call = OkGo.getInstance().getOkHttpClient().newCall(builder.build());
        runOnMain(() -> callback.onStart(this));
        // Each request is sent once, with no cache and no retry, unlike the library, whose call
        // can read its cache or retry depending on its settings.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliverError(callback, Response.error(-1, e));
            }

            @Override
            public void onResponse(Call c, okhttp3.Response response) {
                try (okhttp3.Response r = response) {
                    // Any code outside 2xx is an error here; the library treats only 404 and codes
                    // from 500 up as errors and converts other bodies as usual.
                    if (!r.isSuccessful()) {
                        deliverError(callback, Response.error(r.code(), new IOException("HTTP " + r.code() + " " + r.message())));
                        return;
                    }
                    T body = callback.convertResponse(r, newProgressListener(callback, false));
                    Response<T> result = Response.success(body, r.code());
                    OkGo.getInstance().getDelivery().post(() -> {
                        callback.onSuccess(result);
                        callback.onFinish();
                    });
                } catch (Throwable t) {
                    deliverError(callback, Response.error(response.code(), t));
                }
            }
        });
    }

    private void deliverError(final AbsCallback<T> callback, final Response<T> error) {
        OkGo.getInstance().getDelivery().post(() -> {
            callback.onError(error);
            callback.onFinish();
        });
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            OkGo.getInstance().getDelivery().post(runnable);
        }
    }

    /**
     * 在工作线程报告进度，按间隔（以及完成时）投递到主线程
     */
    protected AbsCallback.ProgressListener newProgressListener(final AbsCallback<T> callback, final boolean upload) {
        return new AbsCallback.ProgressListener() {
            private long lastTime;

            @Override
            public void onProgress(long currentSize, long totalSize) {
                long now = SystemClock.elapsedRealtime();
                if (now - lastTime < PROGRESS_INTERVAL_MS && currentSize != totalSize) return;
                lastTime = now;
                final Progress progress = new Progress(currentSize, totalSize);
                OkGo.getInstance().getDelivery().post(() -> {
                    if (upload) {
                        callback.uploadProgress(progress);
                    } else {
                        callback.downloadProgress(progress);
                    }
                });
            }
        };
    }
}
