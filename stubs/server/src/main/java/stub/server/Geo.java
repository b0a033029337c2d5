// Part of the stand-in server for the app's back ends: the region table with its GeoJSON areas.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Regions {code, name, [cxfl], geometry} with 6-digit (province "110000", city "110100", county
 * "110101"), 9-digit (township) or 12-digit (village) codes. A code the app sends is compared
 * padded with zeros to 12 digits, so "110101000000" names the county 110101.
 */
final class Geo {

    private final List<JsonObject> regions;

    Geo(List<JsonObject> regions) {
        this.regions = regions;
    }

    static String pad12(String code) {
        StringBuilder b = new StringBuilder(code == null ? "" : code.trim());
        while (b.length() < 12) {
            b.append('0');
        }
        return b.toString();
    }

    /** The code of the level above: village → township → county → city → province; null above that. */
    static String parent(String code) {
        String p = pad12(code);
        if (!p.endsWith("000")) {
            return p.substring(0, 9) + "000";
        }
        if (!p.endsWith("000000")) {
            return p.substring(0, 6) + "000000";
        }
        if (!p.substring(4).equals("00000000")) {
            return p.substring(0, 4) + "00000000";
        }
        if (!p.substring(2).equals("0000000000")) {
            return p.substring(0, 2) + "0000000000";
        }
        return null;
    }

    synchronized JsonObject find(String code) {
        if (code == null || code.trim().isEmpty()) {
            return null;
        }
        String p = pad12(code);
        for (JsonObject r : regions) {
            if (p.equals(pad12(Store.s(r, "code")))) {
                return r;
            }
        }
        return null;
    }

    synchronized List<JsonObject> children(JsonObject region) {
        String p = pad12(Store.s(region, "code"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : regions) {
            if (r != region && p.equals(parent(Store.s(r, "code")))) {
                out.add(r);
            }
        }
        return out;
    }

    /** The region and its ancestors, province first. */
    synchronized List<JsonObject> chain(JsonObject region) {
        List<JsonObject> out = new ArrayList<>();
        String code = Store.s(region, "code");
        while (code != null) {
            JsonObject r = find(code);
            if (r != null) {
                out.add(r);
            }
            code = parent(code);
        }
        Collections.reverse(out);
        return out;
    }

    /** The deepest region whose area holds the point (within `under` when given), or null. */
    synchronized JsonObject deepestAt(double lon, double lat, JsonObject under) {
        String prefix = under == null ? "" : trimZeros(Store.s(under, "code"));
        JsonObject best = null;
        for (JsonObject r : regions) {
            String code = pad12(Store.s(r, "code"));
            if (!code.startsWith(prefix) || !contains(r.get("geometry"), lon, lat)) {
                continue;
            }
            if (best == null || depth(code) > depth(pad12(Store.s(best, "code")))) {
                best = r;
            }
        }
        return best;
    }

    private static String trimZeros(String code) {
        String p = pad12(code);
        int[] lengths = {2, 4, 6, 9, 12};
        return p.substring(0, lengths[depth(p)]);
    }

    /** 0 province, 1 city, 2 county, 3 township, 4 village (of a 12-digit code). */
    static int depth(String code12) {
        if (!code12.endsWith("000")) {
            return 4;
        }
        if (!code12.endsWith("000000")) {
            return 3;
        }
        if (!code12.substring(4).equals("00000000")) {
            return 2;
        }
        if (!code12.substring(2).equals("0000000000")) {
            return 1;
        }
        return 0;
    }

    /** A FeatureCollection with one feature per region, properties NAME and AREA_CODE. */
    static JsonObject featureCollection(List<JsonObject> regions) {
        JsonArray features = new JsonArray();
        for (JsonObject r : regions) {
            JsonObject props = new JsonObject();
            props.addProperty("NAME", Store.s(r, "name"));
            props.addProperty("AREA_CODE", Store.s(r, "code"));
            JsonObject f = new JsonObject();
            f.addProperty("type", "Feature");
            f.add("properties", props);
            f.add("geometry", r.get("geometry").deepCopy());
            features.add(f);
        }
        JsonObject fc = new JsonObject();
        fc.addProperty("type", "FeatureCollection");
        fc.add("features", features);
        return fc;
    }

    /** Point in a GeoJSON Polygon or MultiPolygon (even-odd rule, holes included). */
    static boolean contains(JsonElement geometry, double lon, double lat) {
        if (geometry == null || !geometry.isJsonObject()) {
            return false;
        }
        JsonObject g = geometry.getAsJsonObject();
        String type = Store.s(g, "type");
        JsonArray coords = g.getAsJsonArray("coordinates");
        if ("Polygon".equals(type)) {
            return inPolygon(coords, lon, lat);
        }
        if ("MultiPolygon".equals(type)) {
            for (JsonElement polygon : coords) {
                if (inPolygon(polygon.getAsJsonArray(), lon, lat)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean inPolygon(JsonArray rings, double lon, double lat) {
        boolean inside = false;
        for (JsonElement ring : rings) {
            JsonArray pts = ring.getAsJsonArray();
            for (int i = 0, j = pts.size() - 1; i < pts.size(); j = i++) {
                double xi = pts.get(i).getAsJsonArray().get(0).getAsDouble();
                double yi = pts.get(i).getAsJsonArray().get(1).getAsDouble();
                double xj = pts.get(j).getAsJsonArray().get(0).getAsDouble();
                double yj = pts.get(j).getAsJsonArray().get(1).getAsDouble();
                if ((yi > lat) != (yj > lat) && lon < (xj - xi) * (lat - yi) / (yj - yi) + xi) {
                    inside = !inside;
                }
            }
        }
        return inside;
    }
}
