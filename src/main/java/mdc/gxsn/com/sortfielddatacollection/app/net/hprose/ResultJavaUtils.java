/*
 * Parses the JSON text returned by Hprose calls into a Result, reading an integer "status" and a
 * "result" value that becomes one bean, a list of beans, or raw text. All three parsers return
 * null for null input or for text shorter than five characters, such as "{}", before any parsing
 * happens. A missing or null key leaves that part of the Result unset. On parse failures the
 * single-bean and list parsers return null, except a single-bean request for String, while the raw
 * parser keeps the Result and clears its result.
 */
package mdc.gxsn.com.sortfielddatacollection.app.net.hprose;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hprose返回数据解析
 */

public class ResultJavaUtils {

    //从JavaWeb得到数据
    private final static String KEY_STATUS = "status";
    private final static String KEY_RESULT = "result";


    /**
     * 用结果集Result封装单个实体
     */
    public static <T> Result getSingleResultFromJson(String json, Class<T> clazz) {
        //结果状态
        Result result = new Result();
        //不为空则得到数据
        if (json != null && !json.isEmpty() && json.length() >= 5) {
            try {
                JSONObject objectJson = new JSONObject(json);
                //状态
                if (!objectJson.isNull(KEY_STATUS)) {
                    // getInt throws when status is not numeric, which sends the whole call to the
                    // catch below.
                    result.setStatus(objectJson.getInt(KEY_STATUS));
                }
                //数据非空，处理数据为单个实体
                if (!objectJson.isNull(KEY_RESULT)) {
                    // Throws unless result is a JSON object, and that failure lands in the outer
                    // catch.
                    JSONObject resultObject = objectJson.getJSONObject(KEY_RESULT);
                    if (resultObject != null) {
                        try {
                            // The object's text is URL-decoded before mapping, so percent escapes
                            // become characters and '+' becomes a space; a stray '%' makes decode
                            // throw IllegalArgumentException, which the outer catch handles.
                            String decode = URLDecoder.decode(resultObject.toString(), "utf-8");
                            Gson gson = new Gson();
                            result.setResult(gson.fromJson(decode, clazz));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            result.setResult(null);
                        }
                    } else {
                        result.setResult(null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A caller that asks for a String is answered with a plain-text result, which is
                // not an object; it keeps the status. Any other caller gets no result.
                if (clazz != String.class) {
                    result = null;
                }
            }
        } else {
            result = null;
        }

        return result;
    }


    /**
     * 用结果集Result封装实体类集合
     */
    public static <T> Result getListResultFromJson(String json, Class<T> clazz) {
        //结果状态
        Result result = new Result();
        //不为空则得到数据
        if (json != null && !json.isEmpty() && json.length() >= 5) {
            try {
                JSONObject objectJson = new JSONObject(json);
                //状态
                if (!objectJson.isNull(KEY_STATUS)) {
                    result.setStatus(objectJson.getInt(KEY_STATUS));
                }
                //数据非空
                if (!objectJson.isNull(KEY_RESULT)) {
                    //集合
                    JSONArray resultArray = objectJson.getJSONArray(KEY_RESULT);
                    if (resultArray != null) {
                        List<T> datas = new ArrayList<T>();
                        // An empty array gives an empty list, not null.
                        for (int i = 0; i < resultArray.length(); i++) {
                            // Every element must be an object; one string or number element makes
                            // the whole call return null through the catch. Unlike the single-bean
                            // parser, no URL decoding is applied.
                            JSONObject resultObject = resultArray.getJSONObject(i);
                            Gson gson = new Gson();
                            datas.add(gson.fromJson(resultObject.toString(), clazz));
                        }

                        result.setResult(datas);
                    } else {
                        result.setResult(null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
        } else {
            result = null;
        }
        return result;
    }


    /**
     * <p>不用实体封装返回的Json字符串</p>
     */
    public static Result getRawSringResultFromJson(String json) {
        //结果状态
        Result result = new Result();
        //不为空则得到数据
        if (json != null && !json.isEmpty() && json.length() >= 5) {
            try {
                JSONObject objectJson = new JSONObject(json);
                //状态
                if (!objectJson.isNull(KEY_STATUS)) {
                    result.setStatus(objectJson.getInt(KEY_STATUS));
                }
                //数据非空，以原始字符串保存
                if (!objectJson.isNull(KEY_RESULT)) {
                    // Keeps the result as text for the caller to parse.
                    result.setResult(objectJson.getString(KEY_RESULT));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failure here still returns a Result, which keeps any status read before the
                // error.
                result.setResult(null);
            }
        } else {
            result = null;
        }
        return result;
    }
}
