package com.zenrifen.chuangye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.chuangye.Accounts;
import stubs.chuangye.ChuangyeServer;
import stubs.chuangye.ProjectEndpoints;

@RunWith(RobolectricTestRunner.class)
public class WizardFragmentTest {
    private ProjectEndpoints.Project project;
    private MainActivity main;

    @Before
    public void start() {
        StubNet.start();
        HomeDataCache.projectList = null;
        Accounts.Account me = StubNet.signedIn(true);
        project = ChuangyeServer.get().area(ProjectEndpoints.class).create(me.id, "记账本", "每天记一笔", "android");
        main = ProjectsFragmentTest.main();
    }

    private WizardFragment open() {
        ProjectsFragment tab = ProjectsFragmentTest.openTab(main);
        ProjectsFragmentTest.card(tab, project.name).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        WizardFragment wizard = (WizardFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        TextView desc = wizard.requireView().findViewById(R.id.tv_project_desc);
        StubNet.await(() -> "每天记一笔".equals(desc.getText().toString()));
        return wizard;
    }

    /** Runs the clock half a second at a time (up to 30 s) until done holds. */
    private static void awaitPolls(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        StubNet.await(done);
    }

    private static String text(WizardFragment w, int id) {
        return ((TextView) w.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void theSplashPageIsGeneratedThenTheWizardFinishesIntoTheBuilder() {
        WizardFragment wizard = open();
        wizard.requireView().findViewById(R.id.card_splash).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_splash_gen).performClick();
        assertEquals(View.VISIBLE, wizard.requireView().findViewById(R.id.generating_box).getVisibility());
        StubNet.await(() -> project.task != null);
        assertTrue(project.task.prompt.startsWith("【向导-启动页】"));
        // 每 12 秒查一次进度：第一次还在生成，第二次完成
        awaitPolls(() -> text(wizard, R.id.tv_generating).endsWith("50%"));
        awaitPolls(() -> "已创建 ✓".equals(text(wizard, R.id.state_splash)));
        StubNet.await(() -> "done".equals(project.config.get("wizard.splash")));

        wizard.requireView().findViewById(R.id.btn_preview).performClick();
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(project.projectId, preview.getStringExtra("project_id"));
        assertEquals(ChuangyeServer.get().baseUrl() + "project/plugin?projectId=" + project.projectId,
                preview.getStringExtra("plugin_url"));

        wizard.requireView().findViewById(R.id.btn_finish).performClick();
        StubNet.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CodeFragment);
        assertTrue(project.wizardDone);

        // 回到列表（再点制作标签）：列表重新拉取，再点这个项目直接进编程页
        main.openProjectsTab();
        ProjectsFragment tab = (ProjectsFragment) main.getSupportFragmentManager().findFragmentByTag("tab_" + R.id.nav_projects);
        StubNet.await(() -> tab.projects.get(0).isWizardDone());
        ProjectsFragmentTest.card(tab, project.name).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CodeFragment);
    }

    @Test
    public void aGenerationLeftForTheBuilderDoesNotBlockTheNextOneOnReturn() {
        WizardFragment wizard = open();
        wizard.requireView().findViewById(R.id.card_splash).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_splash_gen).performClick();
        StubNet.await(() -> project.task != null);
        ProjectEndpoints.Task first = project.task;
        wizard.requireView().findViewById(R.id.btn_skip).performClick();
        StubNet.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CodeFragment);
        first.state = "success";   // finished on the server while the builder was open
        main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView()
                .findViewById(R.id.btn_back).performClick();
        main.getSupportFragmentManager().executePendingTransactions();

        wizard.requireView().findViewById(R.id.card_splash).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_splash_gen).performClick();
        StubNet.await(() -> project.task != first);
    }

    @Test
    public void theLoginPageNeedsAMethodAndTheMenuTwoToFiveNames() {
        WizardFragment wizard = open();
        wizard.requireView().findViewById(R.id.card_login).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        ((CheckBox) login.findViewById(R.id.cb_login_wx)).setChecked(false);
        login.findViewById(R.id.btn_login_gen).performClick();
        assertTrue(ShadowToast.showedToast("请至少选择一种登录方式"));
        assertTrue(login.isShowing());

        wizard.requireView().findViewById(R.id.card_menu).performClick();
        Dialog names = ShadowDialog.getLatestDialog();
        ((EditText) names.findViewById(R.id.et_menu_names)).setText("首页");
        names.findViewById(R.id.btn_menu_next).performClick();
        assertTrue(ShadowToast.showedToast("请填 2-5 个菜单名"));
        ((EditText) names.findViewById(R.id.et_menu_names)).setText("首页，发现 我的,首页");
        names.findViewById(R.id.btn_menu_next).performClick();
        LinearLayout box = ShadowDialog.getLatestDialog().findViewById(R.id.menu_pages_box);
        assertEquals(3, box.getChildCount());
    }
}
