/*
 * Keeps option chains typed as GlideOptions: apply is overridden to return this subclass instead
 * of plain RequestOptions.
 */
package mdc.gxsn.com.sortfielddatacollection.app.constant;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.bumptech.glide.request.RequestOptions;

/**
 * 本应用使用的 RequestOptions 类型（GlideRequests 保证默认选项都是它）。
 */
public final class GlideOptions extends RequestOptions {

    /**
     * RequestOptions.apply 在本对象（或自动克隆出的同类副本）上复制 other 已设置的选项，结果仍是 GlideOptions。
     */
    @NonNull
    @CheckResult
    @Override
    public GlideOptions apply(@NonNull RequestOptions other) {
        // Passing plain RequestOptions still yields a GlideOptions that carries the same settings.
        return (GlideOptions) super.apply(other);
    }
}
