// Part of the stand-in server for the app's back ends: the entry point and the one HTTP server for every host the app names.
package stub.server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * HTTP on 127.0.0.1, used as the HTTP proxy for every host the app names (requests keep the app's
 * own host names; hprose-java's client clears http.proxyHost/http.proxyPort on each call, so a
 * default ProxySelector pointing here is the setting that holds), dispatched by path: Hprose (POST "/" or "/HproseServer"), Node REST ("/api/v1/tycd/..."),
 * upload ("/file/uploadFile"), "/credit_qr_parse", "/admin/..." and stored files by GET. MQTT broker
 * on 127.0.0.1 as well. The seed comes from system property "stub.seed", else stubs/server/seed.json.
 */
public final class StubServer {

    private final Store store;
    private final HttpFront http;
    private final Broker broker;
    private final HproseEndpoint hprose;
    private final NodeApi node;
    private final int mqttPort;

    private StubServer(Store store, int httpPort, int mqttPort) throws IOException {
        this.store = store;
        this.hprose = new HproseEndpoint(store);
        this.node = new NodeApi(store);
        this.mqttPort = mqttPort == 0 ? freePort() : mqttPort;
        this.broker = new Broker(this.mqttPort);
        store.setPublisher(broker::publish);
        try {
            this.http = new HttpFront(httpPort, this::handle);
        } catch (IOException e) {
            broker.stop();
            throw e;
        }
    }

    public static StubServer start(int httpPort, int mqttPort) {
        String seed = System.getProperty("stub.seed");
        Path seedPath = seed != null ? Paths.get(seed) : Paths.get("stubs", "server", "seed.json");
        try {
            return new StubServer(Store.load(seedPath), httpPort, mqttPort);
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start: " + e, e);
        }
    }

    public int getHttpPort() {
        return http.port();
    }

    public int getMqttPort() {
        return mqttPort;
    }

    public void stop() {
        http.stop();
        broker.stop();
    }

    public static void main(String[] args) throws InterruptedException {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        int mqttPort = args.length > 1 ? Integer.parseInt(args[1]) : 18830;
        StubServer server = start(httpPort, mqttPort);
        System.out.println("stub server: HTTP 127.0.0.1:" + server.getHttpPort()
                + " (the HTTP proxy for the app's hosts), MQTT 127.0.0.1:" + server.getMqttPort());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }

    private HttpFront.Reply handle(Req r) throws Exception {
        if (r.path.startsWith("/admin/")) {
            return admin(r);
        }
        if ("POST".equals(r.method) && ("/".equals(r.path) || "/HproseServer".equals(r.path))) {
            return new HttpFront.Reply(200, "text/plain", hprose.serve(r.body));
        }
        if (r.path.startsWith(NodeApi.ROOT)) {
            String body = node.handle(r);
            return body == null ? json(404, Json.nodeFail("no such path")) : json(200, body);
        }
        if ("POST".equals(r.method) && "/file/uploadFile".equals(r.path)) {
            return json(200, node.upload(r));
        }
        if ("POST".equals(r.method) && "/credit_qr_parse".equals(r.path)) {
            return json(200, node.creditQrParse(r));
        }
        Store.StoredFile f = "GET".equals(r.method) ? store.file(r.path) : null;
        if (f != null) {
            return new HttpFront.Reply(200, f.contentType != null ? f.contentType : "application/octet-stream", f.bytes);
        }
        return json(404, Json.nodeFail("not found"));
    }

    /**
     * POST /admin/task (RWXXBean JSON), /admin/notice ({recipients,title,content,sendername}),
     * /admin/broadcast ({title,content,sendername,sender}), /admin/checkError ({type "1" unit |
     * "2" court, data_id, errors:[{field,cuowuxx}], message}) each change the stored data and publish
     * on MQTT; /admin/file?path=/x stores the body to be served by GET /x. GET /admin/locations lists
     * the positions the app recorded.
     */
    private HttpFront.Reply admin(Req r) {
        if ("GET".equals(r.method) && "/admin/locations".equals(r.path)) {
            return json(200, Json.node("", HproseEndpoint.array(store.locations())));
        }
        if (!"POST".equals(r.method)) {
            return json(405, Json.nodeFail("POST only"));
        }
        try {
            JsonObject result;
            switch (r.path) {
                case "/admin/task":
                    result = store.saveTask(Store.parseObject(r.bodyText()));
                    break;
                case "/admin/notice":
                    result = store.addNotice(Store.parseObject(r.bodyText()));
                    break;
                case "/admin/broadcast":
                    result = store.addBroadcast(Store.parseObject(r.bodyText()));
                    break;
                case "/admin/checkError":
                    result = store.markCheckError(Store.parseObject(r.bodyText()));
                    break;
                case "/admin/file": {
                    String path = r.param("path");
                    if (path == null || !path.startsWith("/")) {
                        throw new Store.Fail(0, "path must start with /");
                    }
                    store.putFile(path, r.body, r.headers.get("content-type"));
                    result = new JsonObject();
                    result.addProperty("path", path);
                    break;
                }
                default:
                    return json(404, Json.nodeFail("no such admin path"));
            }
            return json(200, Json.node("", result));
        } catch (Store.Fail f) {
            return json(400, Json.nodeFail(f.getMessage()));
        }
    }

    private static HttpFront.Reply json(int status, String body) {
        return new HttpFront.Reply(status, "application/json;charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"))) {
            return s.getLocalPort();
        }
    }
}
