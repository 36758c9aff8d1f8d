/*
 * Fetches preview assets itself for WebView request interception and returns them with permissive
 * CORS headers. A null return at any step leaves the request for the WebView to load normally.
 * shouldIntercept filters by method, path substring and resolved host, then runs a synchronous
 * call on the shared CLIENT. It buffers the whole body and labels it with a type from
 * guessMimeType. Both the DNS lookup and the fetch block whichever thread calls shouldIntercept.
 */
package com.zenrifen.chuangye;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 用 OkHttp 代拉预览相关路径的 GET / HEAD 资源，加上 CORS 头后交还给 WebView。
 */
public abstract class WebRequestFilter {

    /**
     * One shared client reuses connections across calls. The 15 s connect and 30 s read timeouts
     * bound a stalled fetch.
     */
    public static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static WebResourceResponse shouldIntercept(WebResourceRequest request) {
        if (request == null || request.getUrl() == null) return null;
        String method = request.getMethod() == null ? "GET" : request.getMethod();
        // Any other method, such as POST, returns null and is handled by the WebView.
        if (!"GET".equalsIgnoreCase(method) && !"HEAD".equalsIgnoreCase(method)) return null;

        String urlStr = request.getUrl().toString();
        // 只代理预览相关路径
        boolean allowed = urlStr.contains("/minapp/")
                || urlStr.contains("/h5/")
                || urlStr.contains("/oh5/")
                || urlStr.contains("/p/")
                || urlStr.contains("/r/");
        if (!allowed) return null;
        HttpUrl httpUrl = HttpUrl.parse(urlStr);
        // HttpUrl.parse returns null for non-http(s) schemes such as file: or data:, so those pass
        // through untouched.
        if (httpUrl == null) return null;
        // 防 SSRF：只允许公网地址
        if (!isPublicHost(httpUrl)) return null;
        try {
            Request.Builder rb = new Request.Builder().url(httpUrl).get();
            try (Response r = CLIENT.newCall(rb.build()).execute()) {
                // Non-2xx responses fall back to the WebView. Successful fetches are always
                // reported as 200 OK, whatever the upstream status.
                if (!r.isSuccessful() || r.body() == null) return null;
                // The whole body is read into memory before try-with-resources closes the
                // response.
                byte[] bytes = r.body().bytes();
                Map<String, String> headers = new HashMap<>();
                headers.put("Access-Control-Allow-Origin", "*");
                headers.put("Access-Control-Allow-Methods", "GET, HEAD, OPTIONS");
                headers.put("Cache-Control", "no-cache");
                return new WebResourceResponse(
                        guessMimeType(httpUrl.encodedPath()), "utf-8", 200, "OK", headers,
                        new ByteArrayInputStream(bytes));
            }
        } catch (Exception e) {
            // Any network or I/O failure also falls back to null.
            return null;
        }
    }

    /**
     * SSRF 防御：host 解析出的任一地址是 any-local / loopback / link-local / site-local / multicast 就拒绝，
     * 解析失败也拒绝。
     */
    public static boolean isPublicHost(HttpUrl url) {
        String host = url == null ? null : url.host();
        if (host == null || host.isEmpty()) return false;
        try {
            // This DNS lookup blocks, and an unknown host throws into the catch below.
            InetAddress[] addrs = InetAddress.getAllByName(host);
            for (InetAddress a : addrs) {
                if (a.isAnyLocalAddress() || a.isLoopbackAddress()
                        || a.isLinkLocalAddress() || a.isSiteLocalAddress()
                        || a.isMulticastAddress()) return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Matching is by suffix on the lowercased encoded path, so "/h5/a/INDEX.HTML" gives text/html.
     * Mini-program template and style extensions map to html and css. Unknown suffixes give
     * text/plain, and only a null path gives application/octet-stream.
     */
    public static String guessMimeType(String path) {
        if (path == null) return "application/octet-stream";
        path = path.toLowerCase(Locale.US);
        if (path.endsWith(".js")) return "application/javascript";
        if (path.endsWith(".json")) return "application/json";
        if (path.endsWith(".css") || path.endsWith(".wxss") || path.endsWith(".ttss") || path.endsWith(".acss"))
            return "text/css";
        if (path.endsWith(".html") || path.endsWith(".wxml") || path.endsWith(".ttml") || path.endsWith(".axml"))
            return "text/html";
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg") || path.endsWith(".jpeg")) return "image/jpeg";
        if (path.endsWith(".gif")) return "image/gif";
        if (path.endsWith(".webp")) return "image/webp";
        if (path.endsWith(".svg")) return "image/svg+xml";
        if (path.endsWith(".mp3")) return "audio/mpeg";
        return "text/plain";
    }
}
