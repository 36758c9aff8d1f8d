/*
 * Runs a click-through test of a preview page inside an offscreen WebView attached to the
 * activity's decor view, and hands back one JSON string. start validates the mode, builds the view
 * and the URL, and loads the page. On the first matching onPageFinished it injects e2eScript
 * (h5/web) or injects nothing (minapp), then pollDone checks window.__E2E_DONE__ until it can read
 * __E2E_RESULT__. finish and destroy both set destroyed and tear down the view through
 * releaseWebView. The destroyed and scriptInjected flags and the shared main-thread handler stop
 * late callbacks from acting after teardown, and keep the result from being reported twice.
 */
package com.zenrifen.chuangye;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.network.RetrofitClient;

/**
 * 在 Activity 顶层创建一个屏幕外的 WebView，加载预览页并跑 E2E 脚本，
 * 完成后通过回调拿到结果 JSON。
 */
public final class ChatStreamer {

    /**
     * Called by the early returns in start or by finish, so each path delivers at most one result.
     */
    public interface ResultCallback { void onResult(String resultJson); }

    public WebView webView;
    public FrameLayout container;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts pollDone calls. Like scriptInjected and destroyed, start never resets it.
     */
    public int pollCount;
    public boolean scriptInjected;
    public boolean destroyed;

    /** 开始功能测试。fragment 用于拿 Activity；mode 只支持 minapp / h5 / web。 */
    public void start(Fragment fragment, String prompt, String appId, String mode, ResultCallback cb) {
        // A detached fragment gets an error JSON at once, before any view is created.
        if (fragment == null || !fragment.isAdded()) { if (cb != null) cb.onResult("{\"ok\":false,\"error\":\"页面已关闭\"}"); return; }
        // Normalizes the mode, so for example " H5 " becomes "h5" and null becomes "".
        String normalizedMode = mode == null ? "" : mode.trim().toLowerCase();
        if (!"minapp".equals(normalizedMode) && !"h5".equals(normalizedMode) && !"web".equals(normalizedMode)) {
            if (cb != null) cb.onResult("{\"ok\":false,\"mode\":\"" + normalizedMode + "\",\"error\":\"当前是安卓应用，功能测试会打开预览插件才能点界面；本次没有模拟器记录\"}");
            return;
        }
        View decorView = fragment.requireActivity().getWindow().getDecorView();
        if (!(decorView instanceof ViewGroup)) { if (cb != null) cb.onResult("{\"ok\":false,\"error\":\"无法创建预览\"}"); return; }

        // The viewport is 375 x 720 dp in pixels. At density 3 that is 1125 x 2160.
        float density = fragment.getResources().getDisplayMetrics().density;
        int size = Math.round(375 * density);
        int height = Math.round(720 * density);
        container = new FrameLayout(fragment.requireContext());
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(size, height);
        // A negative left margin of size + 8 (-1133 px at density 3) lays the page out at full
        // size but entirely left of the screen.
        containerParams.leftMargin = -size - 8;
        container.setLayoutParams(containerParams);

        webView = new WebView(fragment.requireContext());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 只有小程序模式加载本地模拟器页，需要 file 访问；H5 / web 直接加载远端页面
        boolean localSimulator = "minapp".equals(normalizedMode);
        settings.setAllowFileAccess(localSimulator);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // Skipping the cache makes each run fetch the preview fresh.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setLayoutParams(new FrameLayout.LayoutParams(size, height));
        container.addView(webView);
        ((ViewGroup) decorView).addView(container);

        String mixedContentUrl;
        if ("minapp".equals(normalizedMode)) {
            String base = PreviewQrHelper.buildPreviewUrl(prompt, appId);
            // The t timestamp makes each URL unique. Encoding base keeps its own ? and & inside
            // the single base parameter.
            mixedContentUrl = "file:///android_asset/mpsim/index.html?e2e=1&t=" + System.currentTimeMillis()
                    + "&base=" + Uri.encode(base);
        } else {
            String root = RetrofitClient.getBaseUrl();
            mixedContentUrl = (root.endsWith("/") ? root : root + "/") + "h5/" + prompt + "/"
                    + (appId != null && !appId.isEmpty() ? appId + "/" : "") + "index.html?e2e=1&t="
                    + System.currentTimeMillis();
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can fire more than once, for example after redirects.
                // scriptInjected lets only the first accepted page start polling.
                if (destroyed || scriptInjected) return;
                if ("minapp".equals(normalizedMode)) {
                    // 小程序模式只认模拟器页本身
                    if (url == null || !url.contains("mpsim/index.html")) return;
                    // Nothing is injected here. Polling alone reads window.__E2E_DONE__ on the
                    // simulator page.
                    scriptInjected = true;
                    mainHandler.postDelayed(() -> pollDone(cb), 800);
                } else {
                    scriptInjected = true;
                    // 注入脚本后开始轮询结果
                    view.evaluateJavascript(e2eScript(), s -> mainHandler.postDelayed(() -> pollDone(cb), 800));
                }
            }

        });
        // The client is set before loading so the first onPageFinished is seen. The 20 s timeout
        // below only covers pages that never reach injection; pollDone's limit covers the rest.
        webView.loadUrl(mixedContentUrl);

        // 20s 内页面还没加载完就算超时
        mainHandler.postDelayed(() -> { if (!destroyed && !scriptInjected) finish(cb, "{\"ok\":false,\"error\":\"预览加载超时\"}"); }, 20000);
    }

    /**
     * H5 页用的 E2E 脚本：记录 XHR / fetch 请求和 window 错误，依次点击最多 8 个按钮或链接，
     * 结束后把结果写入 window.__E2E_RESULT__ 并置 window.__E2E_DONE__。
     */
    public static String e2eScript() {
        // The run takes about 500 ms plus 400 ms per click. Eight clicks take about 3.7 s. R.ok is
        // set true whatever was recorded.
        return "(function(){if(window.__E2E_DONE__)return;var R={ok:true,mode:'h5',startedAt:Date.now(),pages:[],requests:[],errors:[],clicks:0};function rec(m,u,s,e){if(R.requests.length<200)R.requests.push({method:m,url:String(u||'').slice(0,300),status:s||0,errMsg:e||''});}var X=XMLHttpRequest.prototype.open;XMLHttpRequest.prototype.open=function(m,u){this.__e2e={m:m,u:u};return X.apply(this,arguments);};var S=XMLHttpRequest.prototype.send;XMLHttpRequest.prototype.send=function(){var x=this;x.addEventListener('loadend',function(){rec((x.__e2e&&x.__e2e.m)||'GET',(x.__e2e&&x.__e2e.u)||'',x.status,x.status>=400?'fail':'');});return S.apply(this,arguments);};if(window.fetch){var F=window.fetch;window.fetch=function(u,o){o=o||{};var m=(o.method||'GET');return F.apply(this,arguments).then(function(r){rec(m,u,r.status,r.ok?'':'fail');return r;});};}window.addEventListener('error',function(e){if(R.errors.length<40)R.errors.push({src:'window',msg:String(e&&e.message||'error').slice(0,400)});});R.pages.push({route:location.pathname,opened:true});var nodes=document.querySelectorAll('button,a');var i=0;function tick(){if(i>=nodes.length||R.clicks>=8){R.ms=Date.now()-R.startedAt;R.ok=!0;window.__E2E_RESULT__=JSON.stringify(R);window.__E2E_DONE__=true;return;}var el=nodes[i++];try{el.click();R.clicks++;}catch(e){}setTimeout(tick,400);}setTimeout(tick,500);})();";
    }

    /**
     * evaluateJavascript returns its value JSON-encoded, so a string arrives quoted and escaped.
     * This strips one level: "\"{\\\"ok\\\":true}\"" becomes {"ok":true}. "null" or empty input
     * gives "", and unquoted input is returned unchanged.
     */
    public static String unquoteJson(String s) {
        if (s == null || s.isEmpty() || "null".equals(s)) return "";
        if (s.length() < 2 || s.charAt(0) != '"' || s.charAt(s.length() - 1) != '"') return s;
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 1; i < s.length() - 1; i++) {
            char c = s.charAt(i);
            // A backslash right before the closing quote has no escape to pair with, so it is
            // copied literally.
            if (c != '\\' || i + 1 >= s.length() - 1) { out.append(c); continue; }
            char n = s.charAt(++i);
            if (n == 'n') out.append('\n');
            else if (n == 'r') out.append('\r');
            else if (n == 't') out.append('\t');
            else if (n == 'b') out.append('\b');
            else if (n == 'f') out.append('\f');
            else if (n == 'u' && i + 4 < s.length() - 1) { out.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; }
            else out.append(n);
        }
        return out.toString();
    }

    public final void pollDone(ResultCallback cb) {
        if (destroyed || webView == null) return;
        // The counter passes 90 on the 92nd call, so up to 91 checks run. That is about 800 ms +
        // 90 x 400 ms, roughly 37 s, before the timeout result.
        if (pollCount++ > 90) { finish(cb, "{\"ok\":false,\"error\":\"测试跑超时\"}"); return; }
        webView.evaluateJavascript("(function(){return window.__E2E_DONE__===true?'1':'0';})()", s -> {
            if (destroyed) return;
            // The '1' string comes back JSON-quoted as "\"1\"", hence contains rather than equals.
            if (s != null && s.contains("1")) {
                webView.evaluateJavascript("(function(){return window.__E2E_RESULT__||'';})()", v -> finish(cb, unquoteJson(v)));
                return;
            }
            mainHandler.postDelayed(() -> pollDone(cb), 400);
        });
    }

    /**
     * The destroyed guard makes the first caller win. The view is released before the callback
     * runs. A blank or "null" result is replaced by a "no test record" error JSON.
     */
    public final void finish(ResultCallback cb, String result) {
        if (destroyed) return;
        destroyed = true;
        releaseWebView();
        if (cb != null) cb.onResult(result == null || result.trim().isEmpty() || "null".equals(result.trim()) ? "{\"ok\":false,\"error\":\"没有测试记录\"}" : result.trim());
    }

    /**
     * Unlike finish, no callback is invoked, and pending polls and the timeout are dropped.
     */
    public void destroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
        releaseWebView();
    }

    public final void releaseWebView() {
        // This handler belongs to this instance, so clearing all its messages cancels only this
        // run's pending polls and timeout.
        mainHandler.removeCallbacksAndMessages(null);
        if (webView != null) {
            // Exceptions are swallowed so that the container below is still detached and both
            // fields are nulled.
            try { webView.stopLoading(); webView.loadUrl("about:blank"); webView.destroy(); } catch (Exception ignored) {}
            webView = null;
        }
        // The container is removed only if it is still attached to a parent.
        if (container != null && container.getParent() instanceof ViewGroup) ((ViewGroup) container.getParent()).removeView(container);
        container = null;
    }

}
