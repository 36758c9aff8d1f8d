package com.zenrifen.chuangye.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenrifen.chuangye.R;
import com.zenrifen.chuangye.GamePosterUtils;
import com.zenrifen.chuangye.ChatPanelHost;
import com.zenrifen.chuangye.GamePosterView;
import com.zenrifen.chuangye.SessionTokenHelper;
import com.zenrifen.chuangye.LoadingOverlay;
import com.zenrifen.chuangye.PriceFormatter;
import com.zenrifen.chuangye.ScreenshotReporter;
import com.zenrifen.chuangye.WechatBridgeStorage;
import com.zenrifen.plugin.api.PluginApi;
import com.zenrifen.plugin.api.PluginHost;
import com.zenrifen.plugin.api.RewardedAdCallback;
import com.zenrifen.plugin.api.WechatLoginCallback;
import com.zenrifen.plugin.api.WechatTransferCallback;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;

import app.network.RetrofitClient;

public class PluginContainerActivity extends Activity {

    private PluginApi plugin;
    private ChatPanelHost loadingOverlay;
    private String projectId;
    private String appId;
    /** 插件调用 getToken 时优先返回的 token，为空时取 SessionTokenHelper 中的 token */
    private String playToken;
    private boolean crashed;
    private boolean demoFrame;
    private RewardedAdCallback rewardCallback;

    /** demo 框窗口到点自动关闭的时长（ms） */
    private static final long DEMO_AUTO_CLOSE_MS = 22_000;

    /** 异常堆栈文本，超过 4000 字符截断 */
    private static String stackTraceString(Throwable e) {
        java.io.StringWriter sw = new java.io.StringWriter();
        e.printStackTrace(new java.io.PrintWriter(sw));
        String s = sw.toString();
        return s.length() > 4000 ? s.substring(0, 4000) + "\n…" : s;
    }

    private final Runnable closeRunnable = this::finishIfAlive;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int progress = 35;
    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (loadingOverlay == null || loadingOverlay.isHidden()) return;
            int current = loadingOverlay.getProgress();
            if (current >= progress) return;
            loadingOverlay.setProgress(current + 1);
            mainHandler.postDelayed(this, 160);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        demoFrame = getIntent().getBooleanExtra("demoFrame", false);
        if (demoFrame) {
            // 主题需在 super.onCreate 之前设置
            setTheme(R.style.Theme_DemoFrame);
        }
        super.onCreate(savedInstanceState);
        // intent 要求横屏时锁定横向
        if ("landscape".equals(getIntent().getStringExtra("screenOrientation"))) {
            setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        if (demoFrame) {
            setDemoWindowSize();
        }
        if (!demoFrame) {
            // 内容铺进状态栏区域，状态栏透明、图标深色
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        }

        installCrashHandler();

        projectId = getIntent().getStringExtra("project_id");
        appId = getIntent().getStringExtra("app_id");
        playToken = getIntent().getStringExtra("paw_play_token");
        if (playToken == null) playToken = "";

        // 宿主传入的 token 同步写入 FishPondData
        String hostToken = getIntent().getStringExtra("paw_host_token");
        if (hostToken != null && !hostToken.isEmpty()) {
            getSharedPreferences("FishPondData", MODE_PRIVATE).edit()
                    .putString("token", hostToken).commit();
        }
        if (projectId == null) {
            finish();
            return;
        }

        setContentView(createLoadingView());
        PriceFormatter.scheduleDrops(this);

        String crashMsg = PluginManager.getInstance(this).checkCrash(projectId, appId);
        if (crashMsg != null) {
            Toast.makeText(this, crashMsg, Toast.LENGTH_LONG).show();
        }

        // intent 可显式指定 plugin_url，否则按项目拼接下载地址
        String intentUrl = getIntent().getStringExtra("plugin_url");
        final String resolvedUrl = (intentUrl == null || intentUrl.isEmpty())
                ? buildPluginUrl() : intentUrl;
        new Thread(() -> loadPlugin(resolvedUrl), "plugin-load").start();
    }

    private void installCrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            recordCrash(e);
            crashed = true;
            PluginManager.getInstance(this).markFailed(projectId, appId);

            if (Looper.getMainLooper().getThread() != t) {
                return;
            }
            // 主线程崩溃：显示错误页并持续驱动消息循环，后续异常同样记录并显示
            try {
                showErrorPage(stackTraceString(e));
            } catch (Throwable ignored) {
            }
            while (true) {
                try {
                    Looper.loop();
                } catch (Throwable loopError) {
                    recordCrash(loopError);
                    try {
                        showErrorPage(stackTraceString(loopError));
                    } catch (Throwable ignored) {
                    }
                }
            }
        });
    }

    private void finishIfAlive() {
        if (!isFinishing()) {
            finish();
        }
    }

    private void loadPlugin(String pluginUrl) {
        try {
            PluginApi pluginApi = resolvePluginApi(pluginUrl);
            mainHandler.post(() -> {
                if (!isFinishing() && !isDestroyed()) {
                    attachPlugin(pluginApi);
                }
            });
        } catch (Throwable e) {
            recordCrash(e);
            crashed = true;
            PluginManager.getInstance(this).markFailed(projectId, appId);
            mainHandler.post(() -> showError(e));
        }
    }

    private PluginApi resolvePluginApi(String pluginUrl) throws Exception {
        PluginManager pm = PluginManager.getInstance(this);
        String key = PluginManager.composeKey(projectId, appId);
        if (pluginUrl == null || pluginUrl.isEmpty()) {
            pluginUrl = buildPluginUrl();
        }
        if (pluginUrl != null && !pluginUrl.isEmpty()) {
            postStatus("正在下载最新预览…");
            downloadWithRetry(pm, pluginUrl, key);
        }

        postStatus("正在启动预览…");
        String version = pm.getCurrentVersion(key);
        if (version == null) {
            throw new Exception("项目 " + key + " 尚未安装任何版本");
        }
        PluginManager.PluginInfo info = pm.readPluginInfo(key, version);
        File dex = pm.dexFile(key, version);
        if (!dex.exists()) {
            throw new Exception("插件 dex 不存在: " + dex.getPath());
        }
        if (dex.canWrite()) dex.setReadOnly();
        File optDir = new File(getDir("plugin_opt", MODE_PRIVATE), key + "_" + version);
        optDir.mkdirs();
        DexClassLoader loader = new DexClassLoader(dex.getPath(), optDir.getPath(), null,
                IsolatedClassLoader.create(getClassLoader()));
        Class<?> cls = loader.loadClass(info.entry);
        Constructor<?> ctor = cls.getDeclaredConstructor();
        return (PluginApi) ctor.newInstance();
    }

    private String buildPluginUrl() {
        String base = RetrofitClient.getBaseUrl();
        if (base == null || base.isEmpty() || projectId == null || projectId.isEmpty()) return "";
        if (!base.endsWith("/")) base += "/";
        String url = base + "project/plugin?projectId=" + projectId;
        if (appId != null && !appId.isEmpty()) {
            url += "&appId=" + appId;
        }
        return url;
    }

    /** 最多下载两次；失败但本地已有可用版本时不再报错 */
    private void downloadWithRetry(PluginManager pm, String pluginUrl, String key) throws Exception {
        Exception lastError = null;
        for (int attempt = 0; attempt < 2; attempt++) {
            if (attempt > 0) {
                postStatus("正在准备预览包…");
                try {
                    Thread.sleep(1200);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                }
            }
            try {
                pm.download(pluginUrl, projectId, appId);
                return;
            } catch (Exception e) {
                lastError = e;
                if (pm.getCurrentVersion(key) != null) {
                    return;
                }
            }
        }
        if (lastError != null && pm.getCurrentVersion(key) == null) {
            throw lastError;
        }
    }

    private void postStatus(String text) {
        mainHandler.post(() -> onLoadProgress(text));
    }

    private void showError(Throwable e) {
        showErrorPage(stackTraceString(e));
    }

    private void onLoadProgress(String status) {
        if (loadingOverlay == null || loadingOverlay.isHidden()) return;
        loadingOverlay.setTitle(status);
        if (status != null && status.contains("下载")) {
            loadingOverlay.setProgress(Math.max(loadingOverlay.getProgress(), 38));
            startProgress(62);
        } else if (status != null && status.contains("启动")) {
            loadingOverlay.setProgress(Math.max(loadingOverlay.getProgress(), 68));
            startProgress(90);
        }
    }

    private void attachPlugin(PluginApi pluginApi) {
        mainHandler.removeCallbacks(progressTicker);
        boolean posterLoading = loadingOverlay instanceof GamePosterView;
        if (!posterLoading && loadingOverlay != null) {
            loadingOverlay.hide();
        }
        try {
            plugin = pluginApi;
            FrameLayout container = new FrameLayout(this);
            View pluginView = plugin.createView(this, host);
            container.addView(pluginView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (posterLoading) {
                container.addView(GamePosterUtils.createMenuButton(this, !demoFrame, this::recreate));
            } else {
                container.addView(createBackButton());
            }
            if (posterLoading) {
                View loadingView = loadingOverlay.getView();
                if (loadingView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) loadingView.getParent()).removeView(loadingView);
                }
                container.addView(loadingView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            setContentView(container);
            // intent 指定了启动页：在视图就绪后跳转
            String startPage = getIntent().getStringExtra("start_page");
            if (startPage != null && !startPage.isEmpty()) {
                String extra = getIntent().getStringExtra("start_extra");
                String nav = "page:" + startPage;
                if (extra != null && !extra.isEmpty()) nav += "|" + extra;
                try { plugin.navigateTo(nav); } catch (Throwable ignored) {}
            }
            if (demoFrame) {
                setDemoWindowSize();
                mainHandler.postDelayed(closeRunnable, DEMO_AUTO_CLOSE_MS);
            }
            if (posterLoading) {
                loadingOverlay.hide();
            }
            if (posterLoading && !demoFrame) {
                ScreenshotReporter.scheduleShot(this, pluginView, projectId, appId);
            }
            PriceFormatter.handleIntentDrop(this);
            watchHierarchy((ViewGroup) pluginView);

            String key = PluginManager.composeKey(projectId, appId);
            String ver = PluginManager.getInstance(this).getCurrentVersion(key);
            PluginManager.getInstance(this).markConfirmed(projectId, appId);
            if (ver != null) {
                PluginManager.getInstance(this).markSuccess(PluginManager.composeKey(projectId, appId), ver);
            }
        } catch (Throwable e) {
            recordCrash(e);
            crashed = true;
            PluginManager.getInstance(this).markFailed(projectId, appId);
            showErrorPage(stackTraceString(e));
        }
    }

    private View createLoadingView() {
        if (GamePosterView.isPosterIntent(getIntent())) {
            loadingOverlay = GamePosterView.fromIntent(this, getIntent());
        } else {
            loadingOverlay = new LoadingOverlay(this);
            loadingOverlay.setTitle("正在加载预览");
        }
        loadingOverlay.setProgress(8);
        startProgress(36);
        return loadingOverlay.getView();
    }

    private void startProgress(int target) {
        progress = target;
        mainHandler.removeCallbacks(progressTicker);
        mainHandler.post(progressTicker);
    }

    /** 预览加载失败时显示错误页 */
    private void showErrorPage(String message) {
        mainHandler.removeCallbacks(progressTicker);
        if (loadingOverlay != null) {
            loadingOverlay.hide();
        }
        if (isFinishing() || isDestroyed()) return;
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF0A0E1A);
        LinearLayout col = new LinearLayout(this);
        col.setOrientation(LinearLayout.VERTICAL);
        col.setGravity(Gravity.CENTER);
        col.setPadding(dp(32), 0, dp(32), 0);
        TextView t = new TextView(this);
        t.setText("预览失败（与导出 APK 相同环境）");
        t.setTextColor(0xFFFFFFFF);
        t.setTextSize(18f);
        t.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        t.setGravity(Gravity.CENTER);
        col.addView(t);

        ScrollView sv = new ScrollView(this);
        TextView errText = new TextView(this);
        errText.setText(message != null ? message : "未知错误");
        errText.setTextColor(0xFF9AA3B2);
        errText.setTextSize(12f);
        errText.setGravity(Gravity.START);
        errText.setLineSpacing(dp(3), 1f);
        sv.addView(errText);
        LinearLayout.LayoutParams svp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        svp.topMargin = dp(10);
        svp.height = dp(280);
        col.addView(sv, svp);

        TextView back = new TextView(this);
        styleBackButton(back);
        if (GamePosterView.isPosterIntent(getIntent())) {
            back.setText("返回");
            back.setContentDescription("返回");
        }
        back.setOnClickListener(v -> onErrorBackClicked(v));
        LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bp.topMargin = dp(24);
        bp.gravity = Gravity.CENTER_HORIZONTAL;
        col.addView(back, bp);

        root.addView(col, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        setStatusBarLight(0);
    }

    /** 可拖动的「返回编程」悬浮按钮，点按关闭预览，拖动松手后吸附左右边缘 */
    private View createBackButton() {
        TextView back = new TextView(this);
        styleBackButton(back);
        back.setClickable(true);
        back.setContentDescription("返回编程");

        float density = getResources().getDisplayMetrics().density;
        back.setElevation(16 * density);

        back.setOnClickListener(v -> onBackClicked(v));
        FrameLayout.LayoutParams bp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
        bp.setMarginEnd(dp(12));
        back.setLayoutParams(bp);
        back.setOnTouchListener(new View.OnTouchListener() {
            float lastX, lastY, downX, downY;
            boolean dragged;

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                switch (e.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN: {
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
                        if (lp.gravity != (Gravity.TOP | Gravity.START)) {
                            lp.leftMargin = v.getLeft();
                            lp.topMargin = v.getTop();
                            lp.gravity = Gravity.TOP | Gravity.START;
                            v.setLayoutParams(lp);
                        }
                        lastX = downX = e.getRawX();
                        lastY = downY = e.getRawY();
                        dragged = false;
                        return true;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        float dx = e.getRawX() - lastX;
                        float dy = e.getRawY() - lastY;
                        if (Math.abs(e.getRawX() - downX) > 18 || Math.abs(e.getRawY() - downY) > 18) {
                            dragged = true;
                        }
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
                        lp.gravity = Gravity.TOP | Gravity.START;
                        lp.leftMargin += (int) dx;
                        lp.topMargin += (int) dy;
                        clampToScreen(v, lp);
                        v.setLayoutParams(lp);
                        lastX = e.getRawX();
                        lastY = e.getRawY();
                        return true;
                    }
                    case MotionEvent.ACTION_UP: {
                        if (!dragged) {
                            finish();
                        } else {
                            snapToEdge(v);
                        }
                        return true;
                    }
                }
                return false;
            }

            void clampToScreen(View v, FrameLayout.LayoutParams lp) {
                int sw = getResources().getDisplayMetrics().widthPixels;
                int sh = getResources().getDisplayMetrics().heightPixels;
                lp.leftMargin = Math.max(0, Math.min(lp.leftMargin, sw - v.getWidth()));
                lp.topMargin = Math.max(0, Math.min(lp.topMargin, sh - v.getHeight()));
            }

            void snapToEdge(View v) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
                int sw = getResources().getDisplayMetrics().widthPixels;
                lp.leftMargin = (lp.leftMargin + v.getWidth() / 2 < sw / 2) ? 0 : sw - v.getWidth();
                v.setLayoutParams(lp);
            }
        });
        return back;
    }

    private void styleBackButton(TextView back) {
        back.setText("‹ 返回编程");
        back.setTextColor(0xFFFFFFFF);
        back.setTextSize(15f);
        back.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        back.setBackgroundResource(R.drawable.bg_preview_back);
        back.setIncludeFontPadding(false);
        back.setGravity(Gravity.CENTER);
        int padH = dp(10);
        int padV = dp(8);
        back.setPadding(padH + dp(6), padV, padH, padV);
        back.setMinHeight(dp(36));

    }

    private void onBackClicked(View v) {
        finish();
    }


    private void onErrorBackClicked(View v) {
        finish();
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /** 主题背景明度 > 0.55 用深色系统栏图标，否则用浅色图标 */
    private void setStatusBarLight(double background) {
        getWindow().getDecorView().setSystemUiVisibility(
                background > 0.55
                        ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        : View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /** demo 框窗口：200×320dp，顶部居中，位于状态栏下方 68dp 处 */
    private void setDemoWindowSize() {
        float density = getResources().getDisplayMetrics().density;
        getWindow().setLayout(
                Math.round(200f * density),
                Math.round(320f * density));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        int statusH = 0;
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) statusH = getResources().getDimensionPixelSize(resId);
        lp.y = statusH + Math.round(68f * density);
        getWindow().setAttributes(lp);
    }

    /** 提供给插件的宿主能力 */
    private final PluginHost host = new PluginHost() {
        @Override
        public String getToken() {
            return (playToken != null && !playToken.isEmpty())
                    ? playToken
                    : SessionTokenHelper.getToken(PluginContainerActivity.this);
        }

        @Override
        public String apiBase() {
            return RetrofitClient.getBaseUrl() + "p/" + projectId + "/";
        }

        @Override
        public void wechatLogin(final WechatLoginCallback cb) {
            runOnUiThread(() -> startWechatLogin(cb));
        }

        /**
         * 拉起微信授权，随后在后台线程轮询授权结果（最多 80 次，每次间隔 500ms）。
         */
        private void startWechatLogin(final WechatLoginCallback cb) {
            try {
                Context ctx = PluginContainerActivity.this;
                WechatBridgeStorage.beginRequest(ctx);
                IWXAPI api = WXAPIFactory.createWXAPI(ctx, "YOUR_WECHAT_APP_ID", true);
                if (!api.isWXAppInstalled()) {
                    cb.onWechatFail("未安装微信");
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "appeyes_preview";
                api.sendReq(req);
                new Thread(() -> {
                    String result = null;
                    for (int i = 0; i < 80; i++) {
                        String res = WechatBridgeStorage.takeResult(ctx);
                        if (res != null) {
                            result = res;
                            break;
                        }
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    if (result != null) {
                        String[] parts = result.split("\\|");
                        String code = parts[0];
                        String name = parts.length > 1 ? parts[1] : "";
                        runOnUiThread(() -> deliverWechatCode(cb, code, name));
                    } else {
                        runOnUiThread(() -> failTimeout(cb));
                    }
                }, "wx-bridge").start();
            } catch (Throwable t) {
                cb.onWechatFail(t.getMessage());
            }
        }

        private void deliverWechatCode(WechatLoginCallback cb, String code, String name) {
            if (isFinishing()) return;
            cb.onWechatCode("PREVIEW:" + code, name);
        }

        private void failTimeout(WechatLoginCallback cb) {
            cb.onWechatFail("授权超时或已取消");
        }

        @Override
        public void wechatMerchantTransfer(String openid, String amount, String authToken,
                                           WechatTransferCallback cb) {
            // 预览中不真实打款，直接回调失败
            runOnUiThread(() -> failTransfer(cb));
        }

        private void failTransfer(WechatTransferCallback cb) {
            if (cb != null) cb.onFail("预览无法完成真实打款，请导出独立 App 后测试");
        }

        @Override
        public void showRewardedAd(final RewardedAdCallback cb) {
            if (GamePosterView.isPosterIntent(getIntent()) && !demoFrame) {
                // 游戏板块启动且非 demo 框：拉起激励视频页，结果在 onActivityResult 回调
                rewardCallback = cb;
                try {
                    startActivityForResult(new Intent(PluginContainerActivity.this,
                            com.zenrifen.chuangye.ads.RewardAdActivity.class)
                            .putExtra("projectId", projectId)
                            .putExtra("appId", appId == null ? "" : appId), 23089);
                } catch (Throwable t) {
                    rewardCallback = null;
                    if (cb != null) cb.onFail("激励视频还没准备好");
                }
                return;
            }
            runOnUiThread(() -> rewardPreview(cb));
        }

        private void rewardPreview(final RewardedAdCallback cb) {
            if (!demoFrame) {
                Toast.makeText(PluginContainerActivity.this, "编程预览为演示发奖，在游戏板块游玩会播放短腿猫广告", Toast.LENGTH_SHORT).show();
            }
            if (cb != null) {
                cb.onRewarded("PREVIEW");
                cb.onClosed();
            }
        }

        @Override
        public void showDuoyouPlayable() {
            runOnUiThread(() -> showDuoyouDemo());
        }

        private void showDuoyouDemo() {
            Toast.makeText(PluginContainerActivity.this, "多游试玩在预览中为演示入口，导出独立 App 后打开真实试玩页", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void toast(final String msg) {
            runOnUiThread(() -> showToast(msg));
        }

        private void showToast(String msg) {
            Toast.makeText(PluginContainerActivity.this, msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void close() {
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 23089) return;
        RewardedAdCallback cb = rewardCallback;
        rewardCallback = null;
        if (cb == null) return;
        String tradeId = data == null ? "" : data.getStringExtra("tradeId");
        if (resultCode == RESULT_OK && tradeId != null && tradeId.length() >= 6) {
            cb.onRewarded(tradeId);
            cb.onClosed();
        } else {
            String reason = data == null ? "" : data.getStringExtra("reason");
            cb.onFail(reason == null || reason.isEmpty() ? "未看完广告" : reason);
        }
    }

    private void watchHierarchy(ViewGroup pluginRoot) {
        Runnable refresh = () -> updateStatusBarForBackground(pluginRoot);
        pluginRoot.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                pluginRoot.post(refresh);
            }
            @Override
            public void onChildViewRemoved(View parent, View child) {
                pluginRoot.post(refresh);
            }
        });
        pluginRoot.post(refresh);
    }

    private void updateStatusBarForBackground(ViewGroup pluginRoot) {
        setStatusBarLight(computeBackgroundLuminance(pluginRoot));
    }

    private double computeBackgroundLuminance(ViewGroup root) {
        try {
            if (root.getChildCount() == 0) return 1;
            View child = root.getChildAt(root.getChildCount() - 1);
            Drawable bg = child.getBackground();
            if (!(bg instanceof ColorDrawable) && child instanceof ViewGroup) {
                View first = ((ViewGroup) child).getChildAt(0);
                if (first != null) bg = first.getBackground();
            }
            if (bg instanceof ColorDrawable) {
                int color = ((ColorDrawable) bg).getColor();
                return (Color.red(color) * 0.299 + Color.green(color) * 0.587
                        + Color.blue(color) * 0.114) / 255.0;
            }
        } catch (Throwable ignored) {
        }
        return 1;
    }

    @Override
    public void onBackPressed() {
        if (plugin != null && plugin.onBackPressed()) return;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        if (!crashed) {
            PluginManager.getInstance(this).markConfirmed(projectId, appId);
        }
        if (plugin != null) {
            try {
                plugin.onDestroy();
            } catch (Throwable ignored) {
            }
            plugin = null;
        }
        super.onDestroy();
    }

    private void recordCrash(Throwable e) {
        try {
            File dir = new File(getFilesDir(), "plugins" + File.separator
                    + PluginManager.composeKey(projectId, appId) + File.separator + "crashes");
            dir.mkdirs();
            java.io.StringWriter sw = new java.io.StringWriter();
            e.printStackTrace(new java.io.PrintWriter(sw));
            File file = new File(dir, "crash_" + System.currentTimeMillis() + ".txt");
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(sw.toString().getBytes("UTF-8"));
            fos.close();
        } catch (Throwable ignored) {
        }
    }
}
