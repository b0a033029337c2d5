/*
 * Forwards Glide's setup hooks to a single MyGlideModule and makes Glide build GlideRequests as
 * its request managers. Options, registered components and the manifest flag all come from that
 * module, and no module class is excluded.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

import mdc.gxsn.com.sortfielddatacollection.app.constant.GlideRequests;
import mdc.gxsn.com.sortfielddatacollection.app.constant.MyGlideModule;

/**
 * Glide.get() 按此类名反射加载（无参构造）：把配置交给应用的 MyGlideModule，
 * 并让 Glide.with() 创建 GlideRequests，GlideApp.with() 才能直接转型。
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * Created in the constructor; applyOptions, registerComponents and isManifestParsingEnabled
     * all delegate to this one instance.
     */
    private final MyGlideModule appGlideModule;

    GeneratedAppGlideModuleImpl() {
        appGlideModule = new MyGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                                   @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // Empty set, so no module class is filtered out.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Constructor reference matching the factory's arguments, so each request manager Glide
        // creates is a GlideRequests.
        return GlideRequests::new;
    }
}
