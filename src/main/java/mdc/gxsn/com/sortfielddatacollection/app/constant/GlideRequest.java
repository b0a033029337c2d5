/*
 * Adds typed option setters to a Glide request. Each setter gets a mutable GlideOptions for this
 * request, changes one option, stores the result back in requestOptions and returns this, so calls
 * can chain. getMutableGlideOptions is the shared step that makes sure the stored options are a
 * GlideOptions, copying plain RequestOptions when needed.
 */
package mdc.gxsn.com.sortfielddatacollection.app.constant;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestBuilder 的子类，可直接在请求上设置 GlideOptions 的选项，并返回 GlideRequest 便于链式调用。
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * Package-private, so only code in this package can create a request.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // The result is assigned back because the option call may return a different object than
        // the one it was called on; keeping the old reference would lose the change.
        this.requestOptions = getMutableGlideOptions().diskCacheStrategy(strategy);
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
        // The same fetch, change and store-back steps as diskCacheStrategy.
        this.requestOptions = getMutableGlideOptions().skipMemoryCache(skip);
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
        // Takes a drawable resource id shown when loading fails; it follows the same store-back
        // steps as the other setters.
        this.requestOptions = getMutableGlideOptions().error(resourceId);
        return this;
    }

    /**
     * getMutableOptions 在选项仍是 RequestManager 的默认选项时返回副本，这里保证其为 GlideOptions。
     */
    private GlideOptions getMutableGlideOptions() {
        RequestOptions options = getMutableOptions();
        if (options instanceof GlideOptions) {
            return (GlideOptions) options;
        }
        // Plain RequestOptions are converted by copying their settings into a new GlideOptions,
        // so, for example, a disk-cache setting already present carries over.
        return new GlideOptions().apply(options);
    }
}
