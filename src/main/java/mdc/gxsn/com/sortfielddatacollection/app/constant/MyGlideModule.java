package mdc.gxsn.com.sortfielddatacollection.app.constant;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide 图片加载框架
 */
@GlideModule
public class MyGlideModule extends AppGlideModule {
}
