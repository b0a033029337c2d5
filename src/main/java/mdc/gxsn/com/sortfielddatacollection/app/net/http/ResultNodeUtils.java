/*
 * Turns a server response of the form {code, msg, data} into a ResultNode: code and msg are copied
 * when present, and data is either one object mapped to a class, kept as raw text, or an array of
 * objects mapped to a list. All three methods return null for input that is null or shorter than
 * five characters, so callers must check for null before reading the code. They differ on a parse
 * failure: the raw method still returns its node, the single method returns it only for
 * String.class, and the list method returns null.
 */
package mdc.gxsn.com.sortfielddatacollection.app.net.http;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * json解析
 */

public class ResultNodeUtils {
    private static final String KEY_CODE = "code";
    private static final String KEY_MSG = "msg";
    private static final String KEY_DATA = "data";

    /**
     * Missing or null data leaves the node's data unset while code and msg are kept. data must be
     * a JSON object; a string or an array makes getJSONObject throw and ends in the catch.
     */
    public static <T> ResultNode getSingleDataFromJson(String jsonData, Class<T> type) {
        ResultNode<T> resultNode = new ResultNode<>();
        // Five characters is the cut-off: "{}" gives null without parsing, while {"a":1} is
        // parsed.
        if (jsonData != null && !jsonData.isEmpty() && jsonData.length() >= 5)
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                if (!jsonObject.isNull(KEY_CODE))
                    resultNode.setCode(jsonObject.getInt(KEY_CODE));
                if (!jsonObject.isNull(KEY_MSG))
                    resultNode.setMsg(jsonObject.getString(KEY_MSG));
                if (!jsonObject.isNull(KEY_DATA)) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject(KEY_DATA);
                    if (jsonObject1 != null)
                        try {
                            // The object's text is URL-decoded before Gson reads it, so percent
                            // escapes inside values are restored and a literal + anywhere becomes
                            // a space. A stray % not followed by two hex digits throws
                            // IllegalArgumentException, which the outer catch handles.
                            String json = URLDecoder.decode(jsonObject1.toString(), "utf-8");
                            Gson gson = new Gson();
                            resultNode.setData(gson.fromJson(json, type));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            resultNode.setData(null);
                        }
                    else
                        resultNode.setData(null);
                }
                return resultNode;
            } catch (Exception e) {
                e.printStackTrace();
                resultNode.setData(null);
                // A caller that asks for a String is answered with plain-text data, which is not
                // an object; it keeps the code. Any other caller gets no node.
                return type == String.class ? resultNode : null;
            }
        return null;
    }

    /**
     * Keeps data as text via getString instead of mapping it to a class. On a parse failure it
     * still returns the node, holding whatever code and msg were read before the failure.
     */
    public static ResultNode getRawSringDataFromJson(String jsonData) {
        ResultNode resultNode = new ResultNode();
        if (jsonData != null && !jsonData.isEmpty() && jsonData.length() >= 5)
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                if (!jsonObject.isNull(KEY_CODE))
                    resultNode.setCode(jsonObject.getInt(KEY_CODE));
                if (!jsonObject.isNull(KEY_MSG))
                    resultNode.setMsg(jsonObject.getString(KEY_MSG));
                if (!jsonObject.isNull(KEY_DATA))
                    resultNode.setData(jsonObject.getString(KEY_DATA));
                return resultNode;
            } catch (Exception e) {
                e.printStackTrace();
                resultNode.setData(null);
                return resultNode;
            }
        return null;
    }

    /**
     * data must be an array whose every element is an object; each element is mapped to type on
     * its own, with no URL decoding. An empty array yields an empty list, while any bad element
     * makes the whole call return null, losing code and msg too.
     */
    public static <T> ResultNode getListDataFromJson(String jsonData, Class<T> type) {
        ResultNode<List<T>> resultNode = new ResultNode<>();
        if (jsonData != null && !jsonData.isEmpty() && jsonData.length() >= 5)
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                if (!jsonObject.isNull(KEY_CODE))
                    resultNode.setCode(jsonObject.getInt(KEY_CODE));
                if (!jsonObject.isNull(KEY_MSG))
                    resultNode.setMsg(jsonObject.getString(KEY_MSG));
                if (!jsonObject.isNull(KEY_DATA)) {
                    JSONArray jsonArray = jsonObject.getJSONArray(KEY_DATA);
                    if (jsonArray != null) {
                        List<T> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String json = jsonObject1.toString();
                            Gson gson = new Gson();
                            list.add(gson.fromJson(json, type));
                        }
                        resultNode.setData(list);
                    } else
                        resultNode.setData(null);
                }
                return resultNode;
            } catch (Exception e) {
                e.printStackTrace();
                resultNode.setData(null);
                return null;
            }
        return null;
    }
}
