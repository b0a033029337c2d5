// Part of the stand-in server for the app's back ends: the two answer envelopes the app parses.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * Java/Hprose envelope {"status","result"} and Node envelope {"code","msg","data"}. The app
 * URL-decodes the text of a single-object result before reading it, so in such objects every '%'
 * and '+' inside a string is sent as %25 / %2B and comes out as written.
 */
final class Json {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {
    }

    /** status 200; an object result is escaped for the app's URL-decoding, a list is not. */
    static String java(JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.add("result", result.isJsonObject() ? escaped(result) : result);
        return GSON.toJson(o);
    }

    static String javaMessage(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("result", message);
        return GSON.toJson(o);
    }

    /** code 1 with data read as it is (lists, or objects the app reads without URL-decoding). */
    static String node(String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return GSON.toJson(o);
    }

    /** code 1 with one object the app URL-decodes (null data is sent as null). */
    static String nodeSingle(String msg, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("msg", msg);
        o.add("data", data == null ? null : escaped(data));
        return GSON.toJson(o);
    }

    static String nodeFail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", msg);
        return GSON.toJson(o);
    }

    static JsonElement escaped(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                out.add(entry.getKey(), escaped(entry.getValue()));
            }
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                out.add(escaped(item));
            }
            return out;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            return new JsonPrimitive(e.getAsString().replace("%", "%25").replace("+", "%2B"));
        }
        return e;
    }
}
