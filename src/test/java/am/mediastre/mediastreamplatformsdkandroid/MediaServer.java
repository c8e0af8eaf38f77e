package am.mediastre.mediastreamplatformsdkandroid;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * Local HTTP server on 127.0.0.1 that stands for the embed, tracking and static hosts in the
 * tests: it answers each path with the status and body that a test routes to it, sets a cookie
 * on media info answers, and records each request with its Cookie header.
 */
final class MediaServer {
    /**
     * Maps each path to {Integer status, body}. A byte[] body is sent as is; any other object is
     * sent as its toString in UTF-8.
     */
    static final Map<String, Object[]> ROUTES = new ConcurrentHashMap<>();
    static final List<String> REQUESTS = new CopyOnWriteArrayList<>();
    static String host;

    static synchronized String start() throws IOException {
        // Started once per JVM and shared by every test, so routes and recorded requests carry
        // over from one test to the next.
        if (host == null) {
            // Port 0 lets the OS choose a free port. The real port is read back after start.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                // A request with no Cookie header is recorded with "null" after the space.
                REQUESTS.add(exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("Cookie"));
                // A path with no route gets a 404 with an empty JSON object.
                Object[] route = ROUTES.getOrDefault(path, new Object[]{404, "{}"});
                byte[] body = route[1] instanceof byte[] ? (byte[]) route[1] : route[1].toString().getBytes(StandardCharsets.UTF_8);
                if (path.endsWith(".json")) {
                    // The cookie value is the last path segment: /video/MEDIA_ID.json sets
                    // MDSTRMUID=MEDIA_ID.json, which the session request must send back.
                    exchange.getResponseHeaders().add("Set-Cookie", "MDSTRMUID=" + path.substring(path.lastIndexOf('/') + 1));
                }
                exchange.sendResponseHeaders((Integer) route[0], body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            // A cached pool serves each request on its own thread, so one slow answer does not
            // hold up the others.
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            host = "http://127.0.0.1:" + server.getAddress().getPort();
            // Set before any player runs, so PRODUCTION and the track and static hosts all point
            // here. Only the track host ends with a slash.
            System.setProperty("mediastream.embed.host", host);
            System.setProperty("mediastream.track.host", host + "/");
            System.setProperty("mediastream.static.host", host);
        }
        return host;
    }

    /**
     * Always answers 200. Put an entry into ROUTES directly to get another status.
     */
    static void route(String path, Object body) {
        ROUTES.put(path, new Object[]{200, body});
    }
}
