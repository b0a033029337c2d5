// Part of the stand-in server for the app's back ends: the Hprose methods, served with hprose-java's own server side.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import hprose.server.HproseService;
import hprose.server.ServiceContext;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Every call answers one String holding {"status":200,"result":...} or {"status":<other>,"result":"message"}.
 * Public, because hprose calls {@link #call} by reflection.
 */
public final class HproseEndpoint extends HproseService {

    private final Store store;

    HproseEndpoint(Store store) {
        this.store = store;
        try {
            addMissingMethod("call", this);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One Hprose request body in, one response body out. */
    byte[] serve(byte[] request) throws Exception {
        CompletableFuture<ByteBuffer> result = new CompletableFuture<>();
        handle(ByteBuffer.wrap(request), new ServiceContext(this) { }).done(result::complete, result::completeExceptionally);
        ByteBuffer buffer = result.get(60, TimeUnit.SECONDS);
        byte[] out = new byte[buffer.remaining()];
        buffer.get(out);
        return out;
    }

    /** Receives every method the app invokes, with its positional arguments. */
    public String call(String name, Object[] args) {
        try {
            switch (name) {
                case "loginByMobileForAppUser":
                    return Json.java(store.login(arg(args, 0), arg(args, 1)));
                case "createOrUpdateAppuserForApp":
                    return Json.java(store.saveUser(Store.parseObject(arg(args, 0))));
                case "getTbConfigAndFields":
                    return Json.java(store.formConfig(arg(args, 0)));
                case "getTaskList":
                    return Json.java(array(store.tasksOf(arg(args, 3))));
                case "createOrUpdateTask":
                    return Json.java(store.saveTask(Store.parseObject(arg(args, 0))));
                case "getYjsXtMessageList":
                    return Json.java(array(store.noticesOf(arg(args, 0))));
                case "getYjsGbMessageList":
                    return Json.java(array(store.broadcastsFor(arg(args, 0))));
                case "editSysMessage":
                    return Json.java(store.markNotice(Store.parseObject(arg(args, 0)), false));
                case "editGbMessage":
                    return Json.java(store.markNotice(Store.parseObject(arg(args, 0)), true));
                case "delXtMessageById":
                    store.deleteNotice(arg(args, 0));
                    return Json.javaMessage(200, "删除成功");
                default:
                    throw new UnsupportedOperationException("no such method: " + name);
            }
        } catch (Store.Fail f) {
            return Json.javaMessage(f.status == 0 ? 400 : f.status, f.getMessage());
        }
    }

    private static String arg(Object[] args, int i) {
        return args != null && i < args.length && args[i] != null ? String.valueOf(args[i]) : null;
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonElement e : rows) {
            a.add(e);
        }
        return a;
    }
}
