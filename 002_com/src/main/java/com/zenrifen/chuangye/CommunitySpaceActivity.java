/*
 * Hosts a plugin screen. onCreate shows a status message and starts an asynchronous load; on
 * success the plugin's view replaces that message in contentFrame, and pluginApi is kept for back
 * presses and destroy. The plugin calls back through pluginHost for its API base, closing, toasts,
 * a demonstration reward, WeChat login and the login token. WeChat login sends an auth request,
 * then polls WechatBridgeStorage on a background thread and hands the code back on the UI thread.
 * A failed load shows a tappable message that starts the load again.
 */
package com.zenrifen.chuangye;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenrifen.chuangye.plugin.PluginLoader;
import com.zenrifen.plugin.api.PluginApi;
import com.zenrifen.plugin.api.PluginHost;
import com.zenrifen.plugin.api.RewardedAdCallback;
import com.zenrifen.plugin.api.WechatLoginCallback;
import com.zenrifen.plugin.api.WechatTransferCallback;

import app.network.RetrofitClient;

/**
 * 社区空间：加载插件，把宿主能力（PluginHost）交给插件，并托管插件视图。
 */
public class CommunitySpaceActivity extends AppCompatActivity {
    // 插件 api
    public PluginApi pluginApi;
    // 插件挂载的容器
    public FrameLayout contentFrame;

    /**
     * Shared by the abort path, the error path and onDestroy. A null api is ignored, and any
     * Throwable from the plugin's onDestroy is swallowed so a failing plugin cannot stop finishing
     * or retrying.
     */
    public static void releasePlugin(PluginApi api) {
        if (api == null) return;
        try {
            api.onDestroy();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersiveBarHelper.applyLightBars(this);

        // The frame must exist before showMessage runs, because showMessage clears and refills it.
        contentFrame = new FrameLayout(this);
        contentFrame.setBackgroundColor(0xFFFFFFFF);
        setContentView(contentFrame);

        showMessage("正在打开社区空间");
        loadPlugin();
    }

    private void loadPlugin() {
        // The result arrives later through this callback, and the activity may have closed in the
        // meantime, so both branches check isFinishing.
        PluginLoader.loadPluginAsync(this, "f15d7e352e40", "cf8e42b4b89f", new PluginLoader.PluginCallback() {
            @Override
            public void onLoaded(PluginApi api) {
                // pluginApi is never set to this api here, so onDestroy would not release it; it
                // is released right away instead.
                if (isFinishing()) {
                    releasePlugin(api);
                    return;
                }
                try {
                    // 把宿主桥交给插件
                    View pluginView = api.createView(CommunitySpaceActivity.this, pluginHost);
                    // The plugin's BottomBar is hidden before the view is attached, so it is not
                    // shown inside this host.
                    hideBottomBar(pluginView);
                    // Removes the loading or retry message.
                    contentFrame.removeAllViews();
                    contentFrame.addView(pluginView, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
                    // Set only after the view is attached, so back presses reach the plugin only
                    // once it is on screen.
                    pluginApi = api;
                    // 带参进入时让插件跳到指定页面
                    String startPage = getIntent().getStringExtra("start_page");
                    if (startPage != null && !startPage.isEmpty()) {
                        String startExtra = getIntent().getStringExtra("start_extra");
                        // For example, start_page shop with start_extra 7 gives page:shop|7, and
                        // without an extra it gives just page:shop.
                        String command = "page:" + startPage;
                        if (startExtra != null && !startExtra.isEmpty()) {
                            command += "|" + startExtra;
                        }
                        api.navigateTo(command);
                    }
                } catch (Throwable t) {
                    // Any error while building the view or navigating releases this api. pluginApi
                    // is cleared only if it already points to this api, so any other reference it
                    // holds is left alone.
                    releasePlugin(api);
                    if (pluginApi == api) pluginApi = null;
                    showMessage("社区空间没打开，点这里重试");
                    // showMessage leaves its TextView as child 0, so tapping the message starts a
                    // new load.
                    contentFrame.getChildAt(0).setOnClickListener(v -> loadPlugin());
                }
            }

            @Override
            public void onFailed() {
                // No retry message is built once the activity is finishing.
                if (isFinishing()) return;
                showMessage("社区空间没打开，点这里重试");
                contentFrame.getChildAt(0).setOnClickListener(v -> loadPlugin());
            }
        });
    }

    // =====================================================================
    //  bridge —— 交给插件的宿主能力
    // =====================================================================

    public final PluginHost pluginHost = new PluginHost() {
        // 插件接口地址前缀
        @Override public String apiBase() {
            // A slash is added first if the base lacks one, so both forms give exactly one slash
            // before p/ and the plugin id segment.
            String base = RetrofitClient.getBaseUrl();
            return (base.endsWith("/") ? base : base + "/") + "p/f15d7e352e40/";
        }

        // 退出插件 → 关掉社区空间
        @Override public void close() {
            // Finishing the activity runs onDestroy, which releases the plugin.
            finish();
        }

        // 在主线程弹 Toast
        @Override public void toast(String text) {
            // Posted to the UI thread so the plugin can call this from a background thread.
            runOnUiThread(() -> showToast(text));
        }

        // 预览不播真实广告，直接演示发奖
        @Override public void showRewardedAd(RewardedAdCallback callback) {
            // No ad is shown; the callback gets onRewarded and then onClosed directly.
            runOnUiThread(() -> showPreviewReward(callback));
        }

        // 预览里不能试玩多游，只做提示
        @Override public void showDuoyouPlayable() {
            runOnUiThread(() -> showPlayableNotice());
        }

        // 拉起微信授权，轮询取回 code 交给插件
        @Override public void wechatLogin(WechatLoginCallback callback) {
            // A null callback makes login a no-op, since there is nowhere to send the code.
            if (callback == null) return;
            runOnUiThread(() -> startWechatAuth(callback));
        }

        // 这里不支持打款，直接回失败
        @Override public void wechatMerchantTransfer(String openid, String amount, String title, WechatTransferCallback callback) {
            // Reported at once on the caller's thread, unlike the other bridge methods, which post
            // to the UI thread.
            if (callback != null) callback.onFail("这里不能打款");
        }

        // 取当前登录凭证
        @Override public String getToken() {
            return SessionTokenHelper.getToken(CommunitySpaceActivity.this);
        }
    };

    private void startWechatAuth(WechatLoginCallback callback) {
        try {
            // Called before sendReq. pollWechatCode later reads the outcome from the same storage
            // with takeResult.
            WechatBridgeStorage.beginRequest(this);
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
            // If WeChat is not installed, the callback fails at once and no polling thread starts.
            if (!api.isWXAppInstalled()) {
                callback.onWechatFail("未安装微信");
                return;
            }
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "appeyes_preview";
            api.sendReq(req);
            // 后台轮询授权结果，最多约 40 秒
            new Thread(() -> pollWechatCode(callback), "wx-space").start();
        } catch (Throwable t) {
            // Any exception during setup is reported using its message, which may be null.
            callback.onWechatFail(t.getMessage());
        }
    }

    private void showPlayableNotice() {
        Toast.makeText(this, "多游试玩需导出独立应用后打开", Toast.LENGTH_SHORT).show();
    }

    private void showPreviewReward(RewardedAdCallback callback) {
        Toast.makeText(this, "预览为演示发奖，导出后播放真实广告", Toast.LENGTH_SHORT).show();
        if (callback != null) {
            // The fixed trade id PREVIEW is passed, so a reward handler such as SignRewardCallback
            // receives that string as tradeId.
            callback.onRewarded("PREVIEW");
            callback.onClosed();
        }
    }

    private void sendPreviewCode(WechatLoginCallback callback, String code, String state) {
        // For example, code abc reaches the plugin as PREVIEW:abc, with its state unchanged.
        callback.onWechatCode("PREVIEW:" + code, state);
    }

    private void failLoginTimeout(WechatLoginCallback callback) {
        callback.onWechatFail("授权超时或已取消");
    }

    // =====================================================================
    //  内部工具
    // =====================================================================

    private void pollWechatCode(WechatLoginCallback callback) {
        // 80 tries with a 500 ms sleep each give the limit of about 40 seconds. Each try first
        // checks isFinishing and returns without calling back if the activity is closing.
        for (int i = 0; i < 80; i++) {
            if (isFinishing()) return;
            String result = WechatBridgeStorage.takeResult(this);
            if (result != null) {
                // The stored result has the form code|state. For example, abc|s1 gives code abc
                // and state s1, while abc alone gives an empty state. Any fields after the second
                // are dropped.
                String[] parts = result.split("\\|");
                String code = parts[0];
                String state = parts.length > 1 ? parts[1] : "";
                runOnUiThread(() -> sendPreviewCode(callback, code, state));
                return;
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // An interrupt ends polling without calling the callback.
                return;
            }
        }
        // Reached only when no result appeared in any of the 80 tries.
        runOnUiThread(() -> failLoginTimeout(callback));
    }

    /**
     * Depth-first search that returns the first view, the root included, whose simple class name
     * matches exactly. Plugin views can be found by name this way without referencing their
     * classes.
     */
    public final View findViewByClassName(View view, String className) {
        if (view == null) return null;
        if (className.equals(view.getClass().getSimpleName())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findViewByClassName(group.getChildAt(i), className);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Replaces everything in contentFrame with one centred grey TextView; the retry paths rely on
     * it being child 0.
     */
    public final void showMessage(String text) {
        contentFrame.removeAllViews();
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xFF8B909A);
        textView.setTextSize(14);
        contentFrame.addView(textView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Collapses the height to zero and also sets the view to GONE. If no BottomBar is found, the
     * plugin view is left unchanged.
     */
    public final void hideBottomBar(View pluginView) {
        View bottomBar = findViewByClassName(pluginView, "BottomBar");
        if (bottomBar == null) return;
        ViewGroup.LayoutParams lp = bottomBar.getLayoutParams();
        if (lp != null) {
            lp.height = 0;
            bottomBar.setLayoutParams(lp);
        }
        bottomBar.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The plugin consumes the press when its onBackPressed returns true. If it returns false
        // or throws, the activity's default back handling runs.
        PluginApi api = pluginApi;
        if (api != null) {
            try {
                if (api.onBackPressed()) return;
            } catch (Throwable ignored) {
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Releases the plugin before the activity is torn down and clears the field, so later
        // calls see no plugin.
        releasePlugin(pluginApi);
        pluginApi = null;
        super.onDestroy();
    }
}
