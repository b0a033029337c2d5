package mdc.gxsn.com.sortfielddatacollection;

import static org.junit.Assert.assertTrue;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.DCDWBean;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.OkGoHelper;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.ResultNodeUtils;
import stub.server.StubServer;

/**
 * Starts the stand-in server (stubs/server) once per JVM and points the app at it: every HTTP request
 * goes to it through the default ProxySelector, and the MQTT stand-in takes its broker from "mqtt.broker.url".
 * Call it before the app's Application is created (from @BeforeClass).
 */
public final class StandIn {

    private static final String PORT_PROPERTY = "stub.server.httpPort";

    /** While true, requests to the app's hosts fail to connect, as on a device without network. */
    static volatile boolean offline;

    private StandIn() {
    }

    /** The stand-in server's HTTP port; starts the server on first use. */
    public static synchronized int start() {
        String running = System.getProperty(PORT_PROPERTY);
        if (running == null) {
            StubServer server = StubServer.start(0, 0);
            running = String.valueOf(server.getHttpPort());
            System.setProperty(PORT_PROPERTY, running);
            System.setProperty("mqtt.broker.url", "tcp://127.0.0.1:" + server.getMqttPort());
        }
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", Integer.parseInt(running)));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String host = uri.getHost();
                boolean local = "127.0.0.1".equals(host) || "localhost".equals(host);
                return Collections.singletonList(local ? Proxy.NO_PROXY
                        : offline ? new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)) : proxy);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
        return Integer.parseInt(running);
    }

    /** Sends one request to the stand-in (the body, when there is one, form-encoded) and returns the connection for its answer. */
    public static HttpURLConnection send(String method, String path, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + start() + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return c;
    }

    /** Sends one request to the stand-in as {@link #send} does and returns the answer's text. */
    public static String call(String method, String path, String body) {
        try (InputStream in = send(method, path, body).getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.next();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Uploads the unit with the app's own client, as the unit form sends it; returns the server's copy. */
    public static DCDWBean uploadUnit(DCDWBean unit) {
        DCDWBean[] saved = new DCDWBean[1];
        OkGoHelper.getInstance().createOrUpdateDcdwInfo(unit, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                saved[0] = (DCDWBean) ResultNodeUtils.getSingleDataFromJson(response.body(), DCDWBean.class).getData();
            }
        });
        assertTrue(AppDriver.idleUntil(() -> saved[0] != null, 10000));
        return saved[0];
    }
}
