/*
 * Runs a mini-program simulator page from app assets in a full-screen WebView and serves the
 * page's host calls. onCreate reads the "base" and "demo" extras, stacks the WebView under a
 * progress overlay (a poster or a loading view) and, outside poster mode, a draggable back button,
 * then configures the WebView and loads index.html with query flags. The overlay advances through
 * onProgressChanged and pollReady until the page reports readiness, 201 polls pass or 18 seconds
 * elapse, and finishLoad then hides it. The page calls back through HostBridge, exposed as __host,
 * for closing, file storage, bar metrics and HTTP requests. HTTP requests run on threadPool
 * through OkHttp, and their results return on the UI thread through MP.httpResult.
 */
package com.zenrifen.chuangye;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.ads.bridge.GameAdHelper;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class MpSimActivity extends BaseActivity {

    /**
     * Static, so every instance of this activity shares it; a cached pool adds threads as
     * concurrent requests need them and reuses idle ones.
     */
    public static final ExecutorService threadPool = Executors.newCachedThreadPool();
    /** 页面底色，同时用于导航栏颜色。 */
    private static final int MP_APP_BG = 0xFFF7F7F7;

    public WebView webView;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public ChatPanelHost progressOverlay;
    /**
     * Counts pollReady calls so polling stops after a fixed number of 80 ms rounds.
     */
    public int pollCount;
    /**
     * Set by finishLoad and onDestroy; once true, progress updates, polling and late readiness
     * callbacks all return early.
     */
    public boolean finishing;
    /**
     * Raw "base" extra, passed to the page as an encoded query value and returned unchanged by
     * HostBridge.baseUrl.
     */
    public String baseDir;
    public boolean demoMode;
    /** 系统状态栏高度（px） */
    public int statusBarPx;
    /** 底部导航栏占用高度（px） */
    public int navBarPx;
    /** 共用单例（懒加载） */
    public OkHttpClient httpClient;

    @Override
    public void onBackPressed() {
        if (webView == null) {
            finish();
            return;
        }
        webView.evaluateJavascript(
                "(function(){if(window.__mppop){window.__mppop();}else if(window.__MPHost){window.__MPHost.close();}})()",
                null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyLightStatusBar(false);
        statusBarPx = statusBarHeightFromRes();
        // demo 或缺少 base 时读 assets 内置样例，否则按 base 加载
        baseDir = getIntent().getStringExtra("base");
        // A missing or empty base forces demo mode even when the demo extra is false, so loadPage
        // never builds a "&base=" query from an empty value.
        demoMode = getIntent().getBooleanExtra("demo", false)
                || baseDir == null || baseDir.isEmpty();

        FrameLayout root = new FrameLayout(this);
        webView = new WebView(this);
        root.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The same poster check also decides later whether to add the back button, register the ad
        // bridge and append "&play=1", so all four follow one intent flag.
        if (GamePosterView.isPosterIntent(getIntent())) {
            progressOverlay = GamePosterView.fromIntent(this, getIntent());
        } else {
            progressOverlay = new LoadingOverlay(this);
        }
        root.addView(progressOverlay.getView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // The insets listener records real bar sizes into statusBarPx and navBarPx, replacing the
        // resource-based estimate read just above.
        ViewCompat.setOnApplyWindowInsetsListener(webView, this::onApplyInsets);

        if (!GamePosterView.isPosterIntent(getIntent())) {
            root.addView(createBackButton());
        }
        setContentView(root);
        PriceFormatter.scheduleDrops(this);

        // Settings and clients must be in place before loadPage, so the first load already has the
        // JS bridge and request filter.
        configureWebView();
        loadPage();
    }

    @Override
    public void onDestroy() {
        finishing = true;
        // Drops the pending 18-second timeout and poll callbacks so none runs against a destroyed
        // WebView.
        mainHandler.removeCallbacksAndMessages(null);
        if (webView != null) {
            webView.stopLoading();
            // Loading a blank page before destroy stops the current page's scripts and media; the
            // view is also detached from its parent before destroy.
            webView.loadUrl("about:blank");
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads the platform's status_bar_height dimension; when the resource id is missing it falls
     * back to 24 dp converted to pixels.
     */
    public final int statusBarHeightFromRes() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return getResources().getDimensionPixelSize(id);
        }
        return dpToPx(24);
    }

    /** 状态栏高度（dp），至少为 1。 */
    public final int statusBarDp() {
        int px = statusBarPx > 0 ? statusBarPx : statusBarHeightFromRes();
        // Divides pixels by display density and rounds; for example 63 px at density 2.625 gives
        // 24 dp, and the floor of 1 keeps the page from ever getting zero.
        return Math.max(1, Math.round(px / getResources().getDisplayMetrics().density));
    }

    /** lightBg 为 true 时状态栏使用深色图标。 */
    public final void applyLightStatusBar(boolean lightBg) {
        Window window = getWindow();
        // Edge-to-edge layout: the window no longer pads for system bars, so the page must apply
        // the status bar inset itself, which pushStatusBarInset asks it to do.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 状态栏透明，由页面内容铺底
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(MP_APP_BG);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.setNavigationBarDividerColor(0xFFE5E5E5);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setNavigationBarContrastEnforced(false);
        }
        View decor = window.getDecorView();
        // 状态栏图标按底色深浅切换；导航栏始终用深色图标
        int visibility = lightBg ? 0x2700 : 0x0700;
        // The light-navigation-bar flag exists only from API 26, so older devices get the base
        // visibility alone.
        decor.setSystemUiVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? visibility | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : visibility);
        // The compat controller sets the same appearance again through the newer insets API, so
        // both old and new system UI paths agree.
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, decor);
        if (controller != null) {
            controller.setAppearanceLightStatusBars(lightBg);
            controller.setAppearanceLightNavigationBars(true);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void configureWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setBlockNetworkImage(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 抵消系统字体缩放(fontScale)
        float fs = getResources().getConfiguration().fontScale;
        // Divides 100 by the system font scale so page text keeps its size: fontScale 1.3 gives
        // round(76.9) = 77; scales below 0.5 count as 1, giving 100; fontScale 2.5 gives 40, then
        // raised to the floor of 50.
        int compensate = Math.round(100f / (fs < 0.5f ? 1f : fs));
        settings.setTextZoom(Math.max(50, compensate));
        settings.setDefaultFontSize(16);
        settings.setMinimumFontSize(1);
        settings.setMinimumLogicalFontSize(1);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setBackgroundColor(MP_APP_BG);

        // The game ad bridge is registered only for poster intents; other launches get only the
        // __host interface added below.
        if (GamePosterView.isPosterIntent(getIntent())) {
            GameAdHelper.registerGameAdBridge(webView, this);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.i("MpSimJS", consoleMessage.messageLevel() + " "
                        + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + " "
                        + consoleMessage.message());
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (finishing || progressOverlay == null || progressOverlay.isHidden()) {
                    return;
                }
                // 页面加载进度映射到 4–68
                int cap = Math.max(4, Math.min(68, newProgress * 68 / 100));
                progressOverlay.setProgress(cap);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // 注入关闭入口
                webView.evaluateJavascript(
                        "window.__MPHost={close:function(){__host.close();}};", null);
            }

            /** 渲染进程被系统杀：收掉 WebView 并结束页面 */
            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // Returning true below tells the system the crash was handled so the app process
                // keeps running; the dead view must then be removed and destroyed here.
                if (view != null) {
                    ViewGroup parent = (ViewGroup) view.getParent();
                    if (parent != null) {
                        parent.removeView(view);
                    }
                    view.destroy();
                }
                // Clearing the field makes pollReady and deliverHttpResult see null and stop using
                // the gone view.
                if (webView == view) {
                    webView = null;
                }
                finish();
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Every resource request goes through WebRequestFilter; whatever response it
                // returns is handed straight back to the WebView.
                return WebRequestFilter.shouldIntercept(request);
            }
        });
        webView.addJavascriptInterface(new HostBridge(), "__host");
    }

    public final void loadPage() {
        String url = "file:///android_asset/mpsim/index.html";
        // The current time in the "t" parameter makes each launch's URL distinct; the other flags
        // are appended after it with "&".
        StringBuilder q = new StringBuilder(url).append("?t=").append(System.currentTimeMillis());
        if (demoMode || baseDir == null || baseDir.isEmpty()) {
            // 无参进入等价于 demo 或缺 base
            q.append("&bundled=1");
        } else {
            // Uri.encode escapes the base value so characters like "&" or "/" cannot break the
            // query string.
            q.append("&base=").append(Uri.encode(baseDir));
        }
        if (GamePosterView.isPosterIntent(getIntent())) {
            q.append("&play=1");
        }
        webView.loadUrl(q.toString());
        // Hard timeout: after 18 seconds the overlay is hidden even if the page never signals
        // readiness.
        mainHandler.postDelayed(this::finishLoad, 18000);
        mainHandler.post(this::pollReady);
    }

    /** 轮询页面的 __mpReady，就绪后收起覆盖层 */
    public final void pollReady() {
        // Stops the chain once loading is finished or the view is gone; finishLoad also removes
        // any queued poll.
        if (finishing || webView == null) {
            return;
        }
        // Post-increment: calls run with pollCount 0 through 200, and the 202nd call ends loading,
        // which is about 16 seconds of 80 ms rounds, ahead of the 18-second timer.
        if (pollCount++ > 200) {
            finishLoad();
            return;
        }
        if (progressOverlay != null && !progressOverlay.isHidden()) {
            int h = progressOverlay.getProgress();
            // Each round creeps the bar up by one, capped at 92, so it keeps moving while the page
            // initialises; only finishLoad sets 100.
            if (h < 92) {
                progressOverlay.setProgress(h + 1);
            }
        }
        // Ready means the page set __mpReady and its MP.Nav.topCtx() returns something truthy; the
        // !! turns the result into a JS boolean, which reaches Java as the text "true" or "false".
        String js = "(function(){return !!(window.__mpReady&&window.MP&&MP.Nav&&MP.Nav.topCtx&&MP.Nav.topCtx());})()";
        webView.evaluateJavascript(js, v -> {
            if (finishing) {
                return;
            }
            if ("true".equals(v)) {
                finishLoad();
            }
        });
        // Reschedules whether or not the async check has answered, so checks may overlap; the
        // finishing flag makes any late "true" harmless.
        mainHandler.postDelayed(this::pollReady, 80);
    }

    public final void finishLoad() {
        finishing = true;
        // Clears every pending callback on this handler, both the 18-second timeout and the next
        // poll.
        mainHandler.removeCallbacksAndMessages(null);
        if (progressOverlay != null) {
            progressOverlay.setProgress(100);
            progressOverlay.hide();
        }
    }

    @SuppressLint("SetTextI18n")
    public final View createBackButton() {
        TextView button = new TextView(this);
        styleBackButton(button);
        button.setClickable(true);
        button.setContentDescription("返回编程");
        button.setElevation(16f * getResources().getDisplayMetrics().density);
        button.setOnClickListener(this::onBackClick);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL);
        params.setMarginEnd(dpToPx(12));
        button.setLayoutParams(params);
        button.setOnTouchListener(new View.OnTouchListener() {
            private float lastRawX;
            private float lastRawY;
            private float downRawX;
            private float downRawY;
            private boolean dragged;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
                    // The button starts placed by END|CENTER_VERTICAL gravity; on the first touch
                    // its current left/top become start/top margins so dragging moves it from
                    // where it is without a jump.
                    if (params.gravity != (Gravity.START | Gravity.TOP)) {
                        params.leftMargin = v.getLeft();
                        params.topMargin = v.getTop();
                        params.gravity = Gravity.START | Gravity.TOP;
                        v.setLayoutParams(params);
                    }
                    lastRawX = downRawX = event.getRawX();
                    lastRawY = downRawY = event.getRawY();
                    dragged = false;
                    return true;
                }
                if (action == MotionEvent.ACTION_MOVE) {
                    // Deltas are taken from the previous event, while the drag decision below
                    // compares with the down point.
                    float dx = event.getRawX() - lastRawX;
                    float dy = event.getRawY() - lastRawY;
                    // Movement beyond 18 raw pixels from the down point in either axis counts as a
                    // drag, so small finger jitter still counts as a tap.
                    if (Math.abs(event.getRawX() - downRawX) > 18
                            || Math.abs(event.getRawY() - downRawY) > 18) {
                        dragged = true;
                    }
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
                    params.gravity = Gravity.START | Gravity.TOP;
                    params.leftMargin += (int) dx;
                    params.topMargin += (int) dy;
                    clampToParent(v, params);
                    v.setLayoutParams(params);
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    return true;
                }
                if (action == MotionEvent.ACTION_UP) {
                    // A tap finishes the activity directly, without asking the page as
                    // onBackPressed does.
                    if (!dragged) {
                        finish();
                        return true;
                    }
                    snapToSide(v);
                    return true;
                }
                return false;
            }

            private void clampToParent(View v, FrameLayout.LayoutParams p) {
                int width = getResources().getDisplayMetrics().widthPixels;
                int height = getResources().getDisplayMetrics().heightPixels;
                int margin = dpToPx(12);
                // Keeps the button at least 12 dp from each side of the screen horizontally and
                // fully on screen vertically, using display pixels rather than the parent's size.
                p.leftMargin = Math.max(margin, Math.min(p.leftMargin, width - v.getWidth() - margin));
                p.topMargin = Math.max(0, Math.min(p.topMargin, height - v.getHeight()));
            }

            private void snapToSide(View v) {
                FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) v.getLayoutParams();
                int width = getResources().getDisplayMetrics().widthPixels;
                int margin = dpToPx(12);
                // Compares the button's centre with the screen centre; for width 1080, button
                // width 200 and leftMargin 500 the centre is 600 ≥ 540, so it snaps right to 1080
                // − 200 − margin.
                boolean right = p.leftMargin + v.getWidth() / 2 >= width / 2;
                p.leftMargin = right ? width - v.getWidth() - margin : margin;
                v.setLayoutParams(p);
            }
        });
        return button;
    }

    /** 返回按钮样式 */
    public final void styleBackButton(TextView button) {
        button.setText("\u2039 返回编程");
        button.setTextColor(0xFFFFFFFF);
        button.setTextSize(15);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setBackgroundResource(R.drawable.bg_preview_back);
        button.setIncludeFontPadding(false);
        button.setGravity(Gravity.CENTER);
        int ph = dpToPx(10);
        int pv = dpToPx(8);
        // The leading side gets 6 dp more padding than the trailing side, giving the "‹" glyph
        // extra room.
        button.setPadding(ph + dpToPx(6), pv, ph, pv);
        button.setMinHeight(dpToPx(36));
    }

    public final WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat insets) {
        int statusTop = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
        if (statusTop > 0) {
            statusBarPx = statusTop;
        }
        // navBarPx is later served to the page through HostBridge.navBarHeightPx, floored at zero
        // there.
        navBarPx = ImmersiveBarHelper.computeNavBarHeight(view, insets);
        // Posted rather than called directly so the page is told after this inset pass has been
        // applied.
        view.post(this::pushStatusBarInset);
        return insets;
    }

    /** 通知页面重新应用状态栏内边距 */
    public final void pushStatusBarInset() {
        // The guarded expression does nothing if the page has not yet defined
        // MP.applyStatusBarInset.
        webView.evaluateJavascript("window.MP&&MP.applyStatusBarInset&&MP.applyStatusBarInset()", null);
    }

    public final int dpToPx(float dp) {
        // Truncates rather than rounds: 12 dp at density 2.75 gives 33 px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public final void onBackClick(View view) {
        finish();
    }

    public class HostBridge {
        private HostBridge() {
        }

        @JavascriptInterface
        public void close() {
            runOnUiThread(MpSimActivity.this::finish);
        }

        @JavascriptInterface
        public String baseUrl() {
            return baseDir == null ? "" : baseDir;
        }

        @JavascriptInterface
        public String pawAccount() {
            return SessionTokenHelper.buildSessionJson(MpSimActivity.this);
        }

        /** 在后台线程执行请求，结果回到 UI 线程交给 MP.httpResult。 */
        @JavascriptInterface
        public void httpRequestAsync(String callbackId, String method, String url,
                String headersJson, String dataText) {
            Log.i("MpSim", "httpRequestAsync " + method + " " + url);
            // A null callback id becomes an empty string so deliverHttpResult can still quote it
            // for MP.httpResult.
            final String id = callbackId == null ? "" : callbackId;
            threadPool.execute(() -> {
                String r;
                try {
                    r = performHttp(method, url, headersJson, dataText);
                } catch (Throwable t) {
                    Log.w("MpSim", "sim http worker failed", t);
                    r = "{\"errMsg\":\"request:fail 网络异常\"}";
                }
                final String res = r == null ? "{\"errMsg\":\"request:fail\"}" : r;
                runOnUiThread(() -> deliverHttpResult(id, res));
            });
        }

        @JavascriptInterface
        public String loadStorage() {
            try {
                File f = new File(getFilesDir(), "mpsim_storage.json");
                // A missing, empty or over-512 KB file reads as an empty string, as do read
                // errors; an empty file written by saveStorage(null) therefore reads back as "".
                if (!f.exists() || f.length() <= 0 || f.length() > 512 * 1024) {
                    return "";
                }
                byte[] data = new byte[(int) f.length()];
                try (FileInputStream in = new FileInputStream(f)) {
                    int off = 0;
                    // The loop repeats read because a single read may return fewer bytes than
                    // asked for.
                    while (off < data.length) {
                        int n = in.read(data, off, data.length - off);
                        if (n < 0) break;
                        off += n;
                    }
                }
                return new String(data, StandardCharsets.UTF_8);
            } catch (Throwable t) {
                return "";
            }
        }

        @JavascriptInterface
        public int navBarHeightPx() {
            return Math.max(0, navBarPx);
        }

        /** 小程序本地存储，写入 mpsim_storage.json。 */
        @JavascriptInterface
        public void saveStorage(String json) {
            try {
                File f = new File(getFilesDir(), "mpsim_storage.json");
                // The whole file is replaced on each save; null is stored as an empty file.
                byte[] data = (json == null ? "" : json).getBytes(StandardCharsets.UTF_8);
                try (FileOutputStream os = new FileOutputStream(f)) {
                    os.write(data);
                }
            } catch (Throwable t) {
                Log.w("MpSim", "saveStorage failed", t);
            }
        }

        @JavascriptInterface
        public void setLightStatusBar(boolean lightBg) {
            runOnUiThread(() -> applyLightStatusBar(lightBg));
        }

        /** 状态栏高度（dp） */
        @JavascriptInterface
        public int statusBarHeight() {
            return statusBarDp();
        }

        @JavascriptInterface
        public int statusBarHeightPx() {
            // Returns raw pixels from the last inset pass, using the resource estimate when no
            // inset has been seen.
            return statusBarPx > 0 ? statusBarPx : statusBarHeightFromRes();
        }
    }

    /**
     * 把请求结果交给页面的 MP.httpResult；结果过大或回调失败时回传 errMsg。
     */
    public final void deliverHttpResult(String id, String resultJson) {
        if (webView == null) {
            return;
        }
        try {
            String body = resultJson;
            // Counts characters, not bytes: a body longer than 204800 characters is replaced by a
            // "too large" errMsg before reaching the page.
            if (body.length() > 200 * 1024) {
                body = "{\"errMsg\":\"request:fail 响应过大\"}";
            }
            // JSONObject.quote turns the id and body into JS string literals, and JSON.parse
            // rebuilds the result object on the page, so quotes inside the body cannot end the
            // script early.
            String js = "window.MP&&MP.httpResult&&MP.httpResult(" + JSONObject.quote(id == null ? "" : id)
                    + ",JSON.parse(" + JSONObject.quote(body) + "))";
            webView.evaluateJavascript(js, null);
        } catch (Throwable t) {
            Log.w("MpSim", "httpResult callback failed", t);
            // 仍要给小程序一个 errMsg 回包，避免请求一直挂起
            try {
                // This fallback passes a JS object literal directly, avoiding JSON.parse, so the
                // page's pending request still completes.
                String fallback = "window.MP&&MP.httpResult&&MP.httpResult("
                        + JSONObject.quote(id == null ? "" : id) + ","
                        + "{errMsg:'request:fail 回调失败'})";
                webView.evaluateJavascript(fallback, null);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * 用共用的 OkHttp 客户端同步执行请求，返回 {statusCode, header, body} 或 {errMsg} 的 JSON 文本。
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public final String performHttp(String method, String url, String headersJson, String dataText) {
        JSONObject r;
        try {
            // A null method means GET; others are trimmed and uppercased, so " post" becomes
            // "POST".
            String m = method == null ? "GET" : method.trim().toUpperCase(Locale.US);
            String curl = url == null ? "" : url;
            HttpUrl httpUrl = HttpUrl.parse(curl);
            // HttpUrl.parse returns null for anything that isn't a well-formed http or https URL,
            // and the scheme test covers both cases.
            if (httpUrl == null || !("http".equals(httpUrl.scheme()) || "https".equals(httpUrl.scheme()))) {
                r = new JSONObject();
                r.put("errMsg", "request:fail 无效地址");
                return r.toString();
            }
            if (!isPublicUrl(httpUrl)) {
                r = new JSONObject();
                r.put("errMsg", "request:fail 不允许访问内网地址");
                return r.toString();
            }
            JSONObject headersObj = new JSONObject(
                    headersJson == null || headersJson.isEmpty() ? "{}" : headersJson);
            String contentType = "application/json; charset=utf-8";
            Request.Builder builder = new Request.Builder().url(httpUrl);
            Iterator<String> keys = headersObj.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                // Content-Length and Host are skipped because OkHttp sets them itself from the
                // body and URL; empty keys are skipped too.
                if (k == null || k.isEmpty() || "Content-Length".equalsIgnoreCase(k) || "Host".equalsIgnoreCase(k)) {
                    continue;
                }
                String v = headersObj.optString(k, "");
                builder.addHeader(k, v);
                // Content-Type is matched case-insensitively; if several keys match, the last
                // non-empty one is used as the body's media type.
                if ("Content-Type".equalsIgnoreCase(k) && !v.isEmpty()) {
                    contentType = v;
                }
            }
            RequestBody body = null;
            // GET and HEAD get no body because OkHttp's builder.method refuses a body for them;
            // every other method gets one, empty when dataText is null.
            if (!"GET".equals(m) && !"HEAD".equals(m)) {
                MediaType media = MediaType.parse(contentType);
                body = RequestBody.create(dataText == null ? "" : dataText,
                        media != null ? media : MediaType.parse("application/json; charset=utf-8"));
            }
            // Synchronous call; this runs on a threadPool worker, so it blocks only that thread,
            // up to the client's timeouts.
            Response resp = getHttpClient().newCall(builder.method(m, body).build()).execute();
            try {
                String out = "";
                ResponseBody rb = resp.body();
                if (rb != null) {
                    out = rb.string();
                }
                JSONObject h = new JSONObject();
                for (int i = 0; i < resp.headers().size(); i++) {
                    // Header names are lowercased; when a name repeats, later values overwrite
                    // earlier ones in the JSON object.
                    h.put(resp.headers().name(i).toLowerCase(Locale.US), resp.headers().value(i));
                }
                r = new JSONObject();
                // Non-2xx statuses still come back as a normal result with statusCode set; only
                // exceptions produce errMsg.
                r.put("statusCode", resp.code());
                r.put("header", h);
                r.put("body", out);
                return r.toString();
            } finally {
                try {
                    // Closing in finally releases the connection even when reading the body or
                    // building the JSON throws.
                    resp.close();
                } catch (Throwable ignored) {
                }
            }
        } catch (Exception e) {
            Log.w("MpSim", "sim http failed " + method + " " + url, e);
            JSONObject error = new JSONObject();
            try {
                error.put("errMsg", "request:fail 网络异常");
            } catch (Exception ignored) {
            }
            return error.toString();
        }
    }

    public final OkHttpClient getHttpClient() {
        // Built on first use and reused afterwards, so every request shares one connection pool
        // and the timeouts set below.
        if (httpClient != null) {
            return httpClient;
        }
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        return httpClient;
    }

    /** SSRF 防护：仅允许访问公开地址，拒绝私有 / 回环 / 链路本地等内网目标。 */
    public static boolean isPublicUrl(HttpUrl url) {
        String host = url == null ? null : url.host();
        if (host == null || host.isEmpty()) {
            return false;
        }
        try {
            for (InetAddress addr : InetAddress.getAllByName(host)) {
                if (addr.isAnyLocalAddress() || addr.isLoopbackAddress()
                        || addr.isLinkLocalAddress() || addr.isSiteLocalAddress()
                        || addr.isMulticastAddress()) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            // An unresolvable host or any lookup error counts as not public, so performHttp
            // refuses the request.
            return false;
        }
    }
}
