package com.demo.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrifen.chuangye.StubNet;
import com.zenrifen.chuangye.ads.RewardAdActivity;
import com.zenrifen.chuangye.plugin.PluginContainerActivity;
import com.zenrifen.chuangye.plugin.PluginManager;
import com.zenrifen.plugin.api.PluginHost;
import com.zenrifen.plugin.api.RewardedAdCallback;
import com.zenrifen.plugin.api.WechatLoginCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.chuangye.PluginEndpoints;

/** DemoPlugin downloaded from the stub server (the zip this module builds) and run in the container. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DexClassLoaderShadow.class)
public class DemoPluginTest {

    @Before
    public void setUp() {
        PluginManager.INSTANCE = null;
        StubNet.signedIn(false);
    }

    private Activity open(String projectId, boolean poster) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PluginContainerActivity.class)
                .putExtra("project_id", projectId).putExtra("game_poster", poster);
        Activity activity = Robolectric.buildActivity(PluginContainerActivity.class, intent).setup().get();
        StubNet.await(() -> find(activity, "演示项目") != null || find(activity, "预览失败（与导出 APK 相同环境）") != null);
        return activity;
    }

    @Test
    public void pagesAndBack() throws Exception {
        Activity activity = open("demo-pages", false);
        assertNotNull(find(activity, "由 AI 生成 · 插件方式运行"));
        // watchdog: the attached version is confirmed and recorded as the last good one
        JSONObject entry = new JSONObject(new String(Files.readAllBytes(
                new File(activity.getFilesDir(), "plugin_store.json").toPath()), "UTF-8")).getJSONObject("demo-pages");
        assertEquals("1", entry.getString("current"));
        assertEquals("1", entry.getString("success"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(find(activity, "演示项目"));
        find(activity, "登 录").performClick();
        assertNull(find(activity, "发现"));                  // empty account: stays on the login page
        List<View> inputs = all(activity.getWindow().getDecorView(), EditText.class);
        ((EditText) inputs.get(0)).setText("小明");
        ((EditText) inputs.get(1)).setText("123456");
        find(activity, "登 录").performClick();
        assertTrue(shown(activity, "首页\n\n欢迎，小明！"));

        find(activity, "发现").performClick();
        assertTrue(shown(activity, "发现\n\n这里是发现页内容流。"));
        assertFalse(shown(activity, "首页\n\n欢迎，小明！"));
        find(activity, "我的").performClick();
        assertTrue(shown(activity, "我的\n\n用户：小明\n\n设置 / 关于 / 退出登录"));

        activity.onBackPressed();                            // the main page took the login form's place: back goes to the host
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hostServices() throws Exception {
        Activity activity = open("demo-host", true);
        PluginHost host = pluginHost(activity);
        host.toast("来自插件");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("来自插件", ShadowToast.getTextOfLatestToast());
        assertTrue(host.apiBase().endsWith("/p/demo-host/"));

        // from the game section: the rewarded ad page, its trade id back to the plug-in
        List<String> results = new ArrayList<>();
        host.showRewardedAd(new RewardedAdCallback() {
            @Override public void onRewarded(String tradeId) { results.add("rewarded " + tradeId); }
            @Override public void onClosed() { results.add("closed"); }
            @Override public void onFail(String message) { results.add("fail " + message); }
        });
        Intent ad = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RewardAdActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("demo-host", ad.getStringExtra("projectId"));
        shadowOf(activity).receiveResult(ad, Activity.RESULT_OK, new Intent().putExtra("tradeId", "T123456"));
        assertEquals("[rewarded T123456, closed]", results.toString());

        // no WeChat on this device; no real transfer from a preview
        host.wechatLogin(new WechatLoginCallback() {
            @Override public void onWechatCode(String code, String name) { results.add("code " + code); }
            @Override public void onWechatFail(String message) { results.add(message); }
        });
        host.wechatMerchantTransfer("openid", "1.00", "token", results::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未安装微信", results.get(2));
        assertEquals("预览无法完成真实打款，请导出独立 App 后测试", results.get(3));
    }

    @Test
    public void installedVersionRunsWhenTheDownloadFails() {
        open("demo-offline", false).finish();
        StubNet.start().area(PluginEndpoints.class).publish("demo-offline", "not a zip".getBytes());
        Activity activity = open("demo-offline", false);
        assertNotNull(find(activity, "由 AI 生成 · 插件方式运行"));
    }

    @Test
    public void demoFrameClosesByItself() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PluginContainerActivity.class)
                .putExtra("project_id", "demo-frame").putExtra("demoFrame", true);
        Activity activity = Robolectric.buildActivity(PluginContainerActivity.class, intent).setup().get();
        StubNet.await(() -> find(activity, "演示项目") != null);
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(200 * density), activity.getWindow().getAttributes().width);
        assertEquals(Math.round(320 * density), activity.getWindow().getAttributes().height);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(22));
        assertTrue(activity.isFinishing());
    }

    private static PluginHost pluginHost(Activity activity) throws Exception {
        Field pluginField = PluginContainerActivity.class.getDeclaredField("plugin");
        pluginField.setAccessible(true);
        Object plugin = pluginField.get(activity);
        Field hostField = plugin.getClass().getDeclaredField("host");
        hostField.setAccessible(true);
        return (PluginHost) hostField.get(plugin);
    }

    private static TextView find(Activity activity, String text) {
        return find(activity, text, false);
    }

    /** A shown text view with this text (or, with prefix, starting with it). */
    private static TextView find(Activity activity, String text, boolean prefix) {
        for (View v : all(activity.getWindow().getDecorView(), TextView.class)) {
            String shown = ((TextView) v).getText().toString();
            if ((prefix ? shown.startsWith(text) : shown.equals(text)) && v.isShown()) return (TextView) v;
        }
        return null;
    }

    private static boolean shown(Activity activity, String text) {
        return find(activity, text, true) != null;
    }

    private static List<View> all(View v, Class<?> type) {
        List<View> out = new ArrayList<>();
        if (type.isInstance(v)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i), type));
        }
        return out;
    }
}
