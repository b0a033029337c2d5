// Part of the stand-in server for the app's back ends: the Node REST paths, the file upload and the credit-QR parse.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Answers with the envelope each caller parses: {code,msg,data}, or {status,result} where the app reads that. */
final class NodeApi {

    static final String ROOT = "/api/v1/tycd/";

    private final Store store;

    NodeApi(Store store) {
        this.store = store;
    }

    /** One path under /api/v1/tycd/; null when there is no such path. */
    String handle(Req r) {
        String path = r.path.substring(ROOT.length());
        try {
            switch (r.method + " " + path) {
                case "GET map/geojson":
                    return geojson(r.param("code"), r.param("op"));
                case "PATCH trash/cdTrash":
                    store.trashCourts(r.param("cdIds"), r.param("op"), r.param("zxTime"), r.param("zxReason"));
                    return Json.node("操作成功", null);
                case "PATCH trash/dwTrash":
                    store.trashUnits(r.param("dwIds"), r.param("op"), "true".equals(r.param("withCd")),
                            r.param("zxTime"), r.param("zxReason"));
                    return Json.node("操作成功", null);
                case "GET dcdwEdit/searchDc":
                    return Json.node("", HproseEndpoint.array(store.searchUnits(r.param("key"), r.param("code"))));
                case "GET dcdwEdit/getDcdwList":
                    return Json.java(HproseEndpoint.array(store.unitList(r.param("areaCode"), r.param("keys"))));
                case "GET tycdEdit/getCdListDynamic":
                    return Json.java(HproseEndpoint.array(store.courtList(r.param("keys"))));
                case "GET progress/dcyStatisitc":
                    return Json.nodeSingle("", store.statistics(r.param("dcy_id")));
                case "POST check/recordLocation": {
                    Map<String, String> fields = new LinkedHashMap<>();
                    for (String k : new String[]{"dcy_id", "departmentID", "user_name", "mobile", "longitude", "latitude", "type"}) {
                        fields.put(k, r.param(k));
                    }
                    store.recordLocation(fields);
                    return Json.node("记录成功", null);
                }
                case "GET search/getCode":
                    return Json.nodeSingle("", address(r.param("code"), r.param("longitude"), r.param("latitude")));
                case "GET search/getXzqhByCoordinate":
                    return xzqhByCoordinate(r.param("latitude"), r.param("longitude"));
                case "GET check/getCheckDetail":
                    if ("2".equals(r.param("type"))) {
                        return Json.node("", HproseEndpoint.array(store.courtCheck(r.param("data_id"), r.param("cdtype"))));
                    }
                    return Json.node("", store.unitCheck(r.param("data_id")));
                case "GET dcdwEdit/getDcData":
                    return Json.node("", HproseEndpoint.array(store.baseUnits(r.param("departmentID"), r.param("op"))));
                case "POST task/reportTask": {
                    Object[] result = store.reportTask(r.param("taskIDs"), r.param("updatedUser"));
                    JsonObject data = new JsonObject();
                    data.addProperty("checkResult", (Integer) result[0]);
                    return Json.nodeSingle((String) result[1], data);
                }
                case "POST dcdwEdit/resetDcData":
                    store.resetUnits(r.param("data_ids"));
                    return Json.node("重置成功", null);
                case "POST dcdwEdit/createOrUpdateDcdwInfo":
                    return Json.nodeSingle("保存成功", store.saveUnit(Store.parseObject(r.param("json"))));
                case "POST tycdEdit/createOrUpdateCdDynamic":
                    return Json.nodeSingle("保存成功", store.saveCourt(Store.parseObject(r.param("json"))));
                case "GET search/getDcdwOrCdDetail":
                    return Json.nodeSingle("", "2".equals(r.param("type"))
                            ? store.court(r.param("data_id")) : store.unit(r.param("data_id")));
                case "GET cddm/getCddmList":
                    return Json.node("", HproseEndpoint.array(store.courtCodes()));
                default:
                    return null;
            }
        } catch (Store.Fail f) {
            return Json.nodeFail(f.getMessage());
        }
    }

    /**
     * get: the region; next: with its children; NNext: with children and grandchildren. Both shapes
     * the app reads: data.geojson (one FeatureCollection) and result ({areaCode,mapAreaJson} for get,
     * a list of them otherwise).
     */
    private String geojson(String code, String op) {
        Geo geo = store.geo;
        JsonObject region = geo.find(code);
        if (region == null || !("get".equals(op) || "next".equals(op) || "NNext".equals(op))) {
            JsonObject o = new JsonObject();
            o.addProperty("code", 0);
            o.addProperty("msg", region == null ? "未找到区划：" + code : "不支持的op：" + op);
            o.addProperty("status", 404);
            o.addProperty("result", o.get("msg").getAsString());
            return Json.GSON.toJson(o);
        }
        List<JsonObject> regions = new ArrayList<>();
        regions.add(region);
        if (!"get".equals(op)) {
            for (JsonObject child : geo.children(region)) {
                regions.add(child);
                if ("NNext".equals(op)) {
                    regions.addAll(geo.children(child));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("geojson", Geo.featureCollection(regions));
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("msg", "");
        o.add("data", data);
        o.addProperty("status", 200);
        if ("get".equals(op)) {
            o.add("result", Json.escaped(areaEntry(region)));
        } else {
            JsonArray list = new JsonArray();
            for (JsonObject r : regions) {
                list.add(areaEntry(r));
            }
            o.add("result", list);
        }
        return Json.GSON.toJson(o);
    }

    private static JsonObject areaEntry(JsonObject region) {
        List<JsonObject> one = new ArrayList<>();
        one.add(region);
        JsonObject e = new JsonObject();
        e.addProperty("areaCode", Store.s(region, "code"));
        e.addProperty("mapAreaJson", Json.GSON.toJson(Geo.featureCollection(one)));
        return e;
    }

    /** 省/市/县/乡/村/城乡分类码 of the code, or of the deepest region under it holding the point; 街道 stays empty (a 街道 is the 乡 level, as the stored units have it). */
    private JsonObject address(String code, String lon, String lat) {
        Geo geo = store.geo;
        JsonObject region = geo.find(code);
        if (lon != null && lat != null) {
            try {
                JsonObject at = geo.deepestAt(Double.parseDouble(lon), Double.parseDouble(lat), region);
                if (at != null) {
                    region = at;
                }
            } catch (NumberFormatException ignored) {
                // no usable point: the code alone answers
            }
        }
        if (region == null) {
            throw new Store.Fail(0, "未找到区划：" + code);
        }
        String[] keys = {"省", "市", "县", "乡", "村"};
        JsonObject out = new JsonObject();
        for (String k : keys) {
            out.addProperty(k, "");
        }
        out.addProperty("街道", "");
        out.addProperty("城乡分类码", "");
        for (JsonObject r : geo.chain(region)) {
            int depth = Geo.depth(Geo.pad12(Store.s(r, "code")));
            String name = Store.nvl(Store.s(r, "name"));
            out.addProperty(keys[depth], name);
        }
        out.addProperty("城乡分类码", Store.nvl(Store.s(region, "cxfl")));
        return out;
    }

    /** [{field,value}] for the court address fields, from the deepest region holding the point. */
    private String xzqhByCoordinate(String lat, String lon) {
        JsonObject region;
        try {
            region = store.geo.deepestAt(Double.parseDouble(lon), Double.parseDouble(lat), null);
        } catch (RuntimeException e) {
            return Json.nodeFail("坐标格式错误");
        }
        if (region == null) {
            return Json.nodeFail("该坐标不在已知区划内");
        }
        JsonArray rows = new JsonArray();
        rows.add(field("cd_area_code", Geo.pad12(Store.s(region, "code"))));
        for (JsonObject r : store.geo.chain(region)) {
            rows.add(field("cd_cddz_" + (Geo.depth(Geo.pad12(Store.s(r, "code"))) + 1), Store.s(r, "name")));
        }
        return Json.node("", rows);
    }

    private static JsonObject field(String field, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("field", field);
        o.addProperty("value", value);
        return o;
    }

    /** Multipart isPic, wjtjr and one "file" part per photo → {status:200,result:[ImageUploadBean]}. */
    String upload(Req r) {
        if (r.files.isEmpty()) {
            return Json.javaMessage(400, "没有上传文件");
        }
        JsonArray beans = new JsonArray();
        for (Req.Part p : r.files) {
            beans.add(store.storeUpload(decodeName(p.fileName), p.contentType, p.bytes, r.param("wjtjr")));
        }
        return Json.java(beans);
    }

    /** POST area_code (2-digit province), qr (the scanned text) → {status:200,result:DCDWBean part}. */
    String creditQrParse(Req r) {
        try {
            return Json.java(store.unitByQr(r.param("area_code"), r.param("qr")));
        } catch (Store.Fail f) {
            return Json.javaMessage(f.status, f.getMessage());
        }
    }

    private static String decodeName(String name) {
        try {
            return URLDecoder.decode(name, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return name;
        }
    }
}
