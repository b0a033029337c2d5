// Stand-in for OkGo 3.x (not served): request parameters (key/value pairs and files to upload).
package com.lzy.okgo.model;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;

public class HttpParams {

    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    /** 普通键值对（空值不放入） */
    public LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    /** 文件 */
    public LinkedHashMap<String, List<FileWrapper>> fileParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key == null || value == null) return;
        List<String> values = new ArrayList<>();
        values.add(value);
        urlParamsMap.put(key, values);
    }

    public void putFileParams(String key, List<File> files) {
        if (key == null || files == null) return;
        for (File file : files) {
            if (file == null) continue;
            List<FileWrapper> wrappers = fileParamsMap.get(key);
            if (wrappers == null) {
                wrappers = new ArrayList<>();
                fileParamsMap.put(key, wrappers);
            }
            wrappers.add(new FileWrapper(file, file.getName(), guessMimeType(file.getName())));
        }
    }

    private static MediaType guessMimeType(String fileName) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentType = fileNameMap.getContentTypeFor(fileName.replace("#", ""));
        MediaType type = contentType == null ? null : MediaType.parse(contentType);
        return type == null ? MEDIA_TYPE_STREAM : type;
    }

    public static class FileWrapper {
        public File file;
        public String fileName;
        public MediaType contentType;

        public FileWrapper(File file, String fileName, MediaType contentType) {
            this.file = file;
            this.fileName = fileName;
            this.contentType = contentType;
        }
    }
}
