package com.zenrifen.chuangye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubs.chuangye.Accounts;
import stubs.chuangye.ChuangyeServer;
import stubs.chuangye.ProjectEndpoints;

@RunWith(RobolectricTestRunner.class)
public class ProjectsFragmentTest {
    private ProjectEndpoints server;

    @Before
    public void start() {
        StubNet.start();
        server = ChuangyeServer.get().area(ProjectEndpoints.class);
        HomeDataCache.projectList = null;
    }

    /** The projects tab of the main screen, once its list has arrived. */
    static ProjectsFragment openTab(MainActivity main) {
        main.openProjectsTab();
        ProjectsFragment tab = (ProjectsFragment) main.getSupportFragmentManager()
                .findFragmentByTag("tab_" + R.id.nav_projects);
        StubNet.await(() -> tab.loadingView.getVisibility() == View.GONE);
        return tab;
    }

    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
    }

    /** Shows a page in the main screen's fragment container, as the tabs open their pages. */
    static <T extends androidx.fragment.app.Fragment> T push(MainActivity main, T page) {
        main.showFragmentContainer();
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, page).addToBackStack(null).commit();
        main.getSupportFragmentManager().executePendingTransactions();
        return page;
    }

    /** The card of the named project (laid out by the list). */
    static View card(ProjectsFragment tab, String name) {
        tab.projectList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        tab.projectList.layout(0, 0, 1080, 4000);
        for (int i = 0; i < tab.projectList.getChildCount(); i++) {
            View c = tab.projectList.getChildAt(i);
            if (name.equals(((TextView) c.findViewById(R.id.tv_project_name)).getText().toString())) return c;
        }
        return null;
    }

    static void menu(View card, String title) {
        card.findViewById(R.id.btn_project_more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (title.equals(popup.getMenu().getItem(i).getTitle().toString())) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    @Test
    public void listsCreatesAndOpensProjects() {
        Accounts.Account me = StubNet.signedIn(true);
        server.create(me.id, "记账本", "", "android").wizardDone = true;
        MainActivity main = main();
        ProjectsFragment tab = openTab(main);
        assertTrue(card(tab, "记账本") != null);

        main.findViewById(R.id.btn_new_project).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_project_name)).setText("旅行计划");
        dialog.findViewById(R.id.btn_create_project).performClick();
        StubNet.await(() -> card(tab, "旅行计划") != null);
        assertFalse(dialog.isShowing());
        ProjectEndpoints.Project created = null;
        for (ProjectEndpoints.Project p : server.projects.values()) if ("旅行计划".equals(p.name)) created = p;
        assertEquals("multi", created.layout);
        assertEquals(me.id, created.ownerId);

        card(tab, "记账本").performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CodeFragment);
        assertEquals(View.VISIBLE, main.fragmentContainer.getVisibility());
    }

    @Test
    public void renameAndDeleteReloadTheListAndDeleteDropsThePluginByProjectId() throws Exception {
        Accounts.Account me = StubNet.signedIn(true);
        ProjectEndpoints.Project p = server.create(me.id, "小游戏", "", "multi");
        File plugin = new File(RuntimeEnvironment.getApplication().getFilesDir(), "plugins/" + p.projectId + "/1");
        assertTrue(plugin.mkdirs());
        ProjectsFragment tab = openTab(main());

        menu(card(tab, "小游戏"), "修改名称");
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) rename.findViewById(android.R.id.custom)).getChildAt(0)).setText("跳一跳");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StubNet.await(() -> card(tab, "跳一跳") != null);
        assertEquals("跳一跳", p.name);

        menu(card(tab, "跳一跳"), "删除项目");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StubNet.await(() -> ShadowToast.showedToast("项目已删除"));
        assertNull(server.projects.get(p.projectId));
        assertFalse(plugin.exists());
        assertNull(ProjectsFragment.getProgressDialog(tab));
        StubNet.await(() -> card(tab, "跳一跳") == null);
    }

    @Test
    public void aCollaboratorLeavesASharedProjectButCannotDeleteIt() {
        Accounts.Account owner = ChuangyeServer.get().accounts.create();
        ProjectEndpoints.Project p = server.create(owner.id, "团队官网", "", "multi");
        Accounts.Account me = StubNet.signedIn(true);
        p.shares.put(me.inviteCode(), "view");
        ProjectsFragment tab = openTab(main());
        View card = card(tab, "团队官网");
        assertEquals("多端项目 · 协作（仅浏览）", ((TextView) card.findViewById(R.id.tv_project_meta)).getText().toString());

        menu(card, "退出协作");
        StubNet.await(() -> card(tab, "团队官网") == null);
        assertTrue(ShadowToast.showedToast("已退出协作"));
        assertFalse(p.shares.containsKey(me.inviteCode()));

        // 删除只有所有者能做：服务器拒绝时进度框收起并提示
        p.shares.put(me.inviteCode(), "edit");
        tab.progressDialog = new Dialog(tab.requireContext());
        tab.progressDialog.show();
        deleteThroughCallback(tab, p);
        StubNet.await(() -> ShadowToast.showedToast("删除失败：只有项目所有者可以这样做"));
        assertNull(ProjectsFragment.getProgressDialog(tab));
        assertTrue(server.projects.containsKey(p.projectId));
    }

    private static void deleteThroughCallback(ProjectsFragment tab, ProjectEndpoints.Project p) {
        com.zenrifen.chuangye.net.ApiManager.enqueueCall(app.network.RetrofitClient.getInstance()
                        .createService(network.ApiService.class)
                        .deleteProject(new com.zenrifen.chuangye.net.model.ProjectIdRequest(p.projectId)),
                new DeleteCallback(tab, p.projectId, p.name));
    }
}
