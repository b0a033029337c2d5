package mdc.gxsn.com.sortfielddatacollection.app.constant;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Glide 入口，返回带 GlideRequest 类型的 GlideRequests。
 * Glide 通过 com.bumptech.glide.GeneratedAppGlideModuleImpl 使用 GlideRequests 作为 RequestManager。
 */
public final class GlideApp {

    private GlideApp() {
    }

    /**
     * Activity、FragmentActivity 等也走这里，Glide.with(Context) 会按实际类型绑定生命周期。
     */
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
