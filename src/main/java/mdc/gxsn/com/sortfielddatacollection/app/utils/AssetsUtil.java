package mdc.gxsn.com.sortfielddatacollection.app.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * assets 目录文件读取工具
 */
public class AssetsUtil {

    /**
     * 按 UTF-8 读取 assets 中的文本文件
     *
     * @param context  上下文
     * @param fileName assets 下的文件名
     * @return 文件全部内容，读取失败返回 null
     */
    public static String readTxtFromAsset(Context context, String fileName) {
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return new String(bos.toByteArray(), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(is);
        }
    }

    /**
     * 把 assets 中的单个文件复制到指定文件（父目录不存在时创建）
     *
     * @param context   上下文
     * @param assetName assets 下的文件名
     * @param destFile  目标文件
     * @return 是否复制成功
     */
    public static boolean copySingleFile2SD(Context context, String assetName, File destFile) {
        try {
            return FileUtil.copyToFile(context.getAssets().open(assetName), destFile);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
