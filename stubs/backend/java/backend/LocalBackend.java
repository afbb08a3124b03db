package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small working replacement for the app's server, on 127.0.0.1 and a free port. It routes by
 * path only (the app maps every host onto baseUrl()): POST /mobile/*.php with a JSON object body
 * (the added "hash" field is ignored) answers a JSON object; GET /generate_204 answers 204 with an
 * empty body; GET /images/... answers image bytes. State lives in memory, a fresh copy of the seed
 * JSON per start.
 *
 * Seed accounts (users.json): alice@example.com / alice123 and bob@example.com / bob456. The app
 * sends sha256(password + "R87xJs811PllQec") as hex; the server keeps only sha256(salt + that hex).
 *
 * Image URLs: baseUrl + "/images/seed/<name>.png" (placeholders made on demand, used by the seed
 * data) and baseUrl + "/images/uploads/<itemId>_<n>_<version>.png|jpg" (images the app uploads).
 */
public final class LocalBackend {
    interface Endpoint {
        Map<String, Object> handle(Map<String, Object> request);
    }

    private final HttpServer server;
    private final ExecutorService pool;
    private final String baseUrl;
    private final Store store;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    private volatile long lastExchange = System.currentTimeMillis();

    private LocalBackend(Path dataDir) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        store = new Store(dataDir, baseUrl);
        new Accounts(store, routes);
        new Items(store, routes);
        new Configs(store, routes);
        new Catalogue(store, routes);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "local-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::exchange);
        server.start();
    }

    /** Starts a server on dataDir's seed JSON (configs, catalogue, outside, lists, users). */
    public static LocalBackend start(Path dataDir) {
        try {
            return new LocalBackend(dataDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:PORT", no trailing slash. */
    public String baseUrl() {
        return baseUrl;
    }

    /** No request under way, and none for the last quietMillis. */
    public boolean quietFor(long quietMillis) {
        return inFlight.get() == 0 && System.currentTimeMillis() - lastExchange >= quietMillis;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        LocalBackend backend = start(Paths.get(args.length > 0 ? args[0] : "stubs/backend/data"));
        System.out.println(backend.baseUrl());
        Thread.currentThread().join();
    }

    private void exchange(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/generate_204")) {
                ex.getResponseHeaders().set("Content-Length", "0"); // the app checks contentLength == 0
                ex.sendResponseHeaders(204, -1);
                return;
            }
            if (path.startsWith("/images/")) {
                Store.Image img;
                synchronized (store) {
                    img = store.image(path);
                }
                if (img == null) {
                    send(ex, 404, Json.failed("no image at " + path));
                } else {
                    ex.getResponseHeaders().set("Content-Type", img.type);
                    ex.sendResponseHeaders(200, img.bytes.length);
                    ex.getResponseBody().write(img.bytes);
                }
                return;
            }
            Endpoint endpoint = routes.get(path);
            if (endpoint == null) {
                send(ex, 404, Json.failed("unknown path"));
                return;
            }
            Map<String, Object> request;
            try (InputStream in = ex.getRequestBody()) {
                byte[] body = in.readAllBytes();
                request = body.length == 0 ? new LinkedHashMap<>() : Json.parse(body);
            } catch (IOException e) {
                send(ex, 200, Json.failed("The request body is not a JSON object."));
                return;
            }
            byte[] reply;
            synchronized (store) {
                reply = Json.MAPPER.writeValueAsBytes(endpoint.handle(request));
            }
            send(ex, 200, reply);
        } catch (RuntimeException e) {
            send(ex, 500, Json.failed(e.toString()));
        } finally {
            ex.close();
            lastExchange = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    private static void send(HttpExchange ex, int status, Map<String, Object> body) throws IOException {
        send(ex, status, Json.MAPPER.writeValueAsBytes(body));
    }

    private static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
