// Part of the stand-in server for the app's back ends: the data it keeps in memory and the work done on it.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Users, tasks, notices, units (DCDW), courts (CD) with their FSCD rows, court codes, form
 * configuration, regions and stored files. Records are kept as JSON objects with the app's field
 * names; keys starting with "_" are the server's own and never leave it.
 */
final class Store {

    /** A request the data does not allow; the message goes back to the app. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final class StoredFile {
        final byte[] bytes;
        final String contentType;

        StoredFile(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    private static final Pattern CREDIT_CODE =
            Pattern.compile("[0-9A-HJ-NP-RTUW-Y]{2}\\d{6}[0-9A-HJ-NP-RTUW-Y]{10}");

    private final List<JsonObject> users;
    private final List<JsonObject> tasks;
    private final List<JsonObject> units;
    private final List<JsonObject> courts;
    private final List<JsonObject> fscd;
    private final List<JsonObject> notices;
    private final List<JsonObject> broadcasts;
    private final List<JsonObject> courtCodes;
    private final List<JsonObject> courtTypes;
    private final List<JsonObject> tableItems;
    private final List<JsonObject> locations = new ArrayList<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    final Geo geo;
    private long nextId;
    /** (topic, text) for every change the app hears about through MQTT. */
    private BiConsumer<String, String> publisher = (topic, text) -> { };

    Store(JsonObject seed) {
        users = list(seed, "users");
        tasks = list(seed, "tasks");
        units = list(seed, "units");
        courts = list(seed, "courts");
        fscd = list(seed, "fscd");
        notices = list(seed, "notices");
        broadcasts = list(seed, "broadcasts");
        courtCodes = list(seed, "courtCodes");
        courtTypes = list(seed, "courtTypes");
        tableItems = list(seed, "tableItems");
        geo = new Geo(list(seed, "regions"));
        long max = 0;
        for (List<JsonObject> l : Arrays.asList(users, tasks, units, courts, fscd, notices, broadcasts)) {
            for (JsonObject o : l) {
                max = Math.max(max, number(s(o, "id")));
                max = Math.max(max, number(s(o, "data_id")));
            }
        }
        nextId = max + 1;
    }

    static Store load(Path seedFile) throws IOException {
        try (Reader r = new InputStreamReader(Files.newInputStream(seedFile), StandardCharsets.UTF_8)) {
            return new Store(new JsonParser().parse(r).getAsJsonObject());
        }
    }

    void setPublisher(BiConsumer<String, String> publisher) {
        this.publisher = publisher;
    }

    // ---------------------------------------------------------------- users

    synchronized JsonObject login(String mobile, String passwordBase64) {
        JsonObject user = find(users, "mobile", mobile);
        if (user == null) {
            throw new Fail(404, "该手机号未注册");
        }
        String plain = decodeBase64(passwordBase64);
        if (plain == null || !plain.equals(s(user, "password"))) {
            throw new Fail(401, "密码错误");
        }
        return userOut(user);
    }

    /** With an id: changes the fields sent. Without: registers a new user (password "123456" unless sent). */
    synchronized JsonObject saveUser(JsonObject in) {
        String id = s(in, "id");
        JsonObject user;
        if (!empty(id)) {
            user = find(users, "id", id);
            if (user == null) {
                throw new Fail(404, "用户不存在");
            }
            String mobile = s(in, "mobile");
            if (!empty(mobile) && !mobile.equals(s(user, "mobile")) && find(users, "mobile", mobile) != null) {
                throw new Fail(400, "该手机号已注册");
            }
            merge(user, in);
        } else {
            String mobile = s(in, "mobile");
            if (empty(mobile)) {
                throw new Fail(400, "手机号不能为空");
            }
            if (find(users, "mobile", mobile) != null) {
                throw new Fail(400, "该手机号已注册");
            }
            user = new JsonObject();
            merge(user, in);
            user.addProperty("id", newId());
            user.addProperty("password", "123456");
            users.add(user);
        }
        if (in.has("password") && !in.get("password").isJsonNull()) {
            String plain = decodeBase64(s(in, "password"));
            if (empty(plain)) {
                throw new Fail(400, "密码格式错误");
            }
            user.addProperty("password", plain);
        }
        return userOut(user);
    }

    private static JsonObject userOut(JsonObject user) {
        JsonObject out = pub(user);
        out.remove("password");
        return out;
    }

    // ---------------------------------------------------------------- tasks

    synchronized List<JsonObject> tasksOf(String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : tasks) {
            if (userId != null && userId.equals(s(t, "zxr"))) {
                out.add(pub(t));
            }
        }
        return out;
    }

    /** With an id: changes the fields sent. Without: a new task for its zxr, who hears of it on task/new/<zxr>. */
    synchronized JsonObject saveTask(JsonObject in) {
        String id = s(in, "id");
        JsonObject task;
        if (!empty(id)) {
            task = find(tasks, "id", id);
            if (task == null) {
                throw new Fail(404, "任务不存在");
            }
            merge(task, in);
            task.addProperty("updated_at", now());
            return pub(task);
        }
        String zxr = s(in, "zxr");
        JsonObject executor = find(users, "id", zxr);
        if (executor == null) {
            throw new Fail(400, "执行人不存在");
        }
        task = new JsonObject();
        merge(task, in);
        task.addProperty("id", newId());
        if (empty(s(task, "zxzt"))) {
            task.addProperty("zxzt", "1");
        }
        if (empty(s(task, "zxrmc"))) {
            task.addProperty("zxrmc", s(executor, "realname"));
        }
        task.addProperty("updated_at", now());
        tasks.add(task);
        publisher.accept("task/new/" + zxr, nvl(s(task, "rwmc")));
        return pub(task);
    }

    /** checkResult 0: submitted; 1: some units or courts of the task area fail; 2: the task cannot be submitted. */
    synchronized Object[] reportTask(String taskIds, String userId) {
        List<JsonObject> toSubmit = new ArrayList<>();
        for (String id : splitList(taskIds)) {
            JsonObject task = find(tasks, "id", id);
            if (task == null) {
                return new Object[]{2, "任务不存在：" + id};
            }
            if (userId == null || !userId.equals(s(task, "zxr"))) {
                return new Object[]{2, "无权提交该任务：" + s(task, "rwmc")};
            }
            String zxzt = s(task, "zxzt");
            if ("3".equals(zxzt) || "5".equals(zxzt)) {
                return new Object[]{2, "任务已提交：" + s(task, "rwmc")};
            }
            toSubmit.add(task);
        }
        if (toSubmit.isEmpty()) {
            return new Object[]{2, "未指定任务"};
        }
        Set<String> bad = new LinkedHashSet<>();
        for (JsonObject task : toSubmit) {
            String area = nvl(s(task, "rwqhdm"));
            for (JsonObject u : units) {
                String code = nvl(s(u, "area_code"));
                if (!"1".equals(s(u, "sjzt")) || code.length() != 12 || !code.startsWith(area)) {
                    continue;
                }
                if (isIn(s(u, "shzt"), "0", "4", "6") || "3".equals(s(u, "cdcw"))) {
                    bad.add(s(u, "dwxxmc_02"));
                }
                for (JsonObject c : courts) {
                    if (s(u, "data_id").equals(s(c, "dcdw_dataid")) && "1".equals(s(c, "sjzt"))
                            && isIn(s(c, "shzt"), "0", "4", "6")) {
                        bad.add(s(u, "dwxxmc_02") + "-" + s(c, "cdmc"));
                    }
                }
            }
        }
        if (!bad.isEmpty()) {
            return new Object[]{1, "以下单位或场地未通过检查：" + String.join("、", bad)};
        }
        for (JsonObject task : toSubmit) {
            task.addProperty("zxzt", "3");
            task.addProperty("updated_user", userId);
            task.addProperty("updated_at", now());
        }
        return new Object[]{0, "提交成功"};
    }

    // ---------------------------------------------------------------- notices

    synchronized List<JsonObject> noticesOf(String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : notices) {
            if (userId != null && userId.equals(s(n, "recipients"))) {
                out.add(pub(n));
            }
        }
        out.sort((a, b) -> nvl(s(b, "cjsj")).compareTo(nvl(s(a, "cjsj"))));
        return out;
    }

    /** Broadcasts sent to everyone ("0"), to the province (first two digits) or to the department itself. */
    synchronized List<JsonObject> broadcastsFor(String departmentId) {
        String dept = nvl(departmentId);
        String province = dept.length() >= 2 ? dept.substring(0, 2) : "";
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : broadcasts) {
            String sender = s(b, "sender");
            if ("0".equals(sender) || (!province.isEmpty() && province.equals(sender)) || dept.equals(sender)) {
                out.add(pub(b));
            }
        }
        out.sort((a, b) -> nvl(s(b, "cjsj")).compareTo(nvl(s(a, "cjsj"))));
        return out;
    }

    /** Marks a personal notice (broadcast=false) or a broadcast read: {id|messageId, isread|platform}. */
    synchronized JsonObject markNotice(JsonObject in, boolean broadcast) {
        String id = first(in, "id", "messageId");
        String value = first(in, "isread", "platform");
        JsonObject n = find(broadcast ? broadcasts : notices, "id", id);
        if (n == null) {
            throw new Fail(404, "消息不存在");
        }
        n.addProperty("isread", empty(value) ? "1" : value);
        return pub(n);
    }

    synchronized void deleteNotice(String id) {
        JsonObject n = find(notices, "id", id);
        if (n == null) {
            throw new Fail(404, "消息不存在");
        }
        notices.remove(n);
    }

    /** A personal notice for in.recipients, who hears of it on task/notice/<recipients>. */
    synchronized JsonObject addNotice(JsonObject in) {
        String to = s(in, "recipients");
        if (find(users, "id", to) == null) {
            throw new Fail(400, "接收人不存在");
        }
        JsonObject n = new JsonObject();
        merge(n, in);
        n.addProperty("id", newId());
        n.addProperty("isread", "0");
        if (empty(s(n, "cjsj"))) {
            n.addProperty("cjsj", now());
        }
        notices.add(n);
        publisher.accept("task/notice/" + to, nvl(s(n, "title")));
        return pub(n);
    }

    /** A broadcast (sender "0" when not given), heard on topic/broadcast. */
    synchronized JsonObject addBroadcast(JsonObject in) {
        JsonObject b = new JsonObject();
        merge(b, in);
        b.addProperty("id", newId());
        if (empty(s(b, "sender"))) {
            b.addProperty("sender", "0");
        }
        if (empty(s(b, "cjsj"))) {
            b.addProperty("cjsj", now());
        }
        broadcasts.add(b);
        publisher.accept("topic/broadcast", nvl(s(b, "title")));
        return pub(b);
    }

    // ---------------------------------------------------------------- form configuration and codes

    /** CDZDPZ (court form rows; the unit form "DCDW" is the app's own) and CDDLB for one department. */
    synchronized JsonObject formConfig(String departmentId) {
        JsonArray items = new JsonArray();
        for (JsonObject t : tableItems) {
            if (!"DCDW".equals(s(t, "cdtype")) && forDepartment(s(t, "area_code"), departmentId)) {
                items.add(t.deepCopy());
            }
        }
        JsonArray types = new JsonArray();
        for (JsonObject t : courtTypes) {
            if (forDepartment(s(t, "area_code"), departmentId)) {
                types.add(t.deepCopy());
            }
        }
        JsonObject out = new JsonObject();
        out.add("CDZDPZ", items);
        out.add("CDDLB", types);
        return out;
    }

    private static boolean forDepartment(String areaCode, String departmentId) {
        String dept = nvl(departmentId);
        return "0".equals(areaCode) || empty(areaCode)
                || (dept.length() >= 2 && dept.substring(0, 2).equals(areaCode)) || dept.equals(areaCode);
    }

    synchronized List<JsonObject> courtCodes() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : courtCodes) {
            out.add(c.deepCopy());
        }
        return out;
    }

    // ---------------------------------------------------------------- units (DCDW)

    /** Units in use (12-digit area code) under an area, filtered by the keys of a DCDWBean JSON ("a,b" = either). */
    synchronized List<JsonObject> unitList(String areaCode, String keysJson) {
        JsonObject keys = parseObject(keysJson);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : units) {
            String code = nvl(s(u, "area_code"));
            if (code.length() == 12 && code.startsWith(nvl(areaCode)) && matches(u, keys)) {
                out.add(pub(u));
            }
        }
        return out;
    }

    /** Units in service whose name or credit code holds the keyword, under a county, by name. */
    synchronized List<JsonObject> searchUnits(String keyword, String areaCode) {
        String key = nvl(keyword).trim();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : units) {
            if ("1".equals(s(u, "sjzt")) && nvl(s(u, "area_code")).startsWith(nvl(areaCode))
                    && (nvl(s(u, "dwxxmc_02")).contains(key) || nvl(s(u, "tyshxydm_01")).contains(key))) {
                out.add(pub(u));
            }
        }
        out.sort((a, b) -> nvl(s(a, "dwxxmc_02")).compareTo(nvl(s(b, "dwxxmc_02"))));
        return out;
    }

    /** The department's base records: units in service not yet taken into a task (area code = department). */
    synchronized List<JsonObject> baseUnits(String departmentId, String op) {
        if (!"all".equals(op)) {
            throw new Fail(0, "不支持的op：" + op);
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : units) {
            if ("1".equals(s(u, "sjzt")) && nvl(departmentId).equals(s(u, "area_code"))) {
                out.add(pub(u));
            }
        }
        return out;
    }

    synchronized JsonObject unit(String dataId) {
        JsonObject u = find(units, "data_id", dataId);
        return u == null ? null : pub(u);
    }

    /**
     * {"DCDWINFO":{...}}: with a data_id changes the fields sent, without one adds a unit with a new
     * numeric data_id. A base record taken into a task (its area code becomes 12 digits) keeps a copy
     * of itself for resetDcData.
     */
    synchronized JsonObject saveUnit(JsonObject body) {
        JsonObject in = body.has("DCDWINFO") && body.get("DCDWINFO").isJsonObject()
                ? body.getAsJsonObject("DCDWINFO") : null;
        if (in == null) {
            throw new Fail(0, "缺少DCDWINFO");
        }
        String id = s(in, "data_id");
        JsonObject u;
        if (!empty(id)) {
            u = find(units, "data_id", id);
            if (u == null) {
                throw new Fail(0, "调查单位不存在：" + id);
            }
            String oldCode = nvl(s(u, "area_code"));
            String newCode = s(in, "area_code");
            if (oldCode.length() != 12 && newCode != null && newCode.length() == 12 && !u.has("_base")) {
                u.add("_base", u.deepCopy());
            }
            merge(u, in);
        } else {
            u = new JsonObject();
            u.addProperty("sfzrwh", "0"); // a new unit is maintained by nobody until it says otherwise
            merge(u, in);
            u.addProperty("data_id", newId());
            u.addProperty("sjzt", "1");
            units.add(u);
        }
        u.remove("_errors");
        u.addProperty("updated_at", now());
        return pub(u);
    }

    /** Puts units taken from the base records back as they were; their courts go to the bin. */
    synchronized void resetUnits(String dataIds) {
        List<JsonObject> found = new ArrayList<>();
        for (String id : splitList(dataIds)) {
            JsonObject u = find(units, "data_id", id);
            if (u == null) {
                throw new Fail(0, "调查单位不存在：" + id);
            }
            if (!u.has("_base")) {
                throw new Fail(0, "该单位不是底册数据，不能重置：" + s(u, "dwxxmc_02"));
            }
            found.add(u);
        }
        for (JsonObject u : found) {
            JsonObject base = u.getAsJsonObject("_base");
            for (String k : new ArrayList<>(u.keySet())) {
                u.remove(k);
            }
            merge(u, base);
            for (JsonObject c : courts) {
                if (s(u, "data_id").equals(s(c, "dcdw_dataid"))) {
                    c.addProperty("sjzt", "0");
                }
            }
        }
    }

    /** op delete → sjzt "0", restore → "1", close → "2" (waiting for cancellation, with time and reason). */
    synchronized void trashUnits(String ids, String op, boolean withCourts, String time, String reason) {
        trash(units, ids, op, time, reason, "调查单位");
        if (withCourts) {
            Set<String> idSet = new HashSet<>(splitList(ids));
            for (JsonObject c : courts) {
                if (idSet.contains(s(c, "dcdw_dataid"))) {
                    setTrashState(c, op, time, reason);
                }
            }
        }
    }

    synchronized void trashCourts(String ids, String op, String time, String reason) {
        trash(courts, ids, op, time, reason, "场地");
    }

    private void trash(List<JsonObject> records, String ids, String op, String time, String reason, String what) {
        if (!isIn(op, "delete", "restore", "close")) {
            throw new Fail(0, "不支持的op：" + op);
        }
        List<JsonObject> found = new ArrayList<>();
        for (String id : splitList(ids)) {
            JsonObject r = find(records, "data_id", id);
            if (r == null) {
                throw new Fail(0, what + "不存在：" + id);
            }
            found.add(r);
        }
        if (found.isEmpty()) {
            throw new Fail(0, "未指定" + what);
        }
        for (JsonObject r : found) {
            setTrashState(r, op, time, reason);
        }
    }

    private static void setTrashState(JsonObject r, String op, String time, String reason) {
        switch (op) {
            case "delete":
                r.addProperty("sjzt", "0");
                break;
            case "restore":
                r.addProperty("sjzt", "1");
                break;
            default:
                r.addProperty("sjzt", "2");
                r.addProperty("zxTime", nvl(time));
                r.addProperty("zxReason", nvl(reason));
        }
        r.addProperty("updated_at", now());
    }

    /** The registry part of the unit whose credit code the QR text holds, within the province. */
    synchronized JsonObject unitByQr(String provinceCode, String qr) {
        Matcher m = CREDIT_CODE.matcher(nvl(qr).toUpperCase());
        if (!m.find()) {
            throw new Fail(400, "二维码中没有统一社会信用代码");
        }
        String code = m.group();
        for (JsonObject u : units) {
            if (code.equals(s(u, "tyshxydm_01")) && nvl(s(u, "area_code")).startsWith(nvl(provinceCode))) {
                JsonObject out = new JsonObject();
                for (String k : new String[]{"tyshxydm_01", "dwxxmc_02", "fddbr_03", "dwlxdh_04"}) {
                    if (u.has(k)) {
                        out.add(k, u.get(k).deepCopy());
                    }
                }
                return out;
            }
        }
        throw new Fail(404, "本省未找到统一社会信用代码为" + code + "的单位");
    }

    // ---------------------------------------------------------------- courts (CD) and FSCD rows

    synchronized List<JsonObject> courtList(String keysJson) {
        JsonObject keys = parseObject(keysJson);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : courts) {
            if (matches(c, keys)) {
                out.add(courtOut(c));
            }
        }
        return out;
    }

    synchronized JsonObject court(String dataId) {
        JsonObject c = find(courts, "data_id", dataId);
        return c == null ? null : courtOut(c);
    }

    private JsonObject courtOut(JsonObject c) {
        JsonObject out = pub(c);
        JsonArray rows = new JsonArray();
        for (JsonObject f : fscd) {
            if (s(c, "data_id").equals(s(f, "sscd_data_id"))) {
                rows.add(pub(f));
            }
        }
        out.add("fscdlist", rows);
        return out;
    }

    /**
     * {"CDINFO":{court with its custom fields flattened},"FSCDLIST":[...],"FJLIST":[...]}: custom
     * fields (form rows whose area_code is not "0") go back into zdyzb, FSCDLIST replaces the court's
     * rows, FJLIST's stored paths become fjlist.
     */
    synchronized JsonObject saveCourt(JsonObject body) {
        JsonObject in = body.has("CDINFO") && body.get("CDINFO").isJsonObject() ? body.getAsJsonObject("CDINFO") : null;
        if (in == null) {
            throw new Fail(0, "缺少CDINFO");
        }
        in = in.deepCopy();
        String unitId = s(in, "dcdw_dataid");
        String id = s(in, "data_id");
        JsonObject c = empty(id) ? null : find(courts, "data_id", id);
        if (!empty(id) && c == null) {
            throw new Fail(0, "场地不存在：" + id);
        }
        if (c != null && empty(unitId)) {
            unitId = s(c, "dcdw_dataid");
        }
        JsonObject unit = find(units, "data_id", unitId);
        if (unit == null) {
            throw new Fail(0, "所属调查单位不存在，请先上传调查单位");
        }
        Set<String> custom = new HashSet<>();
        for (JsonObject t : tableItems) {
            String area = s(t, "area_code");
            if (!empty(area) && !"0".equals(area) && !"DCDW".equals(s(t, "cdtype"))) {
                custom.add(s(t, "field"));
            }
        }
        JsonObject zdyzb = c == null ? new JsonObject() : parseObject(s(c, "zdyzb"));
        for (String k : new ArrayList<>(in.keySet())) {
            if (custom.contains(k)) {
                JsonElement v = in.remove(k);
                zdyzb.add(k, v.isJsonNull() ? new JsonPrimitive("") : v);
            }
        }
        in.remove("zdyzb");
        in.remove("fscdlist");
        if (c == null) {
            c = new JsonObject();
            merge(c, in);
            c.addProperty("data_id", newId());
            c.addProperty("sjzt", "1");
            c.addProperty("created_at", now());
            courts.add(c);
        } else {
            merge(c, in);
        }
        c.addProperty("dcdw_dataid", unitId);
        c.addProperty("zdyzb", zdyzb.size() == 0 ? "" : zdyzb.toString());
        c.addProperty("updated_at", now());
        c.remove("_errors");
        if (body.has("FJLIST") && body.get("FJLIST").isJsonArray()) {
            List<String> paths = new ArrayList<>();
            for (JsonElement e : body.getAsJsonArray("FJLIST")) {
                String p = e.isJsonObject() ? s(e.getAsJsonObject(), "wjlj") : null;
                if (!empty(p)) {
                    paths.add(p);
                }
            }
            c.addProperty("fjlist", String.join(",", paths));
        } else {
            c.addProperty("fjlist", "");
        }
        if (body.has("FSCDLIST") && body.get("FSCDLIST").isJsonArray()) {
            String courtId = s(c, "data_id");
            List<JsonObject> old = new ArrayList<>();
            for (JsonObject f : fscd) {
                if (courtId.equals(s(f, "sscd_data_id"))) {
                    old.add(f);
                }
            }
            fscd.removeAll(old);
            for (JsonElement e : body.getAsJsonArray("FSCDLIST")) {
                if (!e.isJsonObject()) {
                    continue;
                }
                JsonObject row = new JsonObject();
                merge(row, e.getAsJsonObject());
                String rowId = s(row, "data_id");
                if (empty(rowId) || find(old, "data_id", rowId) == null) {
                    row.addProperty("data_id", newId());
                }
                row.addProperty("sscd_data_id", courtId);
                row.addProperty("sscd_cdtype", s(c, "cdtype"));
                fscd.add(row);
            }
        }
        refreshUnitCourtErrorTag(unit);
        return courtOut(c);
    }

    /** cdcw "3" while a court of the unit fails its check, "2" once none does. */
    private void refreshUnitCourtErrorTag(JsonObject unit) {
        boolean failing = false;
        for (JsonObject c : courts) {
            if (s(unit, "data_id").equals(s(c, "dcdw_dataid")) && "1".equals(s(c, "sjzt")) && "4".equals(s(c, "shzt"))) {
                failing = true;
            }
        }
        if (failing) {
            unit.addProperty("cdcw", "3");
        } else if ("3".equals(s(unit, "cdcw"))) {
            unit.addProperty("cdcw", "2");
        }
    }

    // ---------------------------------------------------------------- checks

    /** Marks a unit (type "1") or a court ("2") as failing its check, heard on task/checkerror/<user>. */
    synchronized JsonObject markCheckError(JsonObject in) {
        String type = s(in, "type");
        String id = s(in, "data_id");
        JsonObject r = find("2".equals(type) ? courts : units, "data_id", id);
        if (r == null) {
            throw new Fail(404, ("2".equals(type) ? "场地" : "调查单位") + "不存在：" + id);
        }
        JsonArray errors = in.has("errors") && in.get("errors").isJsonArray()
                ? in.getAsJsonArray("errors").deepCopy() : new JsonArray();
        r.add("_errors", errors);
        r.addProperty("shzt", "4");
        r.addProperty("updated_at", now());
        String name;
        if ("2".equals(type)) {
            JsonObject unit = find(units, "data_id", s(r, "dcdw_dataid"));
            if (unit != null) {
                refreshUnitCourtErrorTag(unit);
            }
            name = s(r, "cdmc");
        } else {
            name = s(r, "dwxxmc_02");
        }
        String user = !empty(s(r, "dcy_id")) ? s(r, "dcy_id") : s(r, "created_user");
        String text = nvl(s(in, "message"));
        if (text.isEmpty()) {
            text = nvl(name) + "审核未通过";
        }
        if (!empty(user)) {
            publisher.accept("task/checkerror/" + user, text);
        }
        return pub(r);
    }

    /** Unit: {label: [messages]} for required unit fields left empty and the errors marked on it. */
    synchronized JsonObject unitCheck(String dataId) {
        JsonObject u = find(units, "data_id", dataId);
        if (u == null) {
            throw new Fail(0, "调查单位不存在：" + dataId);
        }
        Map<String, String> labels = new LinkedHashMap<>();
        Map<String, List<String>> errors = new LinkedHashMap<>();
        for (JsonObject t : tableItems) {
            if (!"DCDW".equals(s(t, "cdtype"))) {
                continue;
            }
            labels.put(s(t, "field"), s(t, "label"));
            if ("1".equals(s(t, "require")) && empty(s(u, s(t, "field")))) {
                errors.computeIfAbsent(s(t, "label"), k -> new ArrayList<>()).add("必填项未填写");
            }
        }
        for (JsonObject e : markedErrors(u)) {
            String label = labels.containsKey(s(e, "field")) ? labels.get(s(e, "field")) : nvl(s(e, "field"));
            errors.computeIfAbsent(label, k -> new ArrayList<>()).add(nvl(s(e, "cuowuxx")));
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, List<String>> e : errors.entrySet()) {
            JsonArray msgs = new JsonArray();
            for (String m : e.getValue()) {
                msgs.add(m);
            }
            out.add(e.getKey(), msgs);
        }
        return out;
    }

    /** Court: [{field, cuowuxx}] for required form fields of its type and code left empty, and the errors marked on it. */
    synchronized List<JsonObject> courtCheck(String dataId, String cdtype) {
        JsonObject c = find(courts, "data_id", dataId);
        if (c == null) {
            throw new Fail(0, "场地不存在：" + dataId);
        }
        String type = empty(cdtype) ? s(c, "cdtype") : cdtype;
        String area = nvl(s(c, "area_code"));
        String province = area.length() >= 2 ? area.substring(0, 2) : "";
        String cddm = nvl(s(c, "cddm"));
        JsonObject zdyzb = parseObject(s(c, "zdyzb"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : tableItems) {
            String field = s(t, "field");
            String itemArea = s(t, "area_code");
            if (!"1".equals(s(t, "require")) || !"0".equals(s(t, "pid")) || empty(field) || "cdzp".equals(field)
                    || empty(s(t, "bdlx_b")) || !isIn(s(t, "cdtype"), "0", type)
                    || !isIn(itemArea, "0", province) || !showsForCode(s(t, "cddm"), cddm)) {
                continue;
            }
            boolean filled;
            if ("fxcd".equals(field) || "fscd".equals(field)) {
                filled = false;
                for (JsonObject f : fscd) {
                    if (dataId.equals(s(f, "sscd_data_id")) && s(f, "type") != null
                            && s(f, "type").equals("fxcd".equals(field) ? "1" : "2")) {
                        filled = true;
                    }
                }
            } else if ("0".equals(itemArea)) {
                filled = !empty(s(c, field));
            } else {
                filled = !empty(s(zdyzb, field));
            }
            if (!filled) {
                out.add(checkRow(field, "必填项未填写"));
            }
        }
        for (JsonObject e : markedErrors(c)) {
            out.add(checkRow(s(e, "field"), s(e, "cuowuxx")));
        }
        return out;
    }

    /** The form's own rule: no cddm, the code in the list, or a list with "-" that does not hold the code. */
    private static boolean showsForCode(String itemCddm, String code) {
        if (empty(itemCddm)) {
            return true;
        }
        if (Arrays.asList(itemCddm.split(",")).contains(code)) {
            return true;
        }
        return itemCddm.contains("-") && !itemCddm.contains(code);
    }

    private static JsonObject checkRow(String field, String message) {
        JsonObject row = new JsonObject();
        row.addProperty("field", field);
        row.addProperty("cuowuxx", message);
        return row;
    }

    private static List<JsonObject> markedErrors(JsonObject r) {
        List<JsonObject> out = new ArrayList<>();
        if (r.has("_errors") && r.get("_errors").isJsonArray()) {
            for (JsonElement e : r.getAsJsonArray("_errors")) {
                if (e.isJsonObject()) {
                    out.add(e.getAsJsonObject());
                }
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- statistics and locations

    /** The investigator's courts in service: this week's work by day, the share per court type, totals. */
    synchronized JsonObject statistics(String userId) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject c : courts) {
            boolean own = userId != null && (userId.equals(s(c, "dcy_id"))
                    || (empty(s(c, "dcy_id")) && userId.equals(s(c, "created_user"))));
            if (own && "1".equals(s(c, "sjzt"))) {
                mine.add(c);
            }
        }
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        int[] perDay = new int[7];
        for (JsonObject c : mine) {
            String at = !empty(s(c, "updated_at")) ? s(c, "updated_at") : s(c, "created_at");
            if (at != null && at.length() >= 10) {
                try {
                    long d = LocalDate.parse(at.substring(0, 10)).toEpochDay() - monday.toEpochDay();
                    if (d >= 0 && d < 7) {
                        perDay[(int) d]++;
                    }
                } catch (RuntimeException ignored) {
                    // a date the server cannot read counts on no day
                }
            }
        }
        JsonObject daily = new JsonObject();
        daily.addProperty("title", "日常调查数量情况");
        daily.addProperty("unit", "个");
        JsonArray days = new JsonArray();
        JsonArray dayCounts = new JsonArray();
        String[] names = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        for (int i = 0; i < 7; i++) {
            days.add(names[i]);
            dayCounts.add(perDay[i]);
        }
        daily.add("axisX", days);
        daily.add("data", dayCounts);

        JsonObject user = find(users, "id", userId);
        String dept = user == null ? "" : nvl(s(user, "departmentid"));
        JsonObject share = new JsonObject();
        share.addProperty("title", "体育类型整体占比情况");
        JsonArray typeNames = new JsonArray();
        JsonArray typeCounts = new JsonArray();
        for (JsonObject t : courtTypes) {
            if (!forDepartment(s(t, "area_code"), dept) || isIn(s(t, "cdtype"), "0", "8")) {
                continue;
            }
            int n = 0;
            for (JsonObject c : mine) {
                if (nvl(s(t, "cdtype")).equals(s(c, "cdtype"))) {
                    n++;
                }
            }
            typeNames.add(s(t, "cdlxmc"));
            typeCounts.add(n);
        }
        share.add("axisX", typeNames);
        share.add("data", typeCounts);

        int submitted = 0;
        for (JsonObject c : mine) {
            if (!empty(s(c, "shzt")) && !isIn(s(c, "shzt"), "0", "4", "6")) {
                submitted++;
            }
        }
        JsonArray charts = new JsonArray();
        charts.add(daily);
        charts.add(share);
        JsonArray nums = new JsonArray();
        nums.add(numStat("场地总数", mine.size()));
        nums.add(numStat("已提交数量", submitted));
        JsonObject out = new JsonObject();
        out.add("chartData", charts);
        out.add("numStatics", nums);
        return out;
    }

    private static JsonObject numStat(String title, int n) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("num", String.valueOf(n));
        return o;
    }

    synchronized void recordLocation(Map<String, String> fields) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            o.addProperty(e.getKey(), e.getValue());
        }
        o.addProperty("time", now());
        locations.add(o);
    }

    synchronized List<JsonObject> locations() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : locations) {
            out.add(o.deepCopy());
        }
        return out;
    }

    // ---------------------------------------------------------------- files

    /** Stores an uploaded file under /upload/<id><ext> and describes it as the app's ImageUploadBean. */
    synchronized JsonObject storeUpload(String fileName, String contentType, byte[] bytes, String submitter) {
        String id = newId();
        String name = nvl(fileName);
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 ? name.substring(dot) : "";
        String path = "/upload/" + id + ext;
        files.put(path, new StoredFile(bytes, contentType));
        JsonObject bean = new JsonObject();
        bean.addProperty("id", id);
        bean.addProperty("wjmc", name);
        bean.addProperty("wjlj", path);
        bean.addProperty("wjdx", String.valueOf(bytes.length));
        bean.addProperty("wjtjr", nvl(submitter));
        return bean;
    }

    synchronized void putFile(String path, byte[] bytes, String contentType) {
        files.put(path, new StoredFile(bytes, contentType));
    }

    synchronized StoredFile file(String path) {
        return files.get(path);
    }

    // ---------------------------------------------------------------- helpers

    private String newId() {
        return String.valueOf(nextId++);
    }

    private static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (seed.has(key) && seed.get(key).isJsonArray()) {
            for (JsonElement e : seed.getAsJsonArray(key)) {
                out.add(e.getAsJsonObject().deepCopy());
            }
        }
        return out;
    }

    /** Every non-empty key/value of the filter must match; a value "a,b" matches either. */
    private static boolean matches(JsonObject record, JsonObject keys) {
        for (Map.Entry<String, JsonElement> e : keys.entrySet()) {
            if (e.getValue().isJsonNull()) {
                continue;
            }
            String want = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString();
            if (!want.isEmpty() && !splitList(want).contains(nvl(s(record, e.getKey())))) {
                return false;
            }
        }
        return true;
    }

    static JsonObject parseObject(String json) {
        if (empty(json)) {
            return new JsonObject();
        }
        try {
            JsonElement e = new JsonParser().parse(json);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            throw new Fail(0, "JSON格式错误");
        }
    }

    /** A copy without the server's own "_" keys. */
    static JsonObject pub(JsonObject o) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                out.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return out;
    }

    /** Copies the non-null fields of src onto target. */
    private static void merge(JsonObject target, JsonObject src) {
        for (Map.Entry<String, JsonElement> e : src.entrySet()) {
            if (!e.getValue().isJsonNull()) {
                target.add(e.getKey(), e.getValue().deepCopy());
            }
        }
    }

    private static JsonObject find(List<JsonObject> records, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject o : records) {
            if (value.equals(s(o, key))) {
                return o;
            }
        }
        return null;
    }

    static String s(JsonObject o, String key) {
        if (o == null || key == null || !o.has(key) || o.get(key).isJsonNull()) {
            return null;
        }
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String first(JsonObject o, String... keys) {
        for (String k : keys) {
            if (!empty(s(o, k))) {
                return s(o, k);
            }
        }
        return null;
    }

    static boolean empty(String v) {
        return v == null || v.trim().isEmpty() || "null".equals(v);
    }

    static String nvl(String v) {
        return v == null ? "" : v;
    }

    private static boolean isIn(String v, String... options) {
        return v != null && Arrays.asList(options).contains(v);
    }

    static List<String> splitList(String csv) {
        List<String> out = new ArrayList<>();
        for (String p : nvl(csv).split(",")) {
            if (!p.trim().isEmpty()) {
                out.add(p.trim());
            }
        }
        return out;
    }

    private static long number(String v) {
        try {
            return v == null ? 0 : Long.parseLong(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String decodeBase64(String v) {
        if (v == null) {
            return null;
        }
        try {
            return new String(Base64.getMimeDecoder().decode(v.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
