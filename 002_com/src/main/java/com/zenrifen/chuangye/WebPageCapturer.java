/*
 * Renders a list of UI pages offscreen in a WebView and hands each one to a callback as a bitmap,
 * then signals completion. openSimulator loads a local simulator page with the module base URL. It
 * polls through JavaScript until that runtime is ready, then for each page navigates inside it,
 * polls until the top route matches, and draws the WebView. openPages instead loads each page URL
 * directly and captures after onPageFinished plus a delay, or after a 10 s fallback, using loadSeq
 * to drop stale signals. Both flows share pageIndex, the main-thread handler, webView and overlay;
 * finish or release tears the views down, and release sets destroyed so queued steps stop.
 */
package com.zenrifen.chuangye;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.network.RetrofitClient;

import com.zenrifen.chuangye.net.model.ProjectChat;

import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

public final class WebPageCapturer {

    /**
     * onPageCaptured receives the 0-based list position and a newly created bitmap for that page;
     * onDone is reached through finish or the early exits, but release never calls it.
     */
    public interface Callback2 {
        void onPageCaptured(int pageIndex, Bitmap bitmap);
        void onDone();
    }

    /**
     * Null before a run and after detachViews; every step checks this before touching the view.
     */
    public WebView webView;
    /**
     * All polls, delays and fallbacks are posted here, so release can cancel them with a single
     * removeCallbacksAndMessages.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * In the simulator flow this is set once the runtime reports ready, which stops further
     * readiness polls and ignores later finishes of the simulator page.
     */
    public boolean started = false;
    /**
     * Index of the next page to capture; it advances only after a bitmap is drawn.
     */
    public int pageIndex = 0;
    /**
     * Readiness poll counter: the 152nd waitReady call gives up, so there are at most 151 checks
     * spaced 80 ms apart, roughly 12 s plus evaluation time.
     */
    public int attempts = 0;
    public boolean destroyed = false; // 防止 Fragment 销毁后回调继续操作已释放的 WebView

    public OverlayContainer overlay;

    /** blocked 为 true 时拦截子 View 的失效与重新布局请求 */
    public static final class OverlayContainer extends FrameLayout {
        /**
         * Set in a post after attaching, so the first layout at the fixed page size completes;
         * detachViews clears it before removal.
         */
        public boolean blocked;

        public OverlayContainer(@NonNull Context c) {
            super(c);
        }

        @Nullable
        @Override
        public ViewParent invalidateChildInParent(@Nullable int[] location, @Nullable Rect dirty) {
            if (blocked) return this;
            return super.invalidateChildInParent(location, dirty);
        }

        @Override
        public void onDescendantInvalidated(@NonNull View child, @NonNull View target) {
            if (blocked) return;
            super.onDescendantInvalidated(child, target);
        }

        @Override
        public void requestLayout() {
            // While blocked, content changes inside the WebView cannot trigger a relayout of the
            // window's view tree; the WebView keeps the size it had at attach time.
            if (blocked) return;
            super.requestLayout();
        }
    }

    /**
     * 打开 H5 模拟器，依次截取各页面。
     */
    public void openSimulator(Fragment fragment,
                               String appId,
                               String distDir,
                               List<ProjectChat.UiPage> pages,
                               Callback2 callback) {
        // Early exits still call onDone so a waiting caller is released; no views are created in
        // that case.
        if (fragment == null || !fragment.isAdded() || pages == null || pages.isEmpty()) {
            if (callback != null) callback.onDone();
            return;
        }

        // The overlay is added straight into the activity's decor view, which must be a ViewGroup
        // to accept it.
        View decor = fragment.requireActivity().getWindow().getDecorView();
        if (!(decor instanceof ViewGroup)) {
            if (callback != null) callback.onDone();
            return;
        }

        float density = fragment.getResources().getDisplayMetrics().density;
        // Fixed 360×720 dp capture size; for example, density 2.75 gives 990×1980 px bitmaps.
        int pageW = Math.round(360 * density);
        int pageH = Math.round(720 * density);

        overlay = new OverlayContainer(fragment.requireContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(pageW, pageH);
        // A negative left margin of the width plus 8 px places the overlay entirely off the left
        // edge, so it is laid out and drawable but not visible; accessibility services are told to
        // skip it too.
        lp.leftMargin = -pageW - 8;
        lp.topMargin = 0;
        overlay.setLayoutParams(lp);
        overlay.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);

        webView = new WebView(fragment.requireContext());
        // 使用软件层绘制，供离屏 draw() 截图
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        s.setAllowFileAccess(true);
        s.setAllowFileAccessFromFileURLs(false);
        s.setAllowUniversalAccessFromFileURLs(false);
        s.setCacheMode(WebSettings.LOAD_DEFAULT);
        s.setTextZoom(100);
        s.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        webView.setLayoutParams(new FrameLayout.LayoutParams(pageW, pageH));
        overlay.addView(webView);
        ((ViewGroup) decor).addView(overlay);

        // The field is re-read inside the runnable because detachViews may already have cleared it
        // before the post runs.
        overlay.post(() -> {
            OverlayContainer current = overlay;
            if (current != null) current.blocked = true;
        });

        String moduleBase = PreviewQrHelper.buildPreviewUrl(appId, distDir);
        // The timestamp makes every simulator URL distinct, and the module URL is percent-encoded
        // so its own query characters stay inside the base parameter.
        String simUrl = "file:///android_asset/mpsim/index.html?t=" + System.currentTimeMillis() +
                "&base=" + Uri.encode(moduleBase);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Only a finish for the simulator page starts the readiness poll, and it is posted
                // rather than run inside the WebViewClient callback.
                if (url != null && url.contains("mpsim/index.html") && !started) {
                    handler.post(() -> waitReady(pages, callback, pageW, pageH));
                }
            }
        });
        webView.loadUrl(simUrl);
    }

    public final void waitReady(List<ProjectChat.UiPage> pages,
                            Callback2 callback,
                            int pageW, int pageH) {
        if (destroyed || webView == null || started) return;
        if (attempts++ > 150) { finish(callback); return; }
        // The script yields true only when the ready flag, MP.Nav and a top context all exist;
        // evaluateJavascript returns it as JSON text, hence the string comparison with "true".
        webView.evaluateJavascript(
                "(function(){return !!(window.__mpReady&&window.MP&&MP.Nav&&MP.Nav.topCtx&&MP.Nav.topCtx());})()",
                value -> onReadyResult(pages, callback, pageW, pageH, value));
    }

    public final void onReadyResult(List<ProjectChat.UiPage> pages, Callback2 callback,
                                int pageW, int pageH, String value) {
        if (destroyed || started) return;
        if ("true".equals(value)) {
            started = true;
            pageIndex = 0;
            navigateToPage(pages, callback, pageW, pageH);
        } else {
            // Not ready yet: poll again in 80 ms.
            handler.postDelayed(() -> waitReady(pages, callback, pageW, pageH), 80);
        }
    }

    public final void navigateToPage(List<ProjectChat.UiPage> pages, Callback2 callback,
                                 int pageW, int pageH) {
        if (destroyed || webView == null) return;
        if (pageIndex >= pages.size()) { finish(callback); return; }

        ProjectChat.UiPage page = pages.get(pageIndex);
        // The route falls back to the id, and a leading slash is stripped. For example,
        // "/pages/home" becomes target "pages/home", which is JSON-quoted so any quotes or
        // backslashes cannot break the script.
        String route = page.getRoute() != null ? page.getRoute() : page.getId();
        if (route == null) route = "";
        String target = route.replaceFirst("^/", "");
        String r = quoteJs(target);

        // Returns 'same' when the runtime is already on the target; otherwise tab pages use
        // switchTab and others use reLaunch, both with the slash added back.
        String js = "(function(){try{"
                + "var r=" + r + ";"
                + "if(!window.MP||!MP.Nav)return 'no';"
                + "var t=MP.Nav.topCtx&&MP.Nav.topCtx();"
                + "if(t&&(t.route===r||t.route==='/'+r))return 'same';"
                + (page.isTab() ? "MP.Nav.switchTab('/'+r);" : "MP.Nav.reLaunch('/'+r);")
                + "return 'ok';}catch(e){return 'err';}})()";

        // The navigation result is ignored; arrival is judged only by polling the top route,
        // starting at try 0.
        webView.evaluateJavascript(js, nav -> checkTopRoute(pages, callback, pageW, pageH, target, 0));
    }

    /** 确认 topCtx 与目标页一致后延时截图，超过 40 次轮询则直接截图 */
    public final void checkTopRoute(List<ProjectChat.UiPage> pages, Callback2 callback,
                               int pageW, int pageH, String route, int waitTry) {
        if (destroyed || webView == null) return;
        // After 41 mismatched checks 50 ms apart (about 2 s plus evaluation time) the page is
        // drawn anyway, so an unknown route cannot stall the run.
        if (waitTry > 40) {
            capturePage(pages, callback, pageW, pageH);
            return;
        }
        webView.evaluateJavascript(
                "(function(){var t=window.MP&&MP.Nav&&MP.Nav.topCtx&&MP.Nav.topCtx();"
                        + "return (t&&t.route)||'';})()",
                top -> {
                    if (destroyed) return;
                    // The JSON result is unquoted and its leading slash stripped, so "/pages/home"
                    // matches target "pages/home".
                    String tr = unquote(top).replaceFirst("^/", "");
                    if (route.equals(tr)) {
                        // The route matched; the page gets 80 ms before being drawn.
                        handler.postDelayed(() -> capturePage(pages, callback, pageW, pageH), 80);
                    } else {
                        handler.postDelayed(() -> checkTopRoute(pages, callback, pageW, pageH, route, waitTry + 1), 50);
                    }
                });
    }

    public final void capturePage(List<ProjectChat.UiPage> pages, Callback2 callback,
                              int pageW, int pageH) {
        if (destroyed || webView == null) return;

        // A new bitmap per page, which the callback receives.
        Bitmap bmp = Bitmap.createBitmap(pageW, pageH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        webView.draw(canvas);
        // The index is read before the increment, so the first capture reports 0.
        int index = pageIndex++;
        if (callback != null) callback.onPageCaptured(index, bmp);

        // 截图完成后立即导航到下一页
        navigateToPage(pages, callback, pageW, pageH);
    }

    /**
     * Views are removed before onDone, so the callback already sees the WebView destroyed.
     */
    public final void finish(Callback2 callback) {
        detachViews();
        if (callback != null) callback.onDone();
    }

    public void release() {
        // Queued runnables are cancelled, and any evaluateJavascript results that still arrive
        // return on this flag; onDone is not called.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        detachViews();
    }

    public final void detachViews() {
        if (overlay != null) {
            // Unblocked first so the invalidation and layout caused by removal reach the decor
            // normally.
            overlay.blocked = false;
            if (overlay.getParent() instanceof ViewGroup) {
                ((ViewGroup) overlay.getParent()).removeView(overlay);
            }
        }
        if (webView != null) {
            webView.destroy();
        }
        // Clearing both fields makes every later step stop at its null check.
        webView = null;
        overlay = null;
    }

    // ==================== openPages: 直接加载纯 HTML 页面截图 ====================

    /**
     * 直接加载 H5 页面 URL 截图（不依赖 mpsim 运行时）。
     */
    public void openPages(Fragment fragment,
                          String appId,
                          String distDir,
                          List<ProjectChat.UiPage> pages,
                          Callback2 callback) {
        // Same guards and offscreen setup as openSimulator, but without the simulator runtime.
        if (fragment == null || !fragment.isAdded() || pages == null || pages.isEmpty()) {
            if (callback != null) callback.onDone();
            return;
        }

        View decor = fragment.requireActivity().getWindow().getDecorView();
        if (!(decor instanceof ViewGroup)) {
            if (callback != null) callback.onDone();
            return;
        }

        float density = fragment.getResources().getDisplayMetrics().density;
        int pageW = Math.round(360 * density);
        int pageH = Math.round(720 * density);

        overlay = new OverlayContainer(fragment.requireContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(pageW, pageH);
        lp.leftMargin = -pageW - 8;
        lp.topMargin = 0;
        overlay.setLayoutParams(lp);
        overlay.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);

        webView = new WebView(fragment.requireContext());
        // 同 openSimulator：使用软件层绘制
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        // Wide viewport with overview mode lays a page out at its declared viewport width and
        // scales it to fit the 360 dp width.
        s.setLoadWithOverviewMode(true);
        s.setUseWideViewPort(true);
        s.setTextZoom(100);
        s.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        webView.setLayoutParams(new FrameLayout.LayoutParams(pageW, pageH));
        overlay.addView(webView);
        ((ViewGroup) decor).addView(overlay);

        overlay.post(() -> {
            OverlayContainer current = overlay;
            if (current != null) current.blocked = true;
        });

        pageIndex = 0;
        // No readiness poll here, so capture starts directly at page 0.
        started = true; // 这里没有 mpsim，直接可用
        loadPage(appId, distDir, pages, callback, pageW, pageH);
    }

    public final void loadPage(String appId, String distDir,
                           List<ProjectChat.UiPage> pages,
                           Callback2 callback, int pageW, int pageH) {
        if (destroyed || webView == null) return;
        if (pageIndex >= pages.size()) { finish(callback); return; }

        ProjectChat.UiPage page = pages.get(pageIndex);
        String url = buildPageUrl(appId, distDir, page);
        // Each load gets a new sequence number; the finish handler and the fallback below act only
        // while their snapshot is still current.
        final int loadSeqSnap = ++loadSeq;

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String loadedUrl) {
                if (destroyed || loadSeqSnap != loadSeq) return;
                // about: loads are not real page content and are ignored.
                if (loadedUrl == null || loadedUrl.startsWith("about:")) return;
                // 280 ms after the page finishes, the page is drawn.
                handler.postDelayed(() -> captureAndAdvance(appId, distDir, pages, callback, pageW, pageH, loadSeqSnap), 280);
            }
        });
        // Fallback: if no usable onPageFinished arrives within 10 s, the page is captured anyway;
        // if the normal path already ran, the sequence check makes this a no-op.
        handler.postDelayed(() -> retryCaptureAndAdvance(appId, distDir, pages, callback, pageW, pageH, loadSeqSnap), 10000);
        webView.loadUrl(url);
    }

    /** URL 加载请求序号：用来区分同一个 WebView 多次 loadUrl 后，旧 url 的 onPageFinished 是不是脏信号 */
    public int loadSeq = 0;

    public final void captureAndAdvance(String appId, String distDir,
                                    List<ProjectChat.UiPage> pages, Callback2 callback,
                                    int pageW, int pageH, int loadSeqSnap) {
        if (destroyed || webView == null) return;
        if (loadSeqSnap != loadSeq) return;
        // Bumping the sequence invalidates the other pending trigger. For example, loadPage sets 1
        // and the finish handler captures with snapshot 1, moving it to 2; the 10 s fallback
        // holding 1 then returns, and the next loadPage uses 3.
        loadSeq++;
        Bitmap bmp = Bitmap.createBitmap(pageW, pageH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        webView.draw(canvas);
        int index = pageIndex++;
        if (callback != null) callback.onPageCaptured(index, bmp);
        loadPage(appId, distDir, pages, callback, pageW, pageH);
    }

    public final void retryCaptureAndAdvance(String appId, String distDir,
                                         List<ProjectChat.UiPage> pages, Callback2 callback,
                                         int pageW, int pageH, int loadSeqSnap) {
        captureAndAdvance(appId, distDir, pages, callback, pageW, pageH, loadSeqSnap);
    }

    /* ======== JS / URL 静态工具 ======== */

    /**
     * 构造 H5 页面 URL。
     * 格式：host + h5/appId/[distDir/]xxx.html，host 来自 RetrofitClient.getBaseUrl()。
     */
    public static String buildPageUrl(String appId, String distDir,
                                        ProjectChat.UiPage page) {
        // The host comes from the app's network base URL and always ends with a slash.
        String host = RetrofitClient.getBaseUrl();
        if (host == null) host = "";
        if (!host.endsWith("/")) host = host + "/";
        String fwSub = "";
        if (distDir != null && !distDir.isEmpty()) {
            fwSub = distDir + "/";
        }
        String pageFile = page != null
                ? (page.getRoute() != null ? page.getRoute() : page.getId())
                : "";
        if (pageFile == null) pageFile = "";
        // Prefixes are removed in order "page:", "menu:", "/". For example, route "page:/home"
        // becomes "home" and then "home.html", giving host + "h5/" + appId + "/" + distDir +
        // "/home.html".
        pageFile = pageFile.replaceFirst("^page:", "").replaceFirst("^menu:", "").replaceFirst("^/", "");
        if (pageFile.isEmpty()) pageFile = "index.html";
        // Any dot counts as an extension, so a name like "v1.2/home" gets no ".html" added.
        if (!pageFile.contains(".")) pageFile = pageFile + ".html";
        return host + "h5" + "/" + appId + "/" + fwSub + pageFile;
    }

    public static String unquote(@Nullable String s) {
        // evaluateJavascript reports null or undefined as "null", which maps to an empty string.
        if (s == null || "null".equals(s)) return "";
        try {
            // Parses the JSON literal, so "\"pages/a\"" becomes pages/a, and numbers or booleans
            // are stringified; if parsing fails, the double quotes are simply removed.
            Object v = new JSONTokener(s).nextValue();
            return v != null ? String.valueOf(v) : "";
        } catch (Exception e) { return s.replace("\"", ""); }
    }

    public static String quoteJs(String s) {
        // Null becomes an empty string; JSONObject.quote yields a double-quoted, escaped string
        // that is also a valid JavaScript string literal.
        return JSONObject.quote(s != null ? s : "");
    }
}
