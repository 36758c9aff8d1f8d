package com.zenrifen.chuangye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import stubs.chuangye.Accounts;
import stubs.chuangye.ChuangyeServer;
import stubs.chuangye.ProjectEndpoints;

@RunWith(RobolectricTestRunner.class)
public class AppsFragmentTest {
    private ProjectEndpoints server;
    private ProjectEndpoints.Project project;
    private MainActivity main;

    @Before
    public void start() {
        StubNet.start();
        HomeDataCache.projectList = null;
        server = ChuangyeServer.get().area(ProjectEndpoints.class);
        Accounts.Account me = StubNet.signedIn(true);
        // a name of its own: a list still on its way from an earlier test shows that test's 周末市集
        project = server.create(me.id, "周末市集" + me.id, "摆摊报名", "multi");
        main = ProjectsFragmentTest.main();
    }

    /** Opens the project from the projects tab and waits for its apps. */
    private AppsFragment open() {
        ProjectsFragment tab = ProjectsFragmentTest.openTab(main);
        StubNet.await(() -> ProjectsFragmentTest.card(tab, project.name) != null);
        ProjectsFragmentTest.card(tab, project.name).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        AppsFragment apps = (AppsFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        StubNet.await(() -> apps.loadingView.getVisibility() == View.GONE);
        return apps;
    }

    private static View card(AppsFragment apps, String name) {
        apps.appList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        apps.appList.layout(0, 0, 1080, 4000);
        for (int i = 0; i < apps.appList.getChildCount(); i++) {
            TextView n = apps.appList.getChildAt(i).findViewById(R.id.app_name);
            if (n != null && name.equals(n.getText().toString())) return apps.appList.getChildAt(i);
        }
        return null;
    }

    private static void longMenu(View card, String title) {
        card.performLongClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (title.equals(popup.getMenu().getItem(i).getTitle().toString())) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private static AlertDialog alert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void createsAnAppWithAPickedStyleAndOpensItsBuilder() {
        AppsFragment apps = open();
        assertEquals("应用 (0)", apps.appsTab.getText().toString());
        apps.newAppButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.chip_type_h5).performClick();
        dialog.findViewById(R.id.btn_pick_style).performClick();
        // 风格选择框：点「卡通 · 首页」
        AlertDialog picker = alert();
        LinearLayout rows = (LinearLayout) ((ScrollView) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(0);
        View cartoon = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) ((ViewGroup) rows.getChildAt(i)).getChildAt(1)).getText().toString().startsWith("卡通 · 首页")) cartoon = rows.getChildAt(i);
        }
        cartoon.performClick();
        assertEquals("卡通 · 首页", ((TextView) dialog.findViewById(R.id.tv_style_name)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_app_name)).setText("报名页");
        dialog.findViewById(R.id.btn_confirm_create).performClick();

        StubNet.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CodeFragment);
        CodeFragment code = (CodeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ProjectEndpoints.App created = project.apps.get(0);
        assertEquals("h5", created.type);
        assertEquals("cartoon", created.styleId);
        assertEquals(created.appId, code.appId);
        assertEquals("报名页", code.appName);
        assertTrue(ShadowToast.showedToast("应用「报名页」创建成功"));
    }

    @Test
    public void renamesPublishesDeploysAndDeletesApps() {
        server.addApp(project, "h5", "报名页");
        server.addApp(project, "android", "摊主端");
        AppsFragment apps = open();
        // the list may still be on its way when the loading view first shows as gone
        StubNet.await(() -> "应用 (2)".equals(apps.appsTab.getText().toString()));

        card(apps, "报名页").findViewById(R.id.btn_app_edit).performClick();
        ((EditText) ((ViewGroup) alert().findViewById(android.R.id.custom)).getChildAt(0)).setText("市集报名");
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StubNet.await(() -> card(apps, "市集报名") != null);

        longMenu(card(apps, "市集报名"), "发布到社区");
        Dialog price = ShadowDialog.getLatestDialog();
        ((EditText) price.findViewById(R.id.clone_price)).setText("1500");
        price.findViewById(R.id.clone_ok).performClick();
        assertTrue(ShadowToast.showedToast("克隆积分请填写 2000 到 1000000"));
        ((EditText) price.findViewById(R.id.clone_price)).setText("3000");
        price.findViewById(R.id.clone_ok).performClick();
        StubNet.await(() -> ShadowToast.showedToast("已发布到社区"));
        assertTrue(project.apps.get(0).communityListed);
        assertEquals(3000, project.cloneCost);
        StubNet.await(() -> apps.apps.get(0).isCommunityListed());
        longMenu(card(apps, "市集报名"), "从社区下架");
        StubNet.await(() -> ShadowToast.showedToast("已从社区下架"));
        assertFalse(project.apps.get(0).communityListed);

        StubNet.await(() -> !apps.apps.get(0).isCommunityListed());
        longMenu(card(apps, "市集报名"), "部署网页");
        StubNet.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && main.getString(R.string.apps_deploy_ok).equals(shadowOf(alert()).getTitle().toString()));
        assertEquals(ChuangyeServer.get().baseUrl() + "h5/" + project.projectId + "/" + project.apps.get(0).appId + "/index.html",
                shadowOf(alert()).getMessage().toString());
        assertTrue(project.published);

        card(apps, "摊主端").findViewById(R.id.btn_app_delete).performClick();
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StubNet.await(() -> card(apps, "摊主端") == null && project.apps.size() == 1);
        assertTrue(ShadowToast.showedToast("应用「摊主端」已删除"));
    }

    @Test
    public void membersAreInvitedListedAndRevoked() {
        Accounts.Account friend = ChuangyeServer.get().accounts.create();
        AppsFragment apps = open();
        StubNet.await(() -> "成员 (1)".equals(apps.membersTab.getText().toString()));
        apps.membersTab.performClick();
        assertEquals(View.VISIBLE, apps.membersPanel.getVisibility());
        apps.requireView().findViewById(R.id.btn_open_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        TextView myCode = share.findViewById(R.id.tv_my_code);
        StubNet.await(() -> myCode.getText().length() > 0);

        EditText code = share.findViewById(R.id.et_share_code);
        code.setText(myCode.getText());
        share.findViewById(R.id.btn_share_confirm).performClick();
        StubNet.await(() -> ShadowToast.showedToast("不能共享给自己"));

        share.findViewById(R.id.rb_perm_view).performClick();
        code.setText(friend.inviteCode());
        share.findViewById(R.id.btn_share_confirm).performClick();
        LinearLayout list = share.findViewById(R.id.shared_list_box);
        StubNet.await(() -> list.getChildCount() == 1);
        assertEquals("view", project.shares.get(friend.inviteCode()));
        assertEquals(friend.inviteCode() + " · 仅浏览",
                ((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getText().toString());
        StubNet.await(() -> "成员 (2)".equals(apps.membersTab.getText().toString()));

        ((ViewGroup) list.getChildAt(0)).getChildAt(1).performClick();
        StubNet.await(() -> list.getChildCount() == 0);
        assertNull(project.shares.get(friend.inviteCode()));
        assertEquals(View.GONE, share.findViewById(R.id.tv_shared_list_title).getVisibility());
    }

    @Test
    public void aClonedProjectOpensItsAppsFromTheMainScreensExtras() {
        server.addApp(project, "minapp", "报名小程序");
        MainActivity opened = org.robolectric.Robolectric.buildActivity(MainActivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class)
                        .putExtra("openProjectId", project.projectId).putExtra("openProjectName", project.name)).setup().get();
        opened.getSupportFragmentManager().executePendingTransactions();
        AppsFragment apps = (AppsFragment) opened.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(R.id.nav_projects, opened.tabBar.getSelectedItemId());
        assertEquals(project.projectId, apps.projectId);
        StubNet.await(() -> card(apps, "报名小程序") != null);
        assertEquals("小程序", ((TextView) card(apps, "报名小程序").findViewById(R.id.app_type_chip)).getText().toString());
    }

    @Test
    public void theAppMenuListsVersionsRollsOneBackAndQueuesAnExport() throws Exception {
        ProjectEndpoints.App stall = server.addApp(project, "android", "摊主端");
        // 两次 AI 修改完成，各记一版
        network.ApiService api = app.network.RetrofitClient.getInstance().createService(network.ApiService.class);
        for (String prompt : new String[]{"加一个报名表", "加一个排行榜"}) {
            api.sendProjectChat(new com.zenrifen.chuangye.net.model.ProjectChat.ChatRequest(project.projectId, stall.appId,
                    prompt, new java.util.ArrayList<>(), new java.util.ArrayList<>(), "grok-4.6")).execute();
            api.getProjectStatus(project.projectId).execute();
            api.getProjectStatus(project.projectId).execute();
        }
        AppsFragment apps = open();
        StubNet.await(() -> card(apps, "摊主端") != null);
        longMenu(card(apps, "摊主端"), "历史版本");
        StubNet.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && shadowOf(alert()).getItems() != null);
        CharSequence[] rows = shadowOf(alert()).getItems();
        assertEquals(2, rows.length);
        assertTrue(rows[0].toString(), rows[0].toString().startsWith("版本 2 · ") && rows[0].toString().endsWith(" · 当前"));
        shadowOf(alert()).clickOnItem(1);
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StubNet.await(() -> "1".equals(project.version));
        assertEquals(1, project.apis.size());
        assertEquals("加一个报名表", project.apis.get(0).get("desc"));

        main.onBackPressed();
        StubNet.await(() -> card(apps, "摊主端") != null);
        longMenu(card(apps, "摊主端"), "导出安装包");
        StubNet.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "导出安装包".equals(String.valueOf(shadowOf(alert()).getTitle())));
        ViewGroup box = (ViewGroup) ((ViewGroup) alert().findViewById(android.R.id.custom)).getChildAt(0);
        ((EditText) box.getChildAt(0)).setText("com.example.market");
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ViewGroup history = (ViewGroup) box.getChildAt(3);
        StubNet.await(() -> history.getChildCount() == 1);
        assertTrue(((TextView) history.getChildAt(0)).getText().toString().startsWith("com.example.market 1.0.0（1） · 排队中"));
        assertEquals("com.example.market", project.exports.get(0).get("package"));
    }

    @Test
    public void anAndroidAppsPreviewRunsItInThePluginContainer() {
        ProjectEndpoints.App app = server.addApp(project, "android", "摊主端");
        AppsFragment apps = open();
        StubNet.await(() -> card(apps, "摊主端") != null);
        card(apps, "摊主端").findViewById(R.id.btn_app_preview).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        CodeFragmentTest.menu((CodeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container), "预览");
        android.content.Intent plugin = PreviewsTest.started(com.zenrifen.chuangye.plugin.PluginContainerActivity.class);
        assertEquals(project.projectId, plugin.getStringExtra("project_id"));
        assertEquals(app.appId, plugin.getStringExtra("app_id"));
        assertEquals(ChuangyeServer.get().baseUrl() + "project/plugin?projectId=" + project.projectId + "&appId=" + app.appId,
                plugin.getStringExtra("plugin_url"));
    }
}
