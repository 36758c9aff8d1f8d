/*
 * Drives a three-step project setup wizard in which the splash page, login page and bottom-menu
 * main page are each described in a dialog, turned into a prompt and submitted to the server as a
 * chat generation task. After the server accepts a submit, scheduleStatusPoll posts a poll every
 * 12 s on the main looper, and StatusPollCallback decides whether to poll again, call
 * notifyGenerated or clear the shared generating flag. Step completion and menu names are saved as
 * project config keys and read back by loadSettings. ProjectEditLock gates editing: its listener
 * rewrites the editable flag and the collaboration banner.
 */
package com.zenrifen.chuangye;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import network.ApiService;
import app.network.RetrofitClient;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.ProjectChat;
import com.zenrifen.chuangye.plugin.PluginContainerActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WizardFragment extends Fragment {

    /**
     * Filled from fragment arguments in onCreateView, with an empty string when absent. projectId
     * keys every server call in this class.
     */
    private String projectId, projectName;
    /**
     * Start false, are loaded from the wizard.* config keys by loadSettings and are set true by
     * markGenerated. splashDone and loginDone decide whether a card tap asks to confirm
     * regeneration or opens a fresh dialog.
     */
    private boolean splashDone, loginDone, menuDone;
    private LinearLayout generatingBox;
    private TextView generatingText;
    /**
     * Blocks overlapping submissions. StatusPollCallback clears it through setGenerating when
     * polling ends.
     */
    private boolean generating = false;
    private TextView collabBanner;

    /**
     * Defaults to "owner" when no argument is given. The value "view" makes the fragment start
     * read-only.
     */
    private String projectPerm = "owner";
    /**
     * This is first derived from projectPerm. From then on the ProjectEditLock lock state overwrites
     * it through updateCollabBanner.
     */
    private boolean editable = true;
    /**
     * Held in a field so the same instance can be removed in onDestroyView.
     */
    private final ProjectEditLock.LockStateListener stateListener =
            (e, b) -> updateCollabBanner(e, b);
    /**
     * Set from the app.desc setting. It stays empty until loadSettings returns, and the splash
     * dialog hint depends on it.
     */
    private String projectDesc = "";

    /**
     * Order sets the numbering in the main page prompt and the order of the saved wizard.menus
     * value.
     */
    private final List<String> menuNames = new ArrayList<>();
    /**
     * Keyed by menu name, so text typed earlier is restored when the pages dialog is rebuilt.
     */
    private final Map<String, String> menuDescriptions = new HashMap<>();
    /**
     * Maps a menu name to the file name returned by the attach upload. A key being present is what
     * marks a page as having a reference image.
     */
    private final Map<String, String> menuImages = new HashMap<>();

    /**
     * Registered during field initialization because result launchers must be registered before
     * the fragment is created. A null uri, as when the picker is cancelled, or no pending menu
     * skips the upload.
     */
    private final ActivityResultLauncher<androidx.activity.result.PickVisualMediaRequest> imagePicker =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(),
                    uri -> { if (uri != null && this.pendingMenuName != null) uploadReferenceImage(uri); });
    /**
     * Set by a row's upload button just before the picker opens, so uploadReferenceImage knows
     * which menu the chosen image belongs to.
     */
    private String pendingMenuName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saved) {
        projectId = getArguments() != null ? getArguments().getString("projectId", "") : "";
        projectName = getArguments() != null ? getArguments().getString("projectName", "") : "";
        projectPerm = getArguments() != null ? getArguments().getString("projectPerm", "owner") : "owner";
        // Only the starting value. The updateCollabBanner call below replaces it with the lock
        // state.
        editable = !"view".equals(projectPerm);
        View v = inflater.inflate(R.layout.fragment_wizard, container, false);
        collabBanner = v.findViewById(R.id.tv_collab_banner);

        v.findViewById(R.id.btn_back).setOnClickListener(x -> requireActivity().onBackPressed());
        ((TextView) v.findViewById(R.id.tv_project_title)).setText(projectName);

        // Each card checks editability first. A step already done asks for confirmation before its
        // dialog opens again. The menu card always opens the name dialog, which prefills the
        // current names.
        v.findViewById(R.id.card_splash).setOnClickListener(x -> { if (checkEditable()) { if (splashDone) confirmRegenerate("启动页", () -> resumeSplash()); else showSplashDialog(); } });
        v.findViewById(R.id.card_login).setOnClickListener(x -> { if (checkEditable()) { if (loginDone) confirmRegenerate("登录页", () -> resumeLogin()); else showLoginDialog(); } });
        v.findViewById(R.id.card_menu).setOnClickListener(x -> { if (checkEditable()) showMenuNamesDialog(); });

        v.findViewById(R.id.btn_preview).setOnClickListener(x -> openPreview());
        v.findViewById(R.id.btn_finish).setOnClickListener(x -> finishWizard(true));
        v.findViewById(R.id.btn_skip).setOnClickListener(x -> finishWizard(false));

        generatingBox = v.findViewById(R.id.generating_box);
        generatingText = v.findViewById(R.id.tv_generating);

        // Settings arrive asynchronously, so the state labels keep their layout defaults until the
        // call returns.
        loadSettings();
        // Inside MainActivity the project switch goes through recordEvent. Any other host switches
        // the ProjectEditLock project directly.
        if (requireActivity() instanceof MainActivity)
            ((MainActivity) requireActivity()).recordEvent(projectId, projectPerm);
        else
            ProjectEditLock.getInstance().switchProject(projectId, projectPerm);
        // After registering, the current lock state is applied at once, so the banner and editable
        // flag are correct before the first lock change arrives.
        ProjectEditLock.getInstance().addListener(stateListener);
        updateCollabBanner(
                ProjectEditLock.getInstance().canWrite(),
                ProjectEditLock.getInstance().getStatusText());
        return v;
    }

    @Override
    public void onDestroyView() {
        // Unregistering stops the lock singleton from calling into this fragment after its view is
        // gone.
        ProjectEditLock.getInstance().removeListener(stateListener);
        super.onDestroyView();
        // Drops every pending poll posted by scheduleStatusPoll, so none starts after the view is
        // destroyed. Clearing generating lets a recreated view submit again.
        handler.removeCallbacksAndMessages(null);
        generating = false;
    }

    /**
     * The parameter shadows the field. The field is written even before the banner view is bound.
     * Null or empty text hides the banner.
     */
    private void updateCollabBanner(boolean editable, String text) {
        this.editable = editable;
        if (collabBanner == null) return;
        if (text == null || text.isEmpty()) collabBanner.setVisibility(View.GONE);
        else { collabBanner.setVisibility(View.VISIBLE); collabBanner.setText(text); }
    }

    private int dpToPx(float dp) {
        // Truncates toward zero: 10 dp at density 2.75 gives 27.5, which becomes 27 px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    private boolean checkEditable() {
        if (editable) return true;
        // When editing is refused, the lock's status text is shown, or the read-only string
        // resource if the lock has no text.
        String msg = ProjectEditLock.getInstance().getStatusText();
        android.widget.Toast.makeText(requireContext(),
                msg == null || msg.isEmpty() ? getString(R.string.dialog_collab_readonly) : msg,
                android.widget.Toast.LENGTH_SHORT).show();
        return false;
    }

    // ===== 已创建时确认重新生成 =====
    private void confirmRegenerate(String what, Runnable action) {
        // The action runs only from the positive button. Cancel just closes the dialog.
        new AlertDialog.Builder(requireContext())
                .setTitle("重新配置" + what)
                .setMessage(what + "已创建，重新生成会覆盖现有内容，继续吗？")
                .setPositiveButton("重新生成", (d, w) -> action.run())
                .setNegativeButton("取消", null)
                .show();
    }

    // ===== 1. 启动页 =====
    private Dialog createDialog(int layoutId) {
        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(layoutId);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own shape show. The width is 90%
            // of the screen, so 1080 px gives 972 px.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private void showSplashDialog() {
        Dialog dialog = createDialog(R.layout.dialog_wizard_splash);
        EditText et = dialog.findViewById(R.id.et_splash_style);
        et.setHint(projectDesc.isEmpty() ? "想给启动页加什么元素？（可留空自动设计）"
                : "可留空，将按项目描述自动设计：" + projectDesc);

        dialog.findViewById(R.id.btn_splash_gen).setOnClickListener(v -> {
            dialog.dismiss();
            // A blank entry adds no user-requirement clause to the prompt.
            String extra = et.getText().toString().trim();
            String msg = "【向导-启动页】请根据项目定位描述（config.json 的 app.desc）重新设计启动页："
                    + "只取创建时选定参考图的配色、圆角、明暗，不要抄参考图的启动页构图和布局，"
                    + "slogan 与图形元素跟项目主题，带动画效果，1.2 秒左右自动进入下一页。"
                    + (extra.isEmpty() ? "" : "用户补充要求：" + extra + "。")
                    + "只改启动页，其余页面保持不变。完成后编译。";
            // The splash step sends no images. The "启动页" label is later matched by markGenerated.
            requestGeneration("启动页", msg, null);
        });
        dialog.show();
    }

    private void resumeSplash() {
        // Builds a new dialog, so a regeneration starts from an empty field.
        showSplashDialog();
    }

    // ===== 2. 登录页 =====
    private void showLoginDialog() {
        Dialog dialog = createDialog(R.layout.dialog_wizard_login);

        Switch swForce = dialog.findViewById(R.id.sw_force_login);
        Switch swInvite = dialog.findViewById(R.id.sw_invite_code);

        CheckBox cbWx = dialog.findViewById(R.id.cb_login_wx);
        CheckBox cbSms = dialog.findViewById(R.id.cb_login_sms);
        CheckBox cbPwd = dialog.findViewById(R.id.cb_login_pwd);

        dialog.findViewById(R.id.btn_login_gen).setOnClickListener(v -> {
            boolean wx = cbWx.isChecked();
            boolean sms = cbSms.isChecked();
            boolean pwd = cbPwd.isChecked();
            // At least one login method is required. The dialog stays open so the choice can be
            // corrected.
            if (!wx && !sms && !pwd) {
                Toast.makeText(requireContext(), "请至少选择一种登录方式", Toast.LENGTH_SHORT).show();
                return;
            }
            dialog.dismiss();
            StringBuilder methods = new StringBuilder();
            if (wx) methods.append("微信一键登录（用 host.wechatLogin 桥 + 后端 POST /wechat/login，授权码带 PREVIEW: 前缀时直接演示登录）、");
            if (sms) methods.append("短信验证码（手机号+验证码两个输入框，后端 /sms/send 与 /sms/login，短信平台参数未配置时验证码固定 888888 演示并在 needs.json 声明 sms.* 字段）、");
            if (pwd) methods.append("账号密码注册（用户名+密码+注册/登录切换，后端 SQLite users 表存储，密码简单哈希，登录发 token）");
            // Only the password segment has no trailing separator, so a '、' is left at the end
            // when password is not chosen. With WeChat and SMS chosen, "A、B、" becomes "A、B".
            String methodText = methods.toString();
            if (methodText.length() > 0 && methodText.charAt(methodText.length() - 1) == '、')
                methodText = methodText.substring(0, methodText.length() - 1);
            // The switch states are read at tap time and become yes/no clauses in the prompt.
            String msg = "【向导-登录页】创建登录页（启动页之后展示）：强制登录="
                    + (swForce.isChecked() ? "是（未登录不能进入主界面，启动页结束后停留在登录页，无跳过入口）"
                                    : "否（登录页提供\"暂不登录/游客浏览\"入口，点击直接进主界面）") + "；"
                    + "强制邀请码=" + (swInvite.isChecked() ? "是（首次登录须输入邀请码；后端建 invites 表并内置演示邀请码 A10001、B10002）" : "否")
                    + "；登录方式：" + methodText + "。"
                    + "登录成功后进入主界面；登录页 UI 风格与项目主题（app.desc）匹配。完成后编译。";
            requestGeneration("登录页", msg, null);
        });
        dialog.show();
    }

    private void resumeLogin() {
        showLoginDialog();
    }

    // ===== 3. 初始页面 =====
    private void showMenuNamesDialog() {
        Dialog dialog = createDialog(R.layout.dialog_wizard_menu_names);
        EditText et = dialog.findViewById(R.id.et_menu_names);
        if (!menuNames.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String s : menuNames) sb.append(s).append(",");
            // Rejoins saved names with commas and cuts the final comma: [Home, Feed] gives
            // "Home,Feed".
            et.setText(sb.substring(0, sb.length() - 1));
        }
        dialog.findViewById(R.id.btn_menu_next).setOnClickListener(v -> {
            String raw = et.getText().toString().trim();
            if (raw.isEmpty()) {
                Toast.makeText(requireContext(), "请填写菜单名，用逗号分隔", Toast.LENGTH_SHORT).show();
                return;
            }
            List<String> names = new ArrayList<>();
            // Splits on runs of ASCII or full-width commas, enumeration commas or whitespace, then
            // trims, drops empties and drops repeats, keeping the first. "Home, Feed Feed,Me"
            // gives [Home, Feed, Me].
            for (String s : raw.split("[,，、\\s]+")) { String t = s.trim(); if (!t.isEmpty() && !names.contains(t)) names.add(t); }
            // Counted after duplicates are removed, so "Home,Home" is one name and is rejected.
            if (names.size() < 2 || names.size() > 5) {
                Toast.makeText(requireContext(), "请填 2-5 个菜单名", Toast.LENGTH_SHORT).show();
                return;
            }
            dialog.dismiss();
            // The list is replaced only after validation. Descriptions and images stored under old
            // names stay in their maps.
            menuNames.clear();
            menuNames.addAll(names);
            showMenuPagesDialog();
        });
        dialog.show();
    }

    private void showMenuPagesDialog() {
        Dialog dialog = createDialog(R.layout.dialog_wizard_menu_pages);
        LinearLayout box = dialog.findViewById(R.id.menu_pages_box);
        box.removeAllViews();

        // One row per menu is built in code: a label at index 0, a description field, then the
        // upload line. The generate handler relies on the label being the first child.
        for (String name : menuNames) {
            LinearLayout row = new LinearLayout(requireContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(0, dpToPx(10), 0, dpToPx(10));

            TextView label = new TextView(requireContext());
            label.setText("「" + name + "」页面");
            label.setTextColor(0xFF1A2033);
            label.setTextSize(14);
            label.setTypeface(Typeface.DEFAULT_BOLD);
            row.addView(label);

            EditText et = new EditText(requireContext());
            et.setHint("这个页面放什么内容？（如：展示今日推荐菜谱，可点赞收藏）");
            et.setTextSize(13);
            et.setTextColor(0xFF1A2033);
            et.setMinLines(1);
            et.setMaxLines(3);
            String prev = menuDescriptions.get(name);
            if (prev != null) et.setText(prev);
            row.addView(et, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Saving on focus loss keeps typed text if the dialog is rebuilt.
            et.setOnFocusChangeListener((v, hasFocus) -> { if (!hasFocus) menuDescriptions.put(name, et.getText().toString().trim()); });

            // 图片参考
            LinearLayout bottom = new LinearLayout(requireContext());
            bottom.setOrientation(LinearLayout.HORIZONTAL);
            bottom.setGravity(android.view.Gravity.CENTER_VERTICAL);

            TextView btnImg = new TextView(requireContext());
            btnImg.setText("上传参考图");
            btnImg.setTextColor(0xFF0BB789);
            btnImg.setTextSize(14);
            btnImg.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_attach, 0, 0, 0);
            btnImg.setCompoundDrawableTintList(ColorStateList.valueOf(0xFF0BB789));
            btnImg.setPadding(0, dpToPx(4), dpToPx(12), dpToPx(4));
            bottom.addView(btnImg);

            TextView tvUploaded = new TextView(requireContext());
            tvUploaded.setTextColor(0xFF1F9D61);
            tvUploaded.setTextSize(14);
            // The marker reflects menuImages only at the moment the dialog is built.
            if (menuImages.containsKey(name)) tvUploaded.setText("已传 ✓");
            bottom.addView(tvUploaded);

            row.addView(bottom);

            btnImg.setOnClickListener(v -> {
                // Saves the current text before the picker opens, because focus may not change.
                // pendingMenuName must be set before launch.
                menuDescriptions.put(name, et.getText().toString().trim());
                pendingMenuName = name;
                imagePicker.launch(new androidx.activity.result.PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
            });

            box.addView(row);
        }

        dialog.findViewById(R.id.btn_menu_gen).setOnClickListener(v -> {
            // 保存所有描述
            for (int i = 0; i < box.getChildCount(); i++) {
                View row = box.getChildAt(i);
                if (row instanceof LinearLayout) {
                    LinearLayout ll = (LinearLayout) row;
                    for (int j = 0; j < ll.getChildCount(); j++) {
                        View child = ll.getChildAt(j);
                        if (child instanceof EditText) {
                            // 找到对应的名称
                            TextView lbl = (TextView) ll.getChildAt(0);
                            // Recovers the key by stripping the label decoration: "「Home」页面" gives
                            // "Home".
                            String name = lbl.getText().toString().replace("「", "").replace("」页面", "");
                            menuDescriptions.put(name, ((EditText) child).getText().toString().trim());
                        }
                    }
                }
            }
            dialog.dismiss();
            generateMainMenuPage();
        });
        dialog.show();
    }

    /**
     * Builds one numbered line per menu. The content comes from the description if it is
     * non-empty, otherwise from the attached image, otherwise from an instruction to design the
     * page from its name and app.desc. Each menu with an image also gets a style note, and its
     * file name is added to images in menu order. With three menus and only the second having an
     * image, images holds one name.
     */
    private void generateMainMenuPage() {
        StringBuilder sb = new StringBuilder();
        sb.append("【向导-主界面】创建底部菜单主界面，共 ").append(menuNames.size()).append(" 个菜单：\n");
        List<String> images = new ArrayList<>();
        for (int i = 0; i < menuNames.size(); i++) {
            String name = menuNames.get(i);
            String desc = menuDescriptions.get(name);
            boolean hasDesc = desc != null && !desc.isEmpty();
            boolean hasImg = menuImages.containsKey(name);
            sb.append(i + 1).append(". ").append(name).append("——");
            if (hasDesc) {
                sb.append(desc);
            } else if (hasImg) {
                sb.append("内容参考附件图片自动设计");
            } else {
                sb.append("用户未填写内容描述：根据菜单名与 app.desc 项目主题自行设计该页面——")
                        .append("完整的布局结构（顶栏/内容区/列表或卡片）、贴合业务的示例数据、可点击交互，")
                        .append("做出内容充实可直接使用的页面，禁止只放一行占位文字或留空");
            }
            if (hasImg) { sb.append("（风格参考附件图片"); images.add(menuImages.get(name)); sb.append("）"); }
            sb.append("；\n");
        }
        sb.append("各页面：布局与内容紧扣项目主题与该页描述，填充贴合业务的示例数据（禁止 lorem 占位）；只取创建时选定参考图的配色/圆角/明暗，不要抄参考图的页面布局和底栏结构，业务内容跟 app.desc；底部导航用模板自带 BottomBar；");
        // The entry path in the prompt depends on whether the login step is already done.
        sb.append(loginDone ? "登录成功后进入本界面" : "启动页结束后直接进入本界面");
        sb.append("。完成后编译。");
        requestGeneration("主界面", sb.toString(), images);
    }

    // ===== 提交生成 =====
    private void requestGeneration(String page, String message, List<String> images) {
        // Checked again because the lock can change while a dialog is open.
        if (!checkEditable()) return;
        // Only one generation at a time. The flag is cleared on rejection, on submit failure,
        // when polling ends in success or failure, and when the view is destroyed.
        if (generating) { Toast.makeText(requireContext(), "AI 正在生成中，请稍候", Toast.LENGTH_SHORT).show(); return; }
        // The flag and progress box are set before the request, so a second tap during the submit
        // is turned away.
        generating = true;
        generatingBox.setVisibility(View.VISIBLE);
        generatingText.setText("AI 正在生成" + page + "…");

        ApiService service = RetrofitClient.getInstance().createService(ApiService.class);
        // Sends the prompt, the image names (null for splash and login), an empty list and the
        // model saved in SkillPrefs.
        ApiManager.enqueueCall(service.sendProjectChat(new ProjectChat.ChatRequest(projectId, message, images,
                new ArrayList<>(), SkillPrefs.getSavedModel(requireContext()))), new ApiCallback() { @Override public void onSuccess(Object result, BaseResponse.Cursor cursor) {
            ProjectChat.SubmitResult submit = (ProjectChat.SubmitResult) result;
            if (!isAdded()) return;
            // A non-empty message in the submit result counts as a rejection. Generation is
            // cleared and the message goes first to IntegralDialogHelper, which may show its own
            // dialog; otherwise it is toasted. With no message, polling starts at attempt 0.
            if (submit != null && submit.getMessage() != null && !submit.getMessage().isEmpty()) {
                requireActivity().runOnUiThread(() -> {
                    generating = false;
                    generatingBox.setVisibility(View.GONE);
                    if (!com.zenrifen.chuangye.IntegralDialogHelper.checkAndShowIntegralShort(WizardFragment.this, submit.getMessage()))
                        Toast.makeText(requireContext(), submit.getMessage(), Toast.LENGTH_LONG).show();
                });
                return;
            }
            scheduleStatusPoll(page, message, 0);
        } @Override public void onFailure(String msg) {
            if (!isAdded()) return;
            requireActivity().runOnUiThread(() -> {
                generating = false;
                generatingBox.setVisibility(View.GONE);
                // The failure message also goes to IntegralDialogHelper first. A null message
                // falls back to the generic network text.
                if (!com.zenrifen.chuangye.IntegralDialogHelper.checkAndShowIntegralShort(WizardFragment.this, msg))
                    Toast.makeText(requireContext(), "任务提交失败：" + (msg != null ? msg : "网络错误"), Toast.LENGTH_LONG).show();
            });
        } });
    }

    // ===== 完成后保存配置 =====
    private void markGenerated(String page, String message) {
        // Reached through notifyGenerated when a poll reports success.
        generating = false;
        generatingBox.setVisibility(View.GONE);

        Map<String, String> toSave = new HashMap<>();
        // Pages are matched by substring: "登录页" contains "登录", so it records wizard.login.
        if (page.contains("启动")) toSave.put("wizard.splash", "done");
        if (page.contains("登录")) toSave.put("wizard.login", "done");
        if (page.contains("主界面")) {
            toSave.put("wizard.menu", "done");
            StringBuilder menus = new StringBuilder();
            for (String m : menuNames) menus.append(m).append("|");
            // Joined with '|' and the last separator cut: [Home, Feed] gives "Home|Feed", which
            // loadSettings splits back.
            if (menus.length() > 0) menus.setLength(menus.length() - 1);
            toSave.put("wizard.menus", menus.toString());
        }

        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        // The save is fire-and-forget. Both callbacks are empty, so its outcome is not shown, and
        // the local flags below are set either way.
        ApiManager.enqueueCall(api.saveProjectConfig(new ProjectChat.ConfigRequest(projectId, toSave, false)),
                new ApiCallback() { @Override public void onSuccess(Object result, BaseResponse.Cursor cursor) {} @Override public void onFailure(String msg) {} });

        if (page.contains("启动")) splashDone = true;
        if (page.contains("登录")) loginDone = true;
        if (page.contains("主界面")) menuDone = true;
        refreshStateViews();
        Toast.makeText(requireContext(), page + "已生成，可点右上角「预览」查看效果", Toast.LENGTH_LONG).show();
    }

    // ===== 轮询 =====
    private final Handler handler = new Handler(android.os.Looper.getMainLooper());

    void scheduleStatusPoll(String page, String message, int attempt) {
        // Each poll waits 12000 ms on the main looper, so pollStatus runs on the UI thread.
        // onDestroyView cancels all pending polls.
        handler.postDelayed(() -> pollStatus(page, attempt, message), 12000);
    }

    private void pollStatus(String page, int attempt, String message) {
        // When detached, nothing is rescheduled, so the poll chain ends here.
        if (!isAdded()) return;
        ApiService service = RetrofitClient.getInstance().createService(ApiService.class);
        // A new callback per poll carries the attempt number forward.
        ApiManager.enqueueCall(service.getProjectStatus(projectId), new StatusPollCallback(this, page, attempt, message));
    }

    /**
     * Package-private so StatusPollCallback can update and hide the progress views.
     */
    TextView getGeneratingText() {
        return generatingText;
    }

    LinearLayout getGeneratingBox() {
        return generatingBox;
    }

    void setGenerating(boolean generating) {
        this.generating = generating;
    }

    void notifyGenerated(String page, String message) {
        markGenerated(page, message);
    }

    // ===== 刷新页面状态标签 =====
    private void refreshStateViews() {
        ((TextView) requireView().findViewById(R.id.state_splash)).setText(splashDone ? "已创建 ✓" : "未创建");
        ((TextView) requireView().findViewById(R.id.state_login)).setText(loginDone ? "已创建 ✓" : "未创建");
        TextView ms = requireView().findViewById(R.id.state_menu);
        // Menu names joined by "·" appear only when the step is done and names are known. The
        // colour below follows menuDone alone.
        if (menuDone && !menuNames.isEmpty()) {
            StringBuilder sb = new StringBuilder("已创建 ✓ ");
            for (int i = 0; i < menuNames.size(); i++) { if (i > 0) sb.append("·"); sb.append(menuNames.get(i)); }
            ms.setText(sb.toString());
        } else ms.setText("未创建");
        ((TextView) requireView().findViewById(R.id.state_splash)).setTextColor(splashDone ? 0xFF1F9D61 : 0xFF98A1B3);
        ((TextView) requireView().findViewById(R.id.state_login)).setTextColor(loginDone ? 0xFF1F9D61 : 0xFF98A1B3);
        ms.setTextColor(menuDone ? 0xFF1F9D61 : 0xFF98A1B3);
    }

    // ===== 参考图上传 =====
    private void uploadReferenceImage(Uri uri) {
        // Captured now because pendingMenuName can change before the asynchronous upload finishes.
        final String menuName = pendingMenuName;
        try {
            // Decodes the full bitmap and re-encodes it as JPEG at quality 88. A decode failure
            // lands in the catch below.
            Bitmap bmp = MediaStore.Images.Media.getBitmap(requireActivity().getContentResolver(), uri);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 88, baos);
            byte[] bytes = baos.toByteArray();

            okhttp3.RequestBody body = new okhttp3.MultipartBody.Builder()
                    .setType(okhttp3.MultipartBody.FORM)
                    .addFormDataPart("projectId", projectId)
                    .addFormDataPart("file", "attach.jpg", okhttp3.RequestBody.create(bytes, okhttp3.MediaType.parse("image/jpeg")))
                    .build();

            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(RetrofitClient.getBaseUrl() + "project/attach")
                    .post(body).build();

            // OkHttp delivers these callbacks on a background thread, hence runOnUiThread before
            // any view or toast work.
            RetrofitClient.getInstance().getPinnedClient().newCall(request).enqueue(new okhttp3.Callback() {
                @Override public void onFailure(okhttp3.Call call, java.io.IOException e) {
                    if (!isAdded()) return;
                    requireActivity().runOnUiThread(() -> android.widget.Toast.makeText(requireContext(), "参考图上传失败", android.widget.Toast.LENGTH_SHORT).show());
                }
                @Override public void onResponse(okhttp3.Call call, okhttp3.Response resp) {
                    String fileName = null;
                    try {
                        // A missing body is parsed as "{}". A file name is taken only when success
                        // is true. Any parse error leaves it null, which is reported as a failed
                        // upload.
                        String respStr = resp.body() != null ? resp.body().string() : "{}";
                        org.json.JSONObject json = new org.json.JSONObject(respStr);
                        if (json.optBoolean("success")) fileName = json.getJSONObject("data").optString("name");
                    } catch (Exception e) { /* ignore */ }
                    if (!isAdded()) return;
                    final String fn = fileName;
                    requireActivity().runOnUiThread(() -> {
                        if (fn != null) {
                            // The image is stored under the menu that was pending when the upload
                            // started.
                            menuImages.put(menuName, fn);
                            android.widget.Toast.makeText(requireContext(), "参考图已上传，将用于「" + menuName + "」页面生成", android.widget.Toast.LENGTH_SHORT).show();
                        } else android.widget.Toast.makeText(requireContext(), "参考图上传失败", android.widget.Toast.LENGTH_SHORT).show();
                    });
                }
            });
        } catch (Exception e) {
            android.widget.Toast.makeText(requireContext(), "图片处理失败", android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    // ===== 加载项目描述 =====
    private void loadSettings() {
        ApiService service = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(service.getProjectSettings(projectId, null), new ApiCallback() { @Override public void onSuccess(Object result, BaseResponse.Cursor cursor) {
            ProjectChat.SettingsResult settingsResult = (ProjectChat.SettingsResult) result;
            if (!isAdded()) return;
            // A null result or null settings map becomes an empty map, so every flag reads false
            // and the description empty.
            Map<String, String> s = settingsResult != null && settingsResult.getSettings() != null
                    ? settingsResult.getSettings() : new HashMap<>();
            requireActivity().runOnUiThread(() -> {
                projectDesc = s.getOrDefault("app.desc", "");
                ((TextView) requireView().findViewById(R.id.tv_project_desc)).setText(projectDesc.isEmpty() ? "还没填写项目描述（可在新建项目时填写）" : projectDesc);
                splashDone = "done".equals(s.get("wizard.splash"));
                loginDone = "done".equals(s.get("wizard.login"));
                menuDone = "done".equals(s.get("wizard.menu"));
                // Names are replaced only if the key exists, and blank entries are dropped:
                // "Home||Feed" gives [Home, Feed].
                if (s.containsKey("wizard.menus")) {
                    menuNames.clear();
                    for (String n : s.get("wizard.menus").split("\\|")) if (!n.trim().isEmpty()) menuNames.add(n.trim());
                }
                refreshStateViews();
            });
        } @Override public void onFailure(String msg) { } });
    }

    // ===== 跳转 CodeFragment（完成/跳过后） =====
    private void openCodeFragment() {
        // The replace is added to the back stack, so back returns to the wizard.
        requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, CodeFragment.newInstance(projectId, projectName, projectPerm))
                .addToBackStack(null)
                .commit();
    }

    /**
     * Finishing saves wizard.done=true, while skipping sends an empty map. The code screen opens
     * whatever the save's outcome.
     */
    private void finishWizard(boolean completed) {
        Map<String, String> toSave = new HashMap<>();
        if (completed) toSave.put("wizard.done", "true");

        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.saveProjectConfig(new ProjectChat.ConfigRequest(projectId, toSave, false)), new ApiCallback() { @Override public void onSuccess(Object result, BaseResponse.Cursor cursor) {
            if (!isAdded()) return;
            requireActivity().runOnUiThread(() -> openCodeFragment());
        } @Override public void onFailure(String msg) {
            if (!isAdded()) return;
            requireActivity().runOnUiThread(() -> openCodeFragment());
        } });
    }

    // 打开项目插件预览容器
    private void openPreview() {
        // projectId is appended to the query as given.
        String url = RetrofitClient.getBaseUrl() + "project/plugin?projectId=" + projectId;
        startActivity(new Intent(requireContext(), PluginContainerActivity.class)
                .putExtra("project_id", projectId)
                .putExtra("plugin_url", url));
    }
}
