package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the mini-program subscribe-message server, in memory: per signed-in user (header
 * X-Tma-Host-Sessionid) and app, the main switch and each template's switch and title. Replies
 * carry err_no (0, or 1002 when no session is sent).
 *   /subscription/query           the user's main switch and subscriptions
 *   /subscription/update          sets the main switch and switches, replies with all of them
 *   /subscription/report          records the user's answers in the subscribe dialog
 *   /subscription/template/query  dialog texts and the info of known templates
 */
public final class MiniAppSubscribeServer {
    static final int LOGIN_DENY = 1002;

    private static final class Account {
        boolean mainSwitch = true;
        final Map<String, JsonObject> subscriptions = new LinkedHashMap<>();
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final HttpServer server;

    MiniAppSubscribeServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/subscription/", this::handle);
        server.start();
    }

    String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject reply;
        String session = exchange.getRequestHeaders().getFirst("X-Tma-Host-Sessionid");
        if (session == null || session.isEmpty()) {
            reply = new JsonObject();
            reply.addProperty("err_no", LOGIN_DENY);
            reply.addProperty("err_tips", "not logged in");
        } else {
            JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            JsonObject request = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            String appId = request.has("app_id") ? request.get("app_id").getAsString() : "";
            synchronized (accounts) {
                Account account = accounts.computeIfAbsent(session + "/" + appId, k -> new Account());
                reply = answer(exchange.getRequestURI().getPath(), request, account);
            }
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject answer(String path, JsonObject request, Account account) {
        JsonObject reply = new JsonObject();
        reply.addProperty("err_no", 0);
        switch (path) {
            case "/subscription/update":
                if (request.has("main_switch")) account.mainSwitch = request.get("main_switch").getAsBoolean();
                for (JsonElement each : array(request, "switches")) {
                    JsonObject item = each.getAsJsonObject();
                    JsonObject sub = subscription(account, item.get("tpl_id").getAsString());
                    sub.addProperty("switch_on", item.has("switch_on") && item.get("switch_on").getAsBoolean());
                    if (item.has("title")) sub.addProperty("title", item.get("title").getAsString());
                }
                // fall through: the reply holds the whole state
            case "/subscription/query":
                reply.addProperty("main_switch", account.mainSwitch);
                JsonArray switches = new JsonArray();
                for (JsonObject sub : account.subscriptions.values()) switches.add(sub);
                reply.add("switches", switches);
                return reply;
            case "/subscription/report":
                JsonObject result = new JsonObject();
                for (JsonElement each : array(request, "subscriptions")) {
                    JsonObject item = each.getAsJsonObject();
                    String tplId = item.get("tpl_id").getAsString();
                    subscription(account, tplId).addProperty("switch_on", item.get("switch_on").getAsBoolean());
                    result.addProperty(tplId, 1);
                }
                reply.add("result", result);
                return reply;
            case "/subscription/template/query":
                reply.addProperty("title", "订阅消息");
                reply.addProperty("sub_title", "");
                reply.addProperty("show_always", false);
                reply.add("total_limit", new JsonObject());
                JsonObject tplData = new JsonObject();
                for (JsonElement each : array(request, "tpl_ids")) {
                    JsonObject sub = account.subscriptions.get(each.getAsString());
                    if (sub == null || !sub.has("title")) continue;
                    JsonObject info = new JsonObject();
                    info.addProperty("type", 1);
                    info.addProperty("times_type", 1);
                    info.addProperty("content", sub.get("title").getAsString());
                    tplData.add(each.getAsString(), info);
                }
                reply.add("tpl_data", tplData);
                return reply;
            default:
                reply.addProperty("err_no", 1001);
                reply.addProperty("err_tips", "no such api");
                return reply;
        }
    }

    private static JsonArray array(JsonObject request, String key) {
        return request.has(key) && request.get(key).isJsonArray() ? request.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonObject subscription(Account account, String tplId) {
        return account.subscriptions.computeIfAbsent(tplId, id -> {
            JsonObject sub = new JsonObject();
            sub.addProperty("tpl_id", id);
            return sub;
        });
    }
}
