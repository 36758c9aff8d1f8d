package com.zenrifen.chuangye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubs.chuangye.Accounts;
import stubs.chuangye.ChuangyeServer;
import stubs.chuangye.ProjectEndpoints;

@RunWith(RobolectricTestRunner.class)
public class CodeFragmentTest {
    private ProjectEndpoints server;
    private Accounts.Account me;
    private ProjectEndpoints.Project project;

    @Before
    public void start() {
        StubNet.start();
        server = ChuangyeServer.get().area(ProjectEndpoints.class);
        HomeDataCache.projectList = null;
        me = StubNet.signedIn(true);
        project = server.create(me.id, "打卡助手", "", "android");
        project.wizardDone = true;
    }

    /** Opens the project from the projects tab, as the user does. */
    private CodeFragment open() {
        MainActivity main = ProjectsFragmentTest.main();
        ProjectsFragment tab = ProjectsFragmentTest.openTab(main);
        ProjectsFragmentTest.card(tab, project.name).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        return (CodeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static String lastBubble(CodeFragment code) {
        for (int i = code.chatList.getChildCount() - 1; i >= 0; i--) {
            View v = code.chatList.getChildAt(i);
            if (v instanceof TextView) return ((TextView) v).getText().toString();
        }
        return "";
    }

    static void menu(CodeFragment code, String title) {
        code.requireView().findViewById(R.id.btn_code_more).performClick();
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
    public void aPromptWithAnImageIsSentPolledAndAnswered() throws Exception {
        CodeFragment code = open();
        StubNet.await(() -> project.lockHolder != null);

        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        Bitmap bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        code.uploadImage(Uri.fromFile(png));
        StubNet.await(() -> code.pendingUploads == 0 && code.attachmentNames.size() == 1);
        assertEquals(View.VISIBLE, code.attachBar.getVisibility());
        String name = code.attachmentNames.get(0);
        assertTrue(project.attachments.containsKey(name));

        code.inputField.setText("加一个每日打卡按钮");
        code.sendButton.performClick();
        assertEquals("加一个每日打卡按钮", lastBubble(code));
        assertTrue(code.attachmentNames.isEmpty());
        StubNet.await(() -> code.statusPanel.getVisibility() == View.VISIBLE);
        StubNet.await(() -> code.stepList.getChildCount() == 2);
        assertEquals(name, project.task.attachments.get(0));

        // 展开「编写代码」一步：详情和附带的截图
        LinearLayout step = (LinearLayout) code.stepList.getChildAt(1);
        ((ViewGroup) step.getChildAt(0)).performClick();
        assertEquals(View.VISIBLE, step.getChildAt(1).getVisibility());
        assertEquals("[code] 加一个每日打卡按钮",
                ((TextView) ((ViewGroup) step.getChildAt(1)).getChildAt(0)).getText().toString());

        StubNet.await(() -> code.statusPanel.getVisibility() == View.GONE);
        assertEquals("success", project.task.state);
        assertFalse(CodeFragment.isLoading(code));
        // 回复后是本次的截图条
        assertEquals(1, ((ViewGroup) code.chatList.getChildAt(code.chatList.getChildCount() - 1)).getChildCount());
        assertEquals("加一个每日打卡按钮", project.apis.get(project.apis.size() - 1).get("desc"));
    }

    @Test
    public void anotherEditorsLockMakesThePagePreviewOnly() {
        Accounts.Account other = ChuangyeServer.get().accounts.create();
        project.shares.put(other.inviteCode(), "edit");
        project.lockHolder = other.id;
        project.lockAt = System.currentTimeMillis();
        CodeFragment code = open();
        StubNet.await(() -> code.lockBanner.getVisibility() == View.VISIBLE);
        assertEquals("ID " + other.inviteCode() + " 正在编程，你现在只能预览。", code.lockBanner.getText().toString());
        assertFalse(code.inputField.isEnabled());
        code.sendPrompt("改个颜色");
        assertTrue(ShadowToast.showedToast("ID " + other.inviteCode() + " 正在编程，你现在只能预览。"));
        assertTrue(project.task == null);
    }

    @Test
    public void renameConfigAndAssistantGoThroughTheServer() {
        CodeFragment code = open();
        StubNet.await(() -> project.lockHolder != null);

        code.nameView.performClick();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) rename.findViewById(android.R.id.custom)).getChildAt(0)).setText("每日打卡");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StubNet.await(() -> "每日打卡".equals(code.nameView.getText().toString()));
        assertEquals("每日打卡", project.name);

        menu(code, "应用配置");
        StubNet.await(() -> ShadowDialog.getLatestDialog() != rename);
        Dialog settings = ShadowDialog.getLatestDialog();
        LinearLayout box = settings.findViewById(R.id.settings_box);
        ((EditText) box.getChildAt(1)).setText("帮团队每天打卡");
        settings.findViewById(R.id.btn_settings_save).performClick();
        StubNet.await(() -> !settings.isShowing());
        assertTrue(ShadowToast.showedToast("配置已保存"));
        assertEquals("帮团队每天打卡", project.config.get("app.desc"));

        menu(code, "产品助理");
        Dialog assistant = ShadowDialog.getLatestDialog();
        EditText input = assistant.findViewById(R.id.et_assistant_input);
        input.setText("做一个团队打卡应用");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        LinearLayout list = assistant.findViewById(R.id.assistant_list);
        StubNet.await(() -> list.getChildCount() == 2
                && "助理：做一个团队打卡应用".equals(((TextView) list.getChildAt(1)).getText().toString()));
        TextView hint = assistant.findViewById(R.id.tv_assistant_hint);
        hint.performClick();
        assertFalse(assistant.isShowing());
        assertEquals("做一个团队打卡应用", code.inputField.getText().toString());

        // 失败：没有内容时整块换成一行错误
        menu(code, "产品助理");
        Dialog again = ShadowDialog.getLatestDialog();
        project.shares.clear();
        server.projects.remove(project.projectId);
        EditText input2 = again.findViewById(R.id.et_assistant_input);
        input2.setText("再问一次");
        input2.onEditorAction(EditorInfo.IME_ACTION_SEND);
        LinearLayout list2 = again.findViewById(R.id.assistant_list);
        StubNet.await(() -> list2.getChildCount() == 1
                && "项目不存在".equals(((TextView) list2.getChildAt(0)).getText().toString()));
    }

    @Test
    public void aTaskAlreadyRunningIsFollowedAndARefusedPromptSaysWhy() {
        com.zenrifen.chuangye.net.ApiManager.enqueueCall(app.network.RetrofitClient.getInstance()
                .createService(network.ApiService.class).sendProjectChat(new com.zenrifen.chuangye.net.model.ProjectChat.ChatRequest(
                        project.projectId, "", "做一个计时器", new java.util.ArrayList<>(), new java.util.ArrayList<>(), "grok-4.6")),
                new com.zenrifen.chuangye.net.ApiCallback<Object>() {
                    public void onSuccess(Object data, com.zenrifen.chuangye.net.BaseResponse.Cursor cursor) {}
                    public void onFailure(String msg) {}
                });
        StubNet.await(() -> project.task != null);
        CodeFragment code = open();
        StubNet.await(() -> code.polling && code.statusPanel.getVisibility() == View.VISIBLE);
        code.sendPrompt("再加个暂停");
        assertTrue(ShadowToast.showedToast("AI 正在处理上一条需求，请稍候"));
        StubNet.await(() -> !code.polling);
        assertEquals("做一个计时器", lastBubble(code));

        server.projects.remove(project.projectId);
        code.sendPrompt("再加个暂停");
        StubNet.await(() -> "提交失败：项目不存在".equals(lastBubble(code)));
        assertFalse(CodeFragment.isLoading(code));
    }

    @Test
    public void filesAttachUpToThreeAndARemovedOneIsNotSent() throws Exception {
        CodeFragment code = open();
        File doc = new File(RuntimeEnvironment.getApplication().getCacheDir(), "需求.txt");
        try (FileOutputStream out = new FileOutputStream(doc)) {
            out.write("登录、打卡、排行".getBytes("UTF-8"));
        }
        for (int i = 1; i <= 4; i++) {
            code.uploadAttachment(Uri.fromFile(doc));
            int n = i;
            StubNet.await(() -> code.pendingUploads == 0 && project.attachments.size() == n);
        }
        assertEquals(3, code.attachmentNames.size());
        assertTrue(ShadowToast.showedToast("最多 3 个附件"));
        assertEquals(3, code.attachBar.getChildCount());

        // 点 × 去掉第一个，发出的需求只带剩下两个
        LinearLayout first = (LinearLayout) code.attachBar.getChildAt(0);
        first.getChildAt(1).performClick();
        code.sendPrompt("按附件做");
        StubNet.await(() -> project.task != null);
        assertEquals(2, project.task.attachments.size());
        assertFalse(project.task.attachments.contains("att_1"));
    }

    private static View clickableWithText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View v = root;
            while (v != null && !v.hasOnClickListeners()) v = (View) v.getParent();
            return v;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = clickableWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String nextStarted() {
        android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null || next.getComponent() == null ? "" : next.getComponent().getClassName();
    }

    @Test
    public void theModelPickerSavesAPlatformModelAndCustomProvidersNeedMembership() {
        CodeFragment code = open();
        code.modelView.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        View root = picker.findViewById(R.id.skill_custom);
        StubNet.await(() -> clickableWithText(root, "智能体 B") != null);
        clickableWithText(root, "智能体 B").performClick();
        assertFalse(picker.isShowing());
        assertEquals("platform:2:kimi-3", SkillPrefs.getSavedModel(code.requireContext()));
        assertEquals("kimi-3", code.modelView.getText().toString());
        assertEquals("dev", code.skillType);

        code.modelView.performClick();
        View again = ShadowDialog.getLatestDialog().findViewById(R.id.skill_custom);
        StubNet.await(() -> clickableWithText(again, "开通 99 元会员") != null);
        while (!nextStarted().isEmpty()) { }
        clickableWithText(again, "开通 99 元会员").performClick();
        assertEquals(MemberShopActivity.class.getName(), nextStarted());

        // 供应商页：非会员点「添加」也去会员商城
        ProviderActivity providers = org.robolectric.Robolectric.buildActivity(ProviderActivity.class).setup().get();
        StubNet.await(() -> providers.emptyView.getVisibility() == View.VISIBLE);
        providers.addButton.performClick();
        assertEquals(MemberShopActivity.class.getName(), nextStarted());
    }
}
