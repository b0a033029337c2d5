// Stand-in for the PictureSelector image picker's file tools (not served): the picker's own cache directory and its cleanup.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public class PictureFileUtils {

    private static final String CACHE_DIR_NAME = "picture_selector";

    /**
     * 选择器的缓存目录（裁剪图、未指定压缩目录时的压缩图都放在这里）
     */
    public static File getCacheDir(Context context) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, CACHE_DIR_NAME);
        dir.mkdirs();
        return dir;
    }

    /**
     * 删除缓存目录里的文件
     */
    public static void deleteCacheDirFile(Context context) {
        File[] files = getCacheDir(context).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
