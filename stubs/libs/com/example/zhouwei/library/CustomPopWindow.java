// Stand-in for CustomPopwindow (not served): a builder over a real android.widget.PopupWindow.
package com.example.zhouwei.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class CustomPopWindow {

    private final PopupWindow mPopupWindow;

    private CustomPopWindow(PopupWindowBuilder builder) {
        // 未设置宽高时按内容包裹
        int width = builder.mWidth != 0 ? builder.mWidth : ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = builder.mHeight != 0 ? builder.mHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
        mPopupWindow = new PopupWindow(builder.mContentView, width, height);
        if (builder.mAnimationStyle != -1) {
            mPopupWindow.setAnimationStyle(builder.mAnimationStyle);
        }
        // 点击外部是否关闭：开启时可获焦点、外部可触，透明背景使外部点击和返回键生效
        mPopupWindow.setFocusable(builder.mOutsideTouchDismiss);
        mPopupWindow.setOutsideTouchable(builder.mOutsideTouchDismiss);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (builder.mOnDismissListener != null) {
            mPopupWindow.setOnDismissListener(builder.mOnDismissListener);
        }
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public CustomPopWindow showAsDropDown(View anchor) {
        mPopupWindow.showAsDropDown(anchor);
        return this;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public void dissmiss() {
        mPopupWindow.dismiss();
    }

    /**
     * The builder's Context argument is ignored in this stub, so the popup takes its Context from
     * the content view. The CustomPopwindow library keeps that Context and uses it, for example to
     * inflate a layout passed to setView by resource id.
     */
    public static class PopupWindowBuilder {
        private View mContentView;
        private int mWidth;
        private int mHeight;
        private int mAnimationStyle = -1;
        private boolean mOutsideTouchDismiss = true;
        private PopupWindow.OnDismissListener mOnDismissListener;

        // 弹窗取内容视图自身的 Context
        public PopupWindowBuilder(Context context) {
        }

        public PopupWindowBuilder setView(View contentView) {
            mContentView = contentView;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public PopupWindowBuilder enableOutsideTouchableDissmiss(boolean dismiss) {
            mOutsideTouchDismiss = dismiss;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            mAnimationStyle = animationStyle;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener onDismissListener) {
            mOnDismissListener = onDismissListener;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
