/*
 * Reads and writes strings and booleans in one private SharedPreferences file, looked up again on
 * every call so that callers need no instance. Writes use apply, which updates the in-memory copy
 * at once and writes to disk in the background, so a get right after a set already sees the new
 * value.
 */
package mdc.gxsn.com.sortfielddatacollection.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具，全部键值保存在同一个文件中
 */
public class SpUtil {
    /**
     * Renaming this file starts from an empty store: values saved under the old name are no longer
     * read.
     */
    private static final String SP_FILE_NAME = "field_collection_sp";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    /**
     * 保存字符串，value 为 null 时删除该键（之后读取得到默认值）
     */
    public static void setString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }
}
