package stubs.sahar;

import android.content.Context;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the sahar API server (org.welvelio.android.sahar.network.api.*): an in-memory server on
 * 127.0.0.1 at a free port. Every endpoint answers the envelope {code, msg, data} (code 0 = success);
 * a failed check answers code 1 and its message. Paths are "area/method", the Retrofit method names.
 *
 * Each area registers its endpoints from its own file: a class with {@code static void register(SaharApiServer s)}
 * calling {@link #on(String, Endpoint)}, plus one line in {@link #MODULES}.
 */
public final class SaharApiServer {

    /** One line per area's endpoints file. */
    private static final Module[] MODULES = {
            SaharAccounts::register,
            SaharFiles::register,
            SaharUserCenter::register,
            SaharPoints::register,
            SaharResume::register,
            SaharTodos::register,
            WorkEndpoints::register,
            HomeEndpoints::register,
            SaharRecruitment::register,
            SaharRegions::register,
            SaharStudy::register,
            SaharWages::register,
            SaharMessages::register,
            SaharPayroll::register,
            SaharOrders::register,
            SaharHealth::register,
            SaharMeetings::register,
    };

    public interface Module {
        void register(SaharApiServer server);
    }

    /** Answers one request; what it returns is the envelope's data (see {@link #raw}). */
    public interface Endpoint {
        Object handle(Request request);
    }

    /** A request's parameters (query, form fields, text parts, JSON body) and who sent it. */
    public static final class Request {
        public final String path;
        public final Map<String, String> params;
        public final String body;
        public final Map<String, byte[]> files;
        public final SaharAccounts.Account account;

        Request(String path, Map<String, String> params, String body, Map<String, byte[]> files, SaharAccounts.Account account) {
            this.path = path;
            this.params = params;
            this.body = body;
            this.files = files;
            this.account = account;
        }

        public String get(String name) {
            return params.get(name);
        }

        public long getLong(String name, long def) {
            String v = params.get(name);
            try {
                return v == null || v.isEmpty() ? def : Long.parseLong(v);
            } catch (NumberFormatException e) {
                throw new Failure("参数错误: " + name);
            }
        }

        public int getInt(String name, int def) {
            return (int) getLong(name, def);
        }

        /** The signed-in account; fails with "请先登录" when there is none. */
        public SaharAccounts.Account user() {
            if (account == null) {
                throw new Failure(401, "请先登录");
            }
            return account;
        }
    }

    /** Thrown by an endpoint: the envelope gets this code and message. */
    public static final class Failure extends RuntimeException {
        public final int code;

        public Failure(String msg) {
            this(1, msg);
        }

        public Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Data that is the whole envelope body (e.g. UploadBean {code, msg, url}), not wrapped in data. */
    public static Map<String, Object> raw(Map<String, Object> body) {
        body.put("__raw", true);
        return body;
    }

    private static SaharApiServer instance;

    public final Gson gson = new Gson();
    public final SaharAccounts accounts = new SaharAccounts();
    public final SaharFiles files = new SaharFiles();
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private HttpServer server;

    /** Starts the server once and points the program's setting (app_config/base_url) at it. */
    public static synchronized SaharApiServer start(Context context) {
        if (instance == null) {
            SaharApiServer s = new SaharApiServer();
            for (Module m : MODULES) {
                m.register(s);
            }
            s.listen();
            instance = s;
        }
        if (context != null) {
            context.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit()
                    .putString("base_url", instance.baseUrl()).commit();
        }
        return instance;
    }

    public static synchronized SaharApiServer get() {
        return instance;
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** The endpoint registered for a path so far (an area that registers later can wrap it). */
    public Endpoint endpoint(String path) {
        return endpoints.get(path);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void listen() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::serve);
        server.start();
    }

    private void serve(HttpExchange ex) throws IOException {
        Map<String, Object> reply;
        int status = 200;
        if (files.serve(ex)) {
            return;
        }
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] bytes = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, byte[]> files = new LinkedHashMap<>();
            String body = new String(bytes, StandardCharsets.UTF_8);
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(body, params);
            } else if (type != null && type.startsWith("multipart/")) {
                parseMultipart(bytes, type.substring(type.indexOf("boundary=") + 9), params, files);
            }
            String token = ex.getRequestHeaders().getFirst("token");
            if (token == null) {
                token = params.get("token");
            }
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                status = 404;
                reply = envelope(404, "没有这个接口: " + path, null);
            } else {
                Object data = endpoint.handle(new Request(path, params, body, files, accounts.byToken(token)));
                if (data instanceof Map && ((Map<?, ?>) data).remove("__raw") != null) {
                    //noinspection unchecked
                    reply = (Map<String, Object>) data;
                } else {
                    reply = envelope(0, "成功", data);
                }
            }
        } catch (Failure f) {
            reply = envelope(f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            status = 500;
            reply = envelope(500, String.valueOf(e), null);
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            into.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    /** Text parts go to params, parts with a filename to files. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            byte[] data = content.getBytes(StandardCharsets.ISO_8859_1);
            if (filename != null) {
                files.put(filename, data);
            } else if (name != null) {
                params.put(name, new String(data, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(key + "=\"");
        if (i < 0) {
            return null;
        }
        int start = i + key.length() + 2;
        return head.substring(start, head.indexOf('"', start));
    }
}
