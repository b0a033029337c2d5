package com.bratanix.threelevelpickertool.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

public class BgUtils {

    /*设置屏幕透明度*/
    public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
        // Only exactly 1.0f clears the dim. Any other value replaces the dim layer.
        if (bgAlpha == 1.0f) {
            clearDim(activity);
        } else {
            applyDim(activity, bgAlpha);
        }
    }

    /*在根布局上添加半透明黑色遮罩来实现变暗效果*/
    private static void applyDim(Activity activity, float dimAmount) {
        // The overlay is cleared before adding, so repeated calls below 1.0f do not stack.
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        Drawable dim = new ColorDrawable(Color.BLACK);
        // Bounds use the root's current size. Before layout this is 0×0 and nothing shows.
        dim.setBounds(0, 0, root.getWidth(), root.getHeight());
        // The black layer's opacity is the inverse of dimAmount: 0.5f gives alpha (int) 127.5 = 127.
        dim.setAlpha((int) (255 * (1 - dimAmount)));
        ViewGroupOverlay overlay = root.getOverlay();
        overlay.clear();
        overlay.add(dim);
    }

    private static void clearDim(Activity activity) {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        ViewGroupOverlay overlay = root.getOverlay();
        // clear() removes everything in the root overlay, not just the dim layers.
        overlay.clear();
    }

}
