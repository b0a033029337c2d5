package mdc.gxsn.com.sortfielddatacollection;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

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
}
