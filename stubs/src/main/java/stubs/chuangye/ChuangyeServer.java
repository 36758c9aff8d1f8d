package stubs.chuangye;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the chuangye API server (base https://api.example/): an in-memory HTTPS server on
 * 127.0.0.1 (certificate for 127.0.0.1 in localhost.p12, which this JVM is made to trust) that answers the network.ApiService calls with the envelope {code, message, data, cursor}.
 * Each area keeps its endpoints and its state in its own Endpoints class, registered in ENDPOINTS.
 */
public final class ChuangyeServer {

    /** One line per area; an area registers its paths in Endpoints.register. */
    private static List<Endpoints> endpoints() {
        return Arrays.asList(
                new AuthEndpoints(),
                new UserEndpoints(),
                new ConfigEndpoints(),
                new AdEndpoints(),
                new GameEndpoints(),
                new ProjectEndpoints(),
                new InboxEndpoints(),
                new WalletEndpoints(),
                new WelfareEndpoints(),
                new VoiceEndpoints(),
                new ForumEndpoints(),
                new CommunityEndpoints(),
                new DemandEndpoints(),
                new PondEndpoints(),
                new DramaEndpoints(),
                new PluginEndpoints());
    }

    /** An area's endpoints: register adds its paths (get/post/put/delete, or the open* forms). */
    public interface Endpoints {
        void register(ChuangyeServer server);
    }

    /** Answers one call: the returned object becomes data (null is allowed); see Paged and Raw. */
    public interface Handler {
        Object handle(Request request) throws ApiError;
    }

    /** A business error: {code, message} (code "401" is also sent as HTTP 401). */
    public static class ApiError extends Exception {
        public final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }

        public ApiError(String message) {
            this("400", message);
        }
    }

    /** data with a cursor {after} for paged lists. */
    public static class Paged {
        public final Object data;
        public final String after;

        public Paged(Object data, String after) {
            this.data = data;
            this.after = after;
        }
    }

    /** A body outside the envelope (a bare JSON object, a zip, a page). */
    public static class Raw {
        public final String contentType;
        public final byte[] body;

        public Raw(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }

        public static Raw json(Object value) {
            return new Raw("application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static ChuangyeServer running;

    public final Accounts accounts = new Accounts();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();
    private final Map<Class<?>, Endpoints> areas = new HashMap<>();
    private HttpsServer http;

    /** Starts the server once (127.0.0.1, a free port) and returns it. */
    public static synchronized ChuangyeServer start() throws IOException {
        if (running == null) {
            ChuangyeServer server = new ChuangyeServer();
            for (Endpoints e : endpoints()) {
                server.areas.put(e.getClass(), e);
                e.register(server);
            }
            server.http = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.http.setHttpsConfigurator(new HttpsConfigurator(tls()));
            server.http.createContext("/", server::serve);
            server.http.start();
            running = server;
        }
        return running;
    }

    public static synchronized ChuangyeServer get() {
        return running;
    }

    public String baseUrl() {
        return "https://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /**
     * The server's TLS context; the same store (it also holds the certificate as a trusted entry)
     * becomes this JVM's trust store, so the program's clients accept the server as they would the
     * real one (the program downloads plug-ins over HTTPS only).
     */
    private static SSLContext tls() throws IOException {
        char[] password = "stubpass".toCharArray();
        File store = File.createTempFile("stub-tls", ".p12");
        store.deleteOnExit();
        try (InputStream in = ChuangyeServer.class.getResourceAsStream("localhost.p12")) {
            Files.copy(in, store.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "stubpass");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        try {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(store.toPath())) {
                keys.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Another area's endpoints (and their state). */
    @SuppressWarnings("unchecked")
    public <T extends Endpoints> T area(Class<T> type) {
        return (T) areas.get(type);
    }

    public void get(String path, Handler h) { route("GET", path, h, false); }
    public void post(String path, Handler h) { route("POST", path, h, false); }
    public void put(String path, Handler h) { route("PUT", path, h, false); }
    public void delete(String path, Handler h) { route("DELETE", path, h, false); }
    /** Without a signed-in user (the No-Auth calls). */
    public void openGet(String path, Handler h) { route("GET", path, h, true); }
    public void openPost(String path, Handler h) { route("POST", path, h, true); }

    private void route(String method, String path, Handler h, boolean noAuth) {
        // one owner per path: a second area registering it would silently replace the first
        if (routes.put(method + " " + path, h) != null) throw new IllegalStateException("two handlers for " + method + " " + path);
        open.put(method + " " + path, noAuth);
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object reply;
        try {
            Request req = new Request(this, ex);
            String key = req.method + " " + req.path;
            Handler h = routes.get(key);
            if (h == null) {
                status = 404;
                reply = envelope("404", "接口不存在: " + key, null, null);
            } else {
                if (!open.get(key)) {
                    req.user = accounts.byToken(req.bearer());
                    if (req.user == null) {
                        throw new ApiError("401", "登录已失效");
                    }
                }
                Object out = h.handle(req);
                if (out instanceof Raw) {
                    send(ex, 200, (Raw) out);
                    return;
                }
                reply = out instanceof Paged
                        ? envelope("200001", "ok", ((Paged) out).data, ((Paged) out).after)
                        : envelope("200001", "ok", out, null);
            }
        } catch (ApiError e) {
            status = "401".equals(e.code) ? 401 : 200;
            reply = envelope(e.code, e.getMessage(), null, null);
        } catch (RuntimeException e) {
            status = 500;
            reply = envelope("500", String.valueOf(e), null, null);
        }
        send(ex, status, Raw.json(reply));
    }

    private static Map<String, Object> envelope(String code, String message, Object data, String after) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("data", data);
        if (after != null) {
            m.put("cursor", java.util.Collections.singletonMap("after", after));
        }
        return m;
    }

    private static void send(HttpExchange ex, int status, Raw raw) throws IOException {
        ex.getResponseHeaders().set("Content-Type", raw.contentType);
        ex.sendResponseHeaders(status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(raw.body);
        }
    }
}
