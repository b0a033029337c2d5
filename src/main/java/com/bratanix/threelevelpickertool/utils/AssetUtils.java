/*
 * Loads a whole assets file as one string decoded as UTF-8, or gives null if reading fails.
 */
package com.bratanix.threelevelpickertool.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class AssetUtils {

    /**
     * 将assets中json数据读取成字符串
     *
     * @param context        上下文
     * @param assetsFileName assets中的文件名
     * @return 文件内容，读取失败时返回 null
     */
    public static String readJsonAsset(Context context, String assetsFileName) {
        String assetsFileStr = null;
        InputStream is = null;
        Reader reader = null;
        try {
            is = context.getAssets().open(assetsFileName);
            // Text is gathered in 1024-char chunks into a StringWriter, so a file of any length is
            // joined without knowing its size in advance.
            Writer writer = new StringWriter();
            char[] buffer = new char[1024];
            reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            int n;
            // read returns -1 at end of stream, and only the first n chars of the buffer are valid
            // on each pass. For example, a 1500-char file is written as 1024 chars, then 476.
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            assetsFileStr = writer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The closes run on success and on failure alike. An error while closing is printed
            // and does not change the returned string.
            try {
                if (is != null) {
                    is.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return assetsFileStr;
    }
}
