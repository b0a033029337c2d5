// Stand-in for the Luban image compressor (not served): really compresses with android.graphics (inSampleSize decode, JPEG re-encode) on a background thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * launch() 逐个处理 load() 的路径：onStart、onSuccess(File)、onError 都在主线程回调。
 * filter 返回 false 的文件、以及不超过 100KB 的文件原样返回（onSuccess 给源文件）；
 * 其余按 2 的幂降采样解码（长边保持不小于 1280），以 JPEG 写入 setTargetDir 的目录（未设置时为缓存目录下的 luban_disk_cache），
 * 文件名来自 OnRenameListener（未设置时自动生成）。
 */
public class Luban {

    private static final long IGNORE_BYTES = 100 * 1024;
    private static final int MIN_LONG_SIDE = 1280;
    private static final int QUALITY = 60;
    private static final AtomicInteger sCounter = new AtomicInteger();
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Luban");
        thread.setDaemon(true);
        return thread;
    });

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final Context mContext;
        private final List<String> mPaths = new ArrayList<>();
        private String mTargetDir;
        private CompressionPredicate mPredicate;
        private OnRenameListener mRenameListener;
        private OnCompressListener mCompressListener;

        Builder(Context context) {
            mContext = context;
        }

        public Builder load(String path) {
            mPaths.add(path);
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            mTargetDir = targetDir;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            mPredicate = predicate;
            return this;
        }

        public Builder setRenameListener(OnRenameListener renameListener) {
            mRenameListener = renameListener;
            return this;
        }

        public Builder setCompressListener(OnCompressListener compressListener) {
            mCompressListener = compressListener;
            return this;
        }

        public void launch() {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            OnCompressListener listener = mCompressListener;
            for (String path : new ArrayList<>(mPaths)) {
                sExecutor.execute(() -> {
                    if (listener != null) {
                        mainHandler.post(listener::onStart);
                    }
                    try {
                        File result = compress(path);
                        if (listener != null) {
                            mainHandler.post(() -> listener.onSuccess(result));
                        }
                    } catch (Throwable e) {
                        if (listener != null) {
                            mainHandler.post(() -> listener.onError(e));
                        }
                    }
                });
            }
        }

        private File compress(String path) throws IOException {
            File source = new File(path);
            if (!source.isFile()) {
                throw new IOException("no such file: " + path);
            }
            if ((mPredicate != null && !mPredicate.apply(path)) || source.length() <= IGNORE_BYTES) {
                return source;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                throw new IOException("not an image: " + path);
            }
            int longSide = Math.max(options.outWidth, options.outHeight);
            int sample = 1;
            // Keeps doubling the sample while the long side would stay at least 1280, so a
            // 5000-pixel side gives 2 (5000/2 = 2500, but 5000/4 = 1250 stops it). The real Luban
            // picks its sample size from the aspect ratio and long side by its own rules, so
            // output sizes differ.
            while (longSide / (sample * 2) >= MIN_LONG_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            // The decoded bitmap is written as it is, without the EXIF-orientation rotation that
            // the real Luban applies to JPEG sources.
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("cannot decode: " + path);
            }
            File dir = TextUtils.isEmpty(mTargetDir)
                    ? new File(mContext.getCacheDir(), "luban_disk_cache") : new File(mTargetDir);
            dir.mkdirs();
            String name = mRenameListener != null ? mRenameListener.rename(path) : null;
            if (TextUtils.isEmpty(name)) {
                name = System.currentTimeMillis() + "_" + sCounter.incrementAndGet() + ".jpg";
            }
            File out = new File(dir, name);
            try (OutputStream os = new FileOutputStream(out)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os)) {
                    throw new IOException("cannot encode: " + out);
                }
            } finally {
                bitmap.recycle();
            }
            return out;
        }
    }
}
