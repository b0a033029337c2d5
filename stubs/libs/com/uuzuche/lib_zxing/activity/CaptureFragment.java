// Stand-in for the lib_zxing camera scan fragment (not served): the camera is a device, so the "frame" is the picture file named by the JVM property "zxing.camera.image", decoded for real by CodeUtils and reported to the AnalyzeCallback.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 第一次 onResume 时读取属性指定的图片并解析：解析成功回调 onAnalyzeSuccess，读不出图片或没有码回调 onAnalyzeFailed。
 * 属性未设置时相机一直没有画面，不回调。
 */
public class CaptureFragment extends Fragment {

    public static final String CAMERA_IMAGE_PROPERTY = "zxing.camera.image";

    private CodeUtils.AnalyzeCallback mAnalyzeCallback;
    private boolean mScanned;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        mAnalyzeCallback = analyzeCallback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 相机预览的位置
        FrameLayout preview = new FrameLayout(inflater.getContext());
        preview.setBackgroundColor(Color.BLACK);
        return preview;
    }

    @Override
    public void onResume() {
        super.onResume();
        String path = System.getProperty(CAMERA_IMAGE_PROPERTY);
        if (mScanned || TextUtils.isEmpty(path)) {
            return;
        }
        mScanned = true;
        // 像相机帧一样在之后的主线程消息里到达
        new Handler(Looper.getMainLooper()).post(() -> {
            CodeUtils.AnalyzeCallback callback = mAnalyzeCallback;
            if (callback == null || !isAdded()) {
                return;
            }
            Bitmap frame = BitmapFactory.decodeFile(path);
            if (frame == null) {
                callback.onAnalyzeFailed();
            } else {
                CodeUtils.analyzeBitmap(frame, callback);
            }
        });
    }
}
