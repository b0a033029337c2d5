// Stand-in for the PictureSelector image picker's option chain (not served): forResult picks the files named by the JVM property "pictureselector.files", really crops/compresses them with android.graphics, and calls the activity's onActivityResult on the main looper.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 没有文件（属性未设置或文件都不存在）时按用户取消处理：onActivityResult(requestCode, RESULT_CANCELED, null)。
 * 裁剪取居中的最大 aspectX:aspectY 区域，再缩放到 cropWH；压缩时不超过 minimumCompressSize（KB）的文件原样复制，
 * 更大的文件按 2 的幂降采样（长边保持不小于 1280）后重新编码为 JPEG。裁剪图放在选择器缓存目录，压缩图放在 compressSavePath（未给时放缓存目录）。
 * 列表列数、预览、拍照入口、旋转、主题和拍照格式只影响界面，这里不用。
 */
public class PictureSelectionModel {

    public static final String FILES_PROPERTY = "pictureselector.files";
    private static final String TAG = "PictureSelector";
    private static final int COMPRESS_MIN_LONG_SIDE = 1280;

    private final Activity mActivity;
    private int mMaxSelectNum = 9;
    private int mSelectionMode = PictureConfig.MULTIPLE;
    private boolean mEnableCrop;
    private int mAspectRatioX;
    private int mAspectRatioY;
    private int mCropWidth;
    private int mCropHeight;
    private boolean mCompress;
    private String mCompressSavePath;
    private int mMinimumCompressSize = 100;

    PictureSelectionModel(Activity activity) {
        mActivity = activity;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        mMaxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        mSelectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel imageFormat(String imageFormat) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean previewImage) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        mEnableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        mAspectRatioX = aspectRatioX;
        mAspectRatioY = aspectRatioY;
        return this;
    }

    public PictureSelectionModel cropWH(int cropWidth, int cropHeight) {
        mCropWidth = cropWidth;
        mCropHeight = cropHeight;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        mCompress = compress;
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean rotateEnabled) {
        return this;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel compressSavePath(String compressSavePath) {
        mCompressSavePath = compressSavePath;
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int minimumCompressSize) {
        mMinimumCompressSize = minimumCompressSize;
        return this;
    }

    /**
     * Unlike the library, which starts its own picker Activity for a result and reports back when
     * the user leaves it, this stub opens no screen at all; the result still reaches
     * onActivityResult later, on a following turn of the main looper, so forResult returns first
     * in both.
     */
    public void forResult(int requestCode) {
        new Handler(Looper.getMainLooper()).post(() -> deliver(requestCode));
    }

    private void deliver(int requestCode) {
        if (mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        int limit = mSelectionMode == PictureConfig.SINGLE ? 1 : mMaxSelectNum;
        ArrayList<LocalMedia> medias = new ArrayList<>();
        String property = System.getProperty(FILES_PROPERTY);
        if (!TextUtils.isEmpty(property)) {
            File cacheDir = PictureFileUtils.getCacheDir(mActivity);
            for (String path : property.split(",")) {
                File file = new File(path.trim());
                if (medias.size() >= limit || !file.isFile()) {
                    continue;
                }
                medias.add(process(file, medias.size(), cacheDir));
            }
        }
        if (medias.isEmpty()) {
            callOnActivityResult(requestCode, Activity.RESULT_CANCELED, null);
        } else {
            Intent data = new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, medias);
            callOnActivityResult(requestCode, Activity.RESULT_OK, data);
        }
    }

    private LocalMedia process(File file, int index, File cacheDir) {
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        File source = file;
        String name = System.currentTimeMillis() + "_" + index;
        try {
            // The library also stores the cropped file on the LocalMedia as its cut path; this
            // stub's LocalMedia has no such field, so with compression off the crop file is
            // written to the cache directory but the returned entry names only the original path.
            if (mEnableCrop) {
                File cut = new File(cacheDir, "crop_" + name + ".jpg");
                crop(file, cut);
                source = cut;
            }
            if (mCompress) {
                File dir = TextUtils.isEmpty(mCompressSavePath) ? cacheDir : new File(mCompressSavePath);
                dir.mkdirs();
                File out;
                if (source.length() <= mMinimumCompressSize * 1024L) {
                    out = new File(dir, name + suffixOf(source));
                    copy(source, out);
                } else {
                    out = new File(dir, name + ".jpg");
                    compress(source, out);
                }
                media.setCompressed(true);
                media.setCompressPath(out.getAbsolutePath());
            }
        } catch (IOException e) {
            Log.w(TAG, "crop/compress failed: " + file, e);
        }
        return media;
    }

    private void crop(File in, File out) throws IOException {
        BitmapFactory.Options bounds = decodeBounds(in);
        int width = bounds.outWidth;
        int height = bounds.outHeight;
        int rectWidth = width;
        int rectHeight = height;
        if (mAspectRatioX > 0 && mAspectRatioY > 0) {
            if ((long) width * mAspectRatioY > (long) height * mAspectRatioX) {
                rectWidth = (int) ((long) height * mAspectRatioX / mAspectRatioY);
            } else {
                rectHeight = (int) ((long) width * mAspectRatioY / mAspectRatioX);
            }
        }
        int outWidth = mCropWidth > 0 && mCropHeight > 0 ? mCropWidth : rectWidth;
        int outHeight = mCropWidth > 0 && mCropHeight > 0 ? mCropHeight : rectHeight;
        int sample = 1;
        while (rectWidth / (sample * 2) >= outWidth && rectHeight / (sample * 2) >= outHeight) {
            sample *= 2;
        }
        Bitmap bitmap = decode(in, sample);
        int cropWidth = Math.max(1, Math.min(bitmap.getWidth(), rectWidth / sample));
        int cropHeight = Math.max(1, Math.min(bitmap.getHeight(), rectHeight / sample));
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - cropWidth) / 2,
                (bitmap.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, Math.max(1, outWidth), Math.max(1, outHeight), true);
        writeJpeg(scaled, out, 90);
        if (scaled != cropped) {
            scaled.recycle();
        }
        if (cropped != bitmap) {
            cropped.recycle();
        }
        bitmap.recycle();
    }

    private static void compress(File in, File out) throws IOException {
        BitmapFactory.Options bounds = decodeBounds(in);
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        while (longSide / (sample * 2) >= COMPRESS_MIN_LONG_SIDE) {
            sample *= 2;
        }
        Bitmap bitmap = decode(in, sample);
        writeJpeg(bitmap, out, 60);
        bitmap.recycle();
    }

    private static BitmapFactory.Options decodeBounds(File in) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(in.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + in);
        }
        return options;
    }

    private static Bitmap decode(File in, int sample) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(in.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + in);
        }
        return bitmap;
    }

    private static void writeJpeg(Bitmap bitmap, File out, int quality) throws IOException {
        try (OutputStream os = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os)) {
                throw new IOException("cannot encode: " + out);
            }
        }
    }

    private static void copy(File in, File out) throws IOException {
        try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
        }
    }

    private static String suffixOf(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot) : ".jpg";
    }

    /**
     * onActivityResult 是 protected，只能反射调用；调用是虚分派，到达调用方自己的重写
     */
    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            method.setAccessible(true);
            method.invoke(mActivity, requestCode, resultCode, data);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
