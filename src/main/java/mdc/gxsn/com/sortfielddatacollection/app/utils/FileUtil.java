/*
 * Copies bytes into a file, creating the destination's missing parent folders and overwriting any
 * file already there. copyFile checks and opens the source path and hands the stream to
 * copyToFile, which takes ownership of it and closes it. Both methods print the stack trace and
 * return false on failure instead of throwing.
 */
package mdc.gxsn.com.sortfielddatacollection.app.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 复制文件，目标文件的父目录不存在时创建，已存在的目标文件会被覆盖
     *
     * @param srcPath 源文件路径
     * @param dstPath 目标文件路径
     * @return 是否复制成功
     */
    public static boolean copyFile(String srcPath, String dstPath) {
        File srcFile = new File(srcPath);
        // A missing path or a directory fails here, before any stream is opened, so the
        // destination is neither created nor truncated.
        if (!srcFile.isFile()) {
            return false;
        }
        try {
            // A FileNotFoundException from opening the source lands in the catch below; once
            // opened, the stream is closed by copyToFile.
            return copyToFile(new FileInputStream(srcFile), new File(dstPath));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 把输入流写入目标文件（父目录不存在时创建，已存在的会被覆盖），写完关闭输入流
     *
     * @return 是否写入成功
     */
    public static boolean copyToFile(InputStream is, File dstFile) {
        File parent = dstFile.getParentFile();
        // The result of mkdirs is not checked: if the folders still don't exist, FileOutputStream
        // throws below and the method returns false.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Declaring the parameter as the first resource closes it even when opening the output
        // file throws, because resources already assigned are closed in reverse order.
        try (InputStream in = is; OutputStream os = new FileOutputStream(dstFile)) {
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 only at end of stream; a 20000-byte source is written in chunks of
            // 8192, 8192 and 3616 bytes.
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
