package stubs.chuangye;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server side (see ChuangyeServer): one call to the chuangye API stand-in, with its query,
 * JSON, form and multipart fields and the signed-in account.
 */
public final class Request {
    public final ChuangyeServer server;
    public final String method;
    /** Without the leading slash, as ApiService writes it: "user/info". */
    public final String path;
    public final Map<String, String> query;
    public final byte[] body;
    private final HttpExchange exchange;
    /** The account of the Bearer token; null on the open (No-Auth) paths. */
    public Accounts.Account user;
    private JsonObject json;
    private Map<String, String> form;
    private Map<String, byte[]> parts;
    /** Every multipart part in order, as name and content (a name can repeat). */
    private final List<Map.Entry<String, byte[]>> partList = new ArrayList<>();

    Request(ChuangyeServer server, HttpExchange ex) throws IOException {
        this.server = server;
        this.exchange = ex;
        this.method = ex.getRequestMethod();
        this.path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        this.query = decodeForm(ex.getRequestURI().getRawQuery());
        this.body = readAll(ex.getRequestBody());
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    String bearer() {
        String auth = header("Authorization");
        return auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
    }

    /** The JSON body ({} when there is none). */
    public JsonObject json() {
        if (json == null) {
            String type = header("Content-Type");
            JsonElement e = null;
            if (type != null && type.contains("json") && body.length > 0) {
                e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            }
            json = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
        return json;
    }

    /** A field from the query, the form, the JSON body or a multipart text part; null if absent. */
    public String param(String name) {
        if (query.containsKey(name)) return query.get(name);
        if (form().containsKey(name)) return form().get(name);
        JsonElement e = json().get(name);
        if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        byte[] part = parts().get(name);
        return part == null ? null : new String(part, StandardCharsets.UTF_8);
    }

    /** Like param, "" when absent. */
    public String text(String name) {
        String v = param(name);
        return v == null ? "" : v.trim();
    }

    public long number(String name, long fallback) {
        try {
            return Long.parseLong(text(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The content of a multipart part (file or text); null if absent. */
    public byte[] part(String name) {
        return parts().get(name);
    }

    /** The contents of all parts with this name (e.g. several "file" parts), in order. */
    public List<byte[]> parts(String name) {
        parts();
        List<byte[]> out = new ArrayList<>();
        for (Map.Entry<String, byte[]> e : partList) if (e.getKey().equals(name)) out.add(e.getValue());
        return out;
    }

    private Map<String, String> form() {
        if (form == null) {
            String type = header("Content-Type");
            form = type != null && type.startsWith("application/x-www-form-urlencoded")
                    ? decodeForm(new String(body, StandardCharsets.UTF_8)) : new HashMap<>();
        }
        return form;
    }

    private Map<String, byte[]> parts() {
        if (parts == null) {
            parts = new HashMap<>();
            String type = header("Content-Type");
            int b = type == null || !type.startsWith("multipart/") ? -1 : type.indexOf("boundary=");
            if (b >= 0) {
                String text = new String(body, StandardCharsets.ISO_8859_1);
                for (String chunk : text.split("--" + type.substring(b + 9).replace("\"", ""))) {
                    int end = chunk.indexOf("\r\n\r\n");
                    int n = chunk.indexOf("name=\"");
                    if (end < 0 || n < 0 || n > end) continue;
                    String name = chunk.substring(n + 6, chunk.indexOf('"', n + 6));
                    String content = chunk.substring(end + 4, Math.max(end + 4, chunk.length() - 2));
                    parts.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                    partList.add(new AbstractMap.SimpleEntry<>(name, parts.get(name)));
                }
            }
        }
        return parts;
    }

    private static Map<String, String> decodeForm(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                out.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException ignored) {
            }
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
