// Stand-in for AndroidUtilCode 1.x (not served for android.support): deletes the entries of a directory that a filter accepts.
package com.blankj.utilcode.util;

import java.io.File;
import java.io.FileFilter;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * 删除目录下被 filter 接受的文件（被接受的子目录整体删除），全部删除成功返回 true
     */
    public static boolean deleteFilesInDirWithFilter(File dir, FileFilter filter) {
        if (dir == null || filter == null) return false;
        if (!dir.exists()) return true;
        if (!dir.isDirectory()) return false;
        File[] files = dir.listFiles();
        if (files == null) return true;
        boolean ok = true;
        for (File file : files) {
            if (filter.accept(file)) {
                ok &= deleteRecursively(file);
            }
        }
        return ok;
    }

    private static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }
}
