/*
 * Stand-in for the app's backend service (the host that net.ellazo.ApiClient posts to, and the
 * WebSocket behind the api_url its room and chat replies give), which can't be had. A small
 * working replacement for local runs and tests: every endpoint the app's code calls, state kept
 * in memory, replies computed from that state. Listens on 127.0.0.1 only.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP side: POST form or multipart to an API path gives a JSON object; GET /img/{key} gives an
 * image. A path may end in /vcode/695 (multipart uploads), which is stripped before routing.
 */
public final class BackendServer {

    /** One API endpoint. The caller is already authenticated unless the path is public. */
    interface Handler {
        JsonObject handle(Req r);
    }

    /** Paths that need no login: the login paths themselves and the public texts. */
    private static final Set<String> PUBLIC = Set.of(
            "/encontros/mindex3", "/login/mlsms", "/login/memail", "/login/mcpaises",
            "/login/mremover", "/termos/mindex4", "/politica/mindex4");

    final Store store = new Store();
    final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;
    private WsHub ws;
    private ExecutorService pool;

    public static void main(String[] args) throws Exception {
        // The WebSocket library logs through SLF4J; without a logging backend, keep it quiet.
        if (System.getProperty("slf4j.internal.verbosity") == null) {
            System.setProperty("slf4j.internal.verbosity", "ERROR");
        }
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer s = start(port);
        System.out.println("listening on " + s.baseUrl());
    }

    /**
     * Starts both servers: HTTP on the given port (0 picks a free one) and the WebSocket on
     * port + 1 (or a free port when port is 0).
     */
    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.store.baseUrl = "http://127.0.0.1:" + s.http.getAddress().getPort();
        s.store.loadSeed(Path.of(System.getProperty("stubserver.seed", "stubs/server/seed.json")));
        s.ws = new WsHub(s.store, port == 0 ? 0 : port + 1);
        try {
            s.ws.startAndWait();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        new AccountApi(s.store, s.ws).register(s.routes);
        new SocialApi(s.store, s.ws).register(s.routes);
        new ChatApi(s.store, s.ws).register(s.routes);
        new GroupApi(s.store, s.ws).register(s.routes);
        new ReceivedApi(s.store, s.ws).register(s.routes);
        s.pool = Executors.newFixedThreadPool(8);
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return store.baseUrl;
    }

    /** Puts a build in the store as the newest release; later login replies announce it. */
    public void publishRelease(int vcode, String version) {
        synchronized (store) {
            store.latestVcode = vcode;
            store.latestVersion = version;
        }
    }

    /** Asks a user's app to run storage commands (clear_coil, clear_cache, cache_dirs) at its next login. */
    public void sendCacheCommands(String userId, String... commands) {
        synchronized (store) {
            store.needUser(userId).cacheCommands.addAll(java.util.List.of(commands));
        }
    }

    /** Sets the seconds between interstitial ads the home lists ask for; 0 asks for none. */
    public void setInterstitialSeconds(int seconds) {
        synchronized (store) {
            store.interstitialSeconds = seconds;
        }
    }

    /** The WebSocket port the api_url values point at. */
    public int wsPort() {
        return ws.getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try {
            ws.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/") && ex.getRequestMethod().equals("GET")) {
                serveImage(ex, path.substring(5));
                return;
            }
            if (path.startsWith("/game/") && ex.getRequestMethod().equals("GET")) {
                // A game room's page: a game server can't be had, so this plain page only asks the
                // app (through its bridge) for a rating.
                send(ex, 200, "text/html; charset=utf-8", ("<html><body><h3>Game</h3>"
                        + "<button onclick=\"Android.rate()\">Rate</button></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            path = path.replaceFirst("/vcode/\\d+/?$", "");
            if (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            Handler h = routes.get(path);
            JsonObject reply;
            int status = 200;
            if (h == null) {
                status = 404;
                reply = Req.obj("error", "not_found", "msg", "no endpoint " + path);
            } else {
                reply = call(h, path, ex);
            }
            send(ex, status, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject call(Handler h, String path, HttpExchange ex) {
        try {
            Req r = Req.parse(path, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody());
            synchronized (store) {
                if (!PUBLIC.contains(path)) {
                    r.user = authenticate(r);
                }
                return h.handle(r);
            }
        } catch (Req.ApiError e) {
            return Req.obj("error", e.code, "msg", e.getMessage());
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            return Req.obj("error", "server", "msg", String.valueOf(e));
        }
    }

    /**
     * The token names the caller. The id sent with it must be the same user: id_admin when
     * present (where meuid names the target), else meuid, else id_face.
     */
    private Store.User authenticate(Req r) {
        String token = r.str("token");
        Store.User u = token == null ? null : store.byToken.get(token);
        if (u == null || u.deleted) {
            throw new Req.ApiError("token", "unknown or missing token");
        }
        String claimed = r.str("id_admin") != null ? r.str("id_admin") : r.str("meuid") != null ? r.str("meuid") : r.str("id_face");
        if (claimed != null && !claimed.equals(u.id)) {
            throw new Req.ApiError("token", "token does not belong to user " + claimed);
        }
        if (u.totalBlockedAt > 0) {
            throw new Req.ApiError("blocked", "account blocked");
        }
        u.lastSeen = Store.now();
        return u;
    }

    private void serveImage(HttpExchange ex, String key) throws IOException {
        Store.Image img;
        synchronized (store) {
            img = store.images.get(key);
        }
        if (img == null) {
            send(ex, 404, "text/plain", "no image".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, img.type(), img.data());
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
