package com.zenrifen.chuangye;

import static com.zenrifen.chuangye.ProjectsFragmentTest.push;
import static com.zenrifen.chuangye.CodeFragmentTest.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import stubs.chuangye.Accounts;
import stubs.chuangye.ChuangyeServer;
import stubs.chuangye.ProjectEndpoints;

@RunWith(RobolectricTestRunner.class)
public class PreviewsTest {
    private ProjectEndpoints.Project project;
    private MainActivity main;

    @Before
    public void start() {
        StubNet.start();
        HomeDataCache.projectList = null;
        Accounts.Account me = StubNet.signedIn(true);
        project = ChuangyeServer.get().area(ProjectEndpoints.class).create(me.id, "点餐", "", "multi");
        main = ProjectsFragmentTest.main();
    }

    /** The builder page of one app, as AppsFragment opens it. */
    private CodeFragment code(ProjectEndpoints.App app) {
        CodeFragment page = CodeFragment.createFragment(project.projectId, app.appId, project.name, app.name,
                "owner", app.type, null, app.platform);
        return push(main, page);
    }

    static Intent started(Class<?> type) {
        Intent[] found = new Intent[1];
        StubNet.await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void aMiniProgramPreviewRunsItsBundleInTheSimulatorPage() throws Exception {
        ProjectEndpoints.App app = ChuangyeServer.get().area(ProjectEndpoints.class).addApp(project, "minapp", "点餐小程序");
        menu(code(app), "预览");
        Intent sim = started(MpSimActivity.class);
        String base = ChuangyeServer.get().baseUrl() + "minapp/" + project.projectId + "/" + app.appId + "/";
        assertEquals(base, sim.getStringExtra("base"));

        MpSimActivity activity = Robolectric.buildActivity(MpSimActivity.class, sim).setup().get();
        String url = shadowOf(activity.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file:///android_asset/mpsim/index.html?t="));
        assertEquals(base, Uri.parse(url).getQueryParameter("base"));
        try (InputStream page = RuntimeEnvironment.getApplication().getAssets().open("mpsim/index.html")) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("base + 'app.js'"));
        }
        // 模拟器页要加载的小程序包
        okhttp3.Response bundle = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(base + "app.js").build()).execute();
        assertTrue(bundle.body().string().startsWith("MP.Page('pages/index', {title: \"点餐小程序\""));

        // 没有 base：读内置样例
        MpSimActivity demo = Robolectric.buildActivity(MpSimActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MpSimActivity.class)).setup().get();
        assertTrue(shadowOf(demo.webView).getLastLoadedUrl().contains("&bundled=1"));
        RuntimeEnvironment.getApplication().getAssets().open("mpsim/sample/app.js").close();
    }

    @Test
    public void theDevQrAsksForTheKeysFirstThenShowsTheCode() {
        ProjectEndpoints.App app = ChuangyeServer.get().area(ProjectEndpoints.class).addApp(project, "minapp", "点餐小程序");
        PreviewQrHelper.showQrDialog(main, project.projectId, app.appId, "wechat", null, null);
        Dialog first = ShadowDialog.getLatestDialog();
        StubNet.await(() -> first.findViewById(R.id.row_qr_err).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.minapp_qr_settings),
                ((TextView) first.findViewById(R.id.tv_qr_error)).getText().toString());
        first.dismiss();

        project.config.put("minapp.appid", "wx1234567890");
        project.config.put("minapp.upload_key", "key");
        PreviewQrHelper.showQrDialog(main, project.projectId, app.appId, "wechat", null, null);
        Dialog second = ShadowDialog.getLatestDialog();
        ImageView qr = second.findViewById(R.id.iv_qr);
        StubNet.await(() -> qr.getDrawable() != null);
        assertEquals(View.VISIBLE, second.findViewById(R.id.btn_share_wx).getVisibility());
    }

    @Test
    public void theUiGalleryRegeneratesThePageImages() {
        ProjectEndpoints.App app = ChuangyeServer.get().area(ProjectEndpoints.class).addApp(project, "h5", "官网");
        menu(code(app), "AI 界面图");
        UiGalleryActivity gallery = Robolectric.buildActivity(UiGalleryActivity.class, started(UiGalleryActivity.class)).setup().get();
        StubNet.await(() -> gallery.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(0, gallery.adapter.getCount());

        gallery.regenButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StubNet.await(() -> gallery.adapter.getCount() == 2);
        assertEquals(View.VISIBLE, gallery.gridView.getVisibility());
        assertTrue(project.uiPages.get("首页").startsWith("ui_"));
        assertTrue(project.attachments.containsKey(project.uiPages.get("我的")));
    }

    @Test
    public void aWebAppBindsADomainAndStartsItsEndToEndCheck() {
        ProjectEndpoints.App app = ChuangyeServer.get().area(ProjectEndpoints.class).addApp(project, "h5", "官网");
        CodeFragment code = code(app);
        menu(code, "绑定域名");
        Dialog dialog = ShadowDialog.getLatestDialog();
        StubNet.await(() -> ((TextView) dialog.findViewById(R.id.tv_domain_cname)).getText().toString()
                .contains(project.projectId));
        EditText input = dialog.findViewById(R.id.et_domain);
        input.setText("shop_example");
        dialog.findViewById(R.id.btn_domain_save).performClick();
        StubNet.await(() -> ShadowToast.showedToast("域名格式不对"));
        assertEquals("", project.domain);

        menu(code, "绑定域名");
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.et_domain)).setText("https://Shop.Example.com/");
        again.findViewById(R.id.btn_domain_save).performClick();
        StubNet.await(() -> ShadowToast.showedToast("域名已保存"));
        assertEquals("shop.example.com", project.domain);

        // 功能测试：屏幕外打开应用的网页（带 e2e 标记）
        menu(code, "功能测试");
        String url = shadowOf(code.streamer.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(ChuangyeServer.get().baseUrl() + "h5/" + project.projectId + "/" + app.appId
                + "/index.html?e2e=1"));
        assertEquals(code.streamer.container, code.streamer.webView.getParent());
    }

    @Test
    public void thePagePreviewCapturesTheWebAppsPagesOneByOne() {
        ProjectEndpoints.App app = ChuangyeServer.get().area(ProjectEndpoints.class).addApp(project, "h5", "官网");
        CodeFragment code = code(app);
        menu(code, "页面预览");
        StubNet.await(() -> code.capturer != null && code.capturer.webView != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(ChuangyeServer.get().baseUrl() + "h5/" + project.projectId + "/" + app.appId + "/index.html",
                shadowOf(code.capturer.webView).getLastLoadedUrl());
        // 一页没加载完：10 秒后截下当前页，换下一页
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        StubNet.await(() -> shadowOf(code.capturer.webView).getLastLoadedUrl().endsWith("/page1.html"));
    }
}
