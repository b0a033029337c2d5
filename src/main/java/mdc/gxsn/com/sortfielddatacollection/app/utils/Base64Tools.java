/*
 * Encodes a string's UTF-8 bytes as Base64 on one line; null gives the empty string.
 */
package mdc.gxsn.com.sortfielddatacollection.app.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 编码工具（提交服务器的密码）
 */
public class Base64Tools {

    /**
     * 把字符串按 UTF-8 编码后转成 Base64 文本（不换行）
     */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
