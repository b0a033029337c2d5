package mdc.gxsn.com.sortfielddatacollection.app.utils;

import android.webkit.MimeTypeMap;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * 根据文件头（魔数）判断文件的 MIME 类型
 */
public class FileHeaderUtil {

    /**
     * 获取文件的 MIME 类型：先读文件头，识别不了再按扩展名，仍不能识别返回通配类型
     *
     * @param path 文件路径
     * @return MIME 类型
     */
    public static String getMIMEType(String path) {
        String type = getTypeByHeader(path);
        if (type != null) {
            return type;
        }
        // A trailing dot or no dot skips the extension lookup; for example, "a.JPG" becomes "jpg".
        int dot = path == null ? -1 : path.lastIndexOf('.');
        if (dot >= 0 && dot < path.length() - 1) {
            String extension = path.substring(dot + 1).toLowerCase(Locale.ROOT);
            String byExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (byExtension != null) {
                return byExtension;
            }
        }
        return "*/*";
    }

    private static String getTypeByHeader(String path) {
        if (path == null) {
            return null;
        }
        // Twelve bytes are enough for the longest check, the WEBP test on bytes 8 to 11.
        byte[] header = new byte[12];
        int read;
        InputStream is = null;
        try {
            is = new FileInputStream(path);
            // A single read may fill fewer than 12 bytes; read holds the real count.
            read = is.read(header);
        } catch (IOException e) {
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
        // An empty file returns -1 here, which is also below 4, so it falls through to the
        // extension lookup.
        if (read < 4) {
            return null;
        }
        String hex = toHex(header, read);
        if (hex.startsWith("89504E47")) {
            return "image/png";
        } else if (hex.startsWith("FFD8FF")) {
            return "image/jpeg";
        } else if (hex.startsWith("47494638")) {
            return "image/gif";
        } else if (hex.startsWith("424D")) {
            return "image/bmp";
        } else if (hex.startsWith("52494646") && read >= 12 && hex.substring(16, 24).equals("57454250")) {
            return "image/webp";
        } else if (hex.startsWith("25504446")) {
            return "application/pdf";
        } else if (hex.startsWith("504B0304")) {
            // zip 格式，apk 也是 zip
            if (path.toLowerCase(Locale.ROOT).endsWith(".apk")) {
                return "application/vnd.android.package-archive";
            }
            return "application/zip";
        }
        return null;
    }

    private static String toHex(byte[] bytes, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // The mask prevents sign extension, so a byte such as -1 gives "FF".
            sb.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }
}
