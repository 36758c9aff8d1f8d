package com.zenrifen.chuangye;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.database.Cursor;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.ProjectChat;
import com.zenrifen.chuangye.net.model.ProjectRenameRequest;
import com.zenrifen.chuangye.plugin.ChatImageLoader;
import com.zenrifen.chuangye.plugin.PluginContainerActivity;
import com.zenrifen.chuangye.widget.ImageGalleryDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import app.network.RetrofitClient;
import network.ApiService;

/**
 * AI 编程页：和 AI 对话改一个应用（或旧版单端项目）。
 * 发需求（project/chat）后轮询进度（project/status），步骤可展开看详情和截图；
 * 可附文件和图片（project/attach）、问产品助理（project/assistant）、改配置（project/config）、
 * 改名、绑定域名、选模型、看历史版本并回溯、导出安装包，进入时持有项目编辑锁（ProjectEditLock）。
 */
public class CodeFragment extends Fragment {

    private static final long POLL_MS = 3000;

    public String projectId = "";
    public String appId = "";
    public String projectName = "";
    public String appName = "";
    public String permission = "owner";
    public String appType = "android";
    public String openTab;
    public String platform;
    /** 新建应用后带进来的需求，打开时自动发出。 */
    public String kickoff;

    /** 正在上传的附件数。 */
    public int pendingUploads;
    /** 已上传、随下一条需求发出的附件名。 */
    public final List<String> attachmentNames = new ArrayList<>();
    /** 发出的需求（作为下一次的对话历史）。 */
    public final List<String> history = new ArrayList<>();
    /** 已发出、还没收到提交结果。 */
    public boolean loading;
    /** 进度面板显示中（任务在跑，需要轮询）。 */
    public boolean polling;
    public boolean editable = true;
    /** 选中的技能：auto / pm / design / dev。 */
    public String skillType = "auto";

    public TextView nameView, lockBanner, statusText, modelView, sendButton;
    public LinearLayout chatList, statusPanel, stepList, attachBar;
    public ScrollView chatScroll;
    public EditText inputField;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable pollTask = this::pollStatus;
    public ChatStreamer streamer;
    public WebPageCapturer capturer;

    public final ProjectEditLock.LockStateListener lockListener = (canWrite, text) -> {
        editable = canWrite;
        if (lockBanner == null) return;
        lockBanner.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        lockBanner.setText(text);
        inputField.setEnabled(canWrite);
        sendButton.setEnabled(canWrite);
    };

    public final ActivityResultLauncher<PickVisualMediaRequest> imagePicker =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(),
                    uri -> { if (uri != null) uploadImage(uri); });
    public final ActivityResultLauncher<String> filePicker =
            registerForActivityResult(new ActivityResultContracts.GetContent(),
                    uri -> { if (uri != null) uploadAttachment(uri); });

    // ══════════ 创建 ═══════════════════════════════════════

    /** 旧版单端项目（没有应用列表）：整个项目就是一个应用。 */
    public static CodeFragment newInstance(String projectId, String projectName, String permission) {
        return createFragment(projectId, "", projectName, projectName, permission, "android", null, null);
    }

    public static CodeFragment createFragment(String projectId, String appId, String projectName,
                                              String appName, String permission, String type,
                                              String tab, String platform) {
        Bundle args = new Bundle();
        args.putString("project_id", projectId);
        args.putString("app_id", appId);
        args.putString("project_name", projectName);
        args.putString("app_name", appName);
        args.putString("project_perm", permission);
        args.putString("app_type", type);
        args.putString("tab", tab);
        args.putString("platform", platform);
        CodeFragment f = new CodeFragment();
        f.setArguments(args);
        return f;
    }

    public static void setKickoffArgument(CodeFragment f, String brief) {
        f.requireArguments().putString("kickoff", brief);
    }

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
        Bundle a = requireArguments();
        projectId = a.getString("project_id", "");
        appId = a.getString("app_id", "");
        projectName = a.getString("project_name", "");
        appName = a.getString("app_name", projectName);
        permission = a.getString("project_perm", "owner");
        appType = a.getString("app_type", "android");
        openTab = a.getString("tab");
        platform = a.getString("platform");
        kickoff = a.getString("kickoff");
        // 只执行一次：重建视图时不再自动发送、不再自动打开设置、版本或导出
        a.remove("kickoff");
        a.remove("tab");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle saved) {
        View root = inflater.inflate(R.layout.fragment_code, container, false);
        ImmersiveBarHelper.applyTopInsetListener(root.findViewById(R.id.code_top_bar));
        nameView = root.findViewById(R.id.tv_app_name);
        lockBanner = root.findViewById(R.id.tv_lock_banner);
        chatScroll = root.findViewById(R.id.chat_scroll);
        chatList = root.findViewById(R.id.chat_list);
        statusPanel = root.findViewById(R.id.status_panel);
        statusText = root.findViewById(R.id.tv_status);
        stepList = root.findViewById(R.id.step_list);
        attachBar = root.findViewById(R.id.attach_bar);
        modelView = root.findViewById(R.id.tv_model);
        inputField = root.findViewById(R.id.et_prompt);
        sendButton = root.findViewById(R.id.btn_send);

        nameView.setText(appName);
        nameView.setOnClickListener(v -> { if (checkEditable()) showRenameDialog(); });
        root.findViewById(R.id.btn_back).setOnClickListener(v -> requireActivity().onBackPressed());
        root.findViewById(R.id.btn_code_more).setOnClickListener(this::showMenu);
        root.findViewById(R.id.btn_attach_image).setOnClickListener(v -> {
            if (checkEditable()) imagePicker.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
        });
        root.findViewById(R.id.btn_attach_file).setOnClickListener(v -> {
            if (checkEditable()) filePicker.launch("*/*");
        });
        sendButton.setOnClickListener(v -> sendPrompt(inputField.getText().toString().trim()));
        modelView.setText(SkillPrefs.getModelLabel(SkillPrefs.getSavedModel(requireContext())));
        modelView.setOnClickListener(v -> SkillPicker.showSkillPicker(requireContext(), skillType,
                SkillPrefs.getSavedModel(requireContext()), new SkillPicker.SkillSelectionListener() {
                    @Override
                    public void onModelSelected(String type, String id) {
                        skillType = type;
                        if (id != null && !id.isEmpty()) SkillPrefs.saveModel(requireContext(), id);
                        modelView.setText(SkillPrefs.getModelLabel(SkillPrefs.getSavedModel(requireContext())));
                    }

                    @Override
                    public void onSelectionReset() {
                        skillType = "auto";
                    }
                }));

        // 打开项目：拿编辑锁；别人正在改时只能预览
        if (requireActivity() instanceof MainActivity) {
            ((MainActivity) requireActivity()).recordEvent(projectId, permission);
        } else {
            ProjectEditLock.getInstance().switchProject(projectId, permission);
        }
        ProjectEditLock.getInstance().addListener(lockListener);

        addBubble(false, getString(R.string.code_welcome, appName));
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        // 进来时已有任务在跑：直接显示进度并轮询
        ApiManager.enqueueCall(api.getProjectStatus(projectId), new StatusCallback(this));
        if (kickoff != null && !kickoff.isEmpty()) {
            String brief = kickoff;
            kickoff = null;
            root.post(() -> sendPrompt(brief));
        }
        if ("settings".equals(openTab)) root.post(this::showConfigDialog);
        else if ("versions".equals(openTab)) root.post(this::showVersionsDialog);
        else if ("export".equals(openTab)) root.post(this::showExportDialog);
        return root;
    }

    @Override
    public void onDestroyView() {
        ProjectEditLock.getInstance().removeListener(lockListener);
        handler.removeCallbacksAndMessages(null);
        if (streamer != null) streamer.destroy();
        if (capturer != null) capturer.release();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // 关闭编程页（不是被别的页面盖住）时放开编辑锁
        if (isRemoving()) ProjectEditLock.getInstance().release();
        super.onDestroy();
    }

    public final boolean checkEditable() {
        if (editable) return true;
        String msg = ProjectEditLock.getInstance().getStatusText();
        Toast.makeText(requireContext(), msg == null || msg.isEmpty()
                ? getString(R.string.dialog_collab_readonly) : msg, Toast.LENGTH_SHORT).show();
        return false;
    }

    // ══════════ 对话 ═══════════════════════════════════════

    public final void sendPrompt(String prompt) {
        if (!checkEditable()) return;
        if (prompt.isEmpty()) {
            Toast.makeText(requireContext(), "先说说想做什么", Toast.LENGTH_SHORT).show();
            return;
        }
        if (loading || polling) {
            Toast.makeText(requireContext(), "AI 正在处理上一条需求，请稍候", Toast.LENGTH_SHORT).show();
            return;
        }
        if (pendingUploads > 0) {
            Toast.makeText(requireContext(), "附件还在上传，请稍候", Toast.LENGTH_SHORT).show();
            return;
        }
        loading = true;
        addBubble(true, prompt);
        inputField.setText("");
        List<String> attachments = new ArrayList<>(attachmentNames);
        attachmentNames.clear();
        attachBar.removeAllViews();
        attachBar.setVisibility(View.GONE);
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.sendProjectChat(new ProjectChat.ChatRequest(projectId, appId, prompt,
                attachments, new ArrayList<>(history), SkillPrefs.getSavedModel(requireContext()))),
                new SubmitResultCallback(this));
        history.add(prompt);
    }

    /** 聊天气泡：mine 为用户发的（靠右）。 */
    public final TextView addBubble(boolean mine, String text) {
        TextView tv = new TextView(requireContext());
        tv.setText(text);
        tv.setTextSize(14);
        tv.setTextColor(0xFF1A2033);
        tv.setTextIsSelectable(true);
        int pad = dp(10);
        tv.setPadding(pad, pad, pad, pad);
        tv.setBackgroundResource(mine ? R.drawable.bg_chat_mine : R.drawable.bg_chat_ai);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = mine ? Gravity.END : Gravity.START;
        lp.topMargin = dp(8);
        chatList.addView(tv, lp);
        scrollToEnd();
        return tv;
    }

    public final void scrollToEnd() {
        chatScroll.post(() -> chatScroll.fullScroll(View.FOCUS_DOWN));
    }

    public final int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    // ══════════ 进度轮询 ═══════════════════════════════════

    public final void pollStatus() {
        if (!isAdded() || !polling) return;
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.getProjectStatus(projectId), new ApiCallback<ProjectChat.Status>() {
            @Override
            public void onSuccess(ProjectChat.Status status, BaseResponse.Cursor cursor) {
                if (!isAdded() || !polling) return;
                String taskState = status != null && status.getState() != null ? status.getState() : "idle";
                if ("running".equals(taskState) || "queued".equals(taskState)) {
                    showProgress(status);
                    handler.postDelayed(pollTask, POLL_MS);
                } else {
                    finishTask(status, taskState);
                }
            }

            @Override
            public void onFailure(String msg) {
                // 网络抖动时继续轮询
                if (isAdded() && polling) handler.postDelayed(pollTask, POLL_MS);
            }
        });
    }

    public final void showProgress(ProjectChat.Status status) {
        String progress = status.getProgress() != null ? status.getProgress() : "";
        statusText.setText(("queued".equals(status.getState()) ? "排队中…" : "AI 正在编写…") + " " + progress);
        List<ProjectChat.Step> steps = status.getSteps();
        // 只追加新出现的步骤，已展开的详情保持不动
        for (int i = stepList.getChildCount(); steps != null && i < steps.size(); i++) {
            stepList.addView(buildStepRow(steps.get(i)));
        }
    }

    /** 一个步骤：左侧标题行，右侧（下方）详情面板，点标题展开/收起。 */
    public final View buildStepRow(ProjectChat.Step step) {
        LinearLayout row = new LinearLayout(requireContext());
        row.setOrientation(LinearLayout.VERTICAL);
        LinearLayout left = new LinearLayout(requireContext());
        TextView title = new TextView(requireContext());
        title.setText("· " + (step.getText() != null ? step.getText() : ""));
        title.setTextSize(13);
        title.setTextColor(0xFF4A5263);
        left.addView(title);
        LinearLayout right = new LinearLayout(requireContext());
        right.setOrientation(LinearLayout.VERTICAL);
        right.setPadding(dp(12), 0, 0, dp(4));
        right.setVisibility(View.GONE);
        row.addView(left);
        row.addView(right);
        List<String> images = step.getImages() != null ? step.getImages() : new ArrayList<>();
        left.setTag(step.getDetail().isEmpty() ? step.getResult() : step.getDetail());
        left.setOnClickListener(new CodeClickListener(this, step.getKind(), left, right, images));
        return row;
    }

    public final void finishTask(ProjectChat.Status status, String taskState) {
        polling = false;
        loading = false;
        statusPanel.setVisibility(View.GONE);
        String reply = status != null && status.getReply() != null && !status.getReply().isEmpty()
                ? status.getReply() : (status != null ? status.getSummary() : null);
        if ("failed".equals(taskState) || "error".equals(taskState)) {
            addBubble(false, "任务失败：" + (reply != null ? reply : "请换个说法再试"));
        } else if (reply != null && !reply.isEmpty()) {
            addBubble(false, reply);
        }
        List<String> images = new ArrayList<>();
        if (status != null && status.getSteps() != null) {
            for (ProjectChat.Step s : status.getSteps()) if (s.getImages() != null) images.addAll(s.getImages());
        }
        if (!images.isEmpty()) addImageStrip(chatList, images);
        if (status != null && status.getAsks() != null) {
            for (ProjectChat.Ask ask : status.getAsks()) addAsk(ask);
        }
    }

    /** 一排缩略图，点开进图库。 */
    public final void addImageStrip(LinearLayout parent, List<String> names) {
        LinearLayout strip = new LinearLayout(requireContext());
        for (int i = 0; i < names.size(); i++) {
            ImageView iv = new ImageView(requireContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(64), dp(96));
            lp.rightMargin = dp(6);
            ChatImageLoader.load(requireContext(), iv, projectId, names.get(i), dp(96));
            int index = i;
            iv.setOnClickListener(v -> ImageGalleryDialog.show(requireContext(), projectId, names, index));
            strip.addView(iv, lp);
        }
        parent.addView(strip);
        scrollToEnd();
    }

    /** AI 的确认问题：单选直接作答发出；多选点选后再点「确定」。 */
    public final void addAsk(ProjectChat.Ask ask) {
        List<String> options = ask.getOptions();
        if (options == null || options.isEmpty()) return;
        addBubble(false, ask.getTitle());
        boolean multi = ask.getTitle().contains("多选");
        String[] values = options.toArray(new String[0]);
        Set<String> keys = new HashSet<>();
        List<TextView> chips = new ArrayList<>();
        LinearLayout row = new LinearLayout(requireContext());
        row.setOrientation(LinearLayout.VERTICAL);
        for (String option : values) {
            TextView chip = new TextView(requireContext());
            chip.setText(option);
            chip.setPadding(dp(10), dp(6), dp(10), dp(6));
            chip.setBackgroundResource(R.drawable.bg_card_cream);
            chips.add(chip);
            row.addView(chip);
        }
        for (TextView chip : chips) {
            chip.setOnClickListener(new FragmentClickHandler(this, multi, keys, chip.getText().toString(), chip, values, chips));
        }
        if (multi) {
            TextView ok = new TextView(requireContext());
            ok.setText("确定");
            ok.setTextColor(0xFF0BB789);
            ok.setPadding(dp(10), dp(6), dp(10), dp(6));
            ok.setOnClickListener(v -> {
                List<String> picked = new ArrayList<>();
                for (String s : values) if (keys.contains(s)) picked.add(s);
                if (!picked.isEmpty()) sendPrompt(String.join("、", picked));
            });
            row.addView(ok);
        }
        chatList.addView(row);
        scrollToEnd();
    }

    // ══════════ 附件 ═══════════════════════════════════════

    public final void uploadImage(Uri uri) {
        try {
            Bitmap bmp = MediaStore.Images.Media.getBitmap(requireActivity().getContentResolver(), uri);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 88, out);
            byte[] bytes = out.toByteArray();
            pendingUploads++;
            postAttach("image.jpg", "image/jpeg", bytes, new ImageUploadCallback(this, bytes, bmp));
        } catch (Exception e) {
            Toast.makeText(requireContext(), "图片处理失败", Toast.LENGTH_SHORT).show();
        }
    }

    public final void uploadAttachment(Uri uri) {
        String name = "file";
        try (Cursor c = requireActivity().getContentResolver().query(uri, null, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                int col = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (col >= 0 && c.getString(col) != null) name = c.getString(col);
            }
        } catch (Exception ignored) {
        }
        try (InputStream in = requireActivity().getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; in != null && (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            pendingUploads++;
            postAttach(name, "application/octet-stream", out.toByteArray(), new AttachmentUploadCallback(this, name));
        } catch (Exception e) {
            Toast.makeText(requireContext(), "文件读取失败", Toast.LENGTH_SHORT).show();
        }
    }

    public final void postAttach(String fileName, String mime, byte[] bytes, okhttp3.Callback callback) {
        okhttp3.RequestBody body = new okhttp3.MultipartBody.Builder()
                .setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("projectId", projectId)
                .addFormDataPart("file", fileName, okhttp3.RequestBody.create(bytes, okhttp3.MediaType.parse(mime)))
                .build();
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(RetrofitClient.getBaseUrl() + "project/attach").post(body).build();
        RetrofitClient.getInstance().getPinnedClient().newCall(request).enqueue(callback);
    }

    public final void addChip(View content, String name) {
        attachBar.setVisibility(View.VISIBLE);
        LinearLayout chip = new LinearLayout(requireContext());
        chip.setGravity(Gravity.CENTER_VERTICAL);
        chip.setPadding(dp(4), dp(4), dp(4), dp(4));
        chip.addView(content);
        TextView remove = new TextView(requireContext());
        remove.setText(" ×");
        remove.setOnClickListener(v -> {
            attachmentNames.remove(name);
            attachBar.removeView(chip);
            if (attachBar.getChildCount() == 0) attachBar.setVisibility(View.GONE);
        });
        chip.addView(remove);
        attachBar.addView(chip);
    }

    // ══════════ 菜单：改名、配置、域名、助理、预览、测试、反馈 ════

    public final void showMenu(View anchor) {
        PopupMenu popup = new PopupMenu(requireContext(), anchor);
        popup.getMenu().add(0, 1, 0, "产品助理");
        popup.getMenu().add(0, 2, 1, "应用配置");
        popup.getMenu().add(0, 3, 2, "预览");
        boolean web = "h5".equals(appType) || "web".equals(appType);
        if (web) popup.getMenu().add(0, 4, 3, "绑定域名");
        if (web || "minapp".equals(appType)) {
            popup.getMenu().add(0, 5, 4, "功能测试");
            popup.getMenu().add(0, 9, 4, "页面预览");
        }
        popup.getMenu().add(0, 6, 5, "AI 界面图");
        popup.getMenu().add(0, 7, 6, "接口列表");
        popup.getMenu().add(0, 8, 7, "问题反馈");
        popup.setOnMenuItemClickListener(item -> {
            int id = item.getItemId();
            if (id == 1) showAssistantDialog();
            else if (id == 2) showConfigDialog();
            else if (id == 3) openPreview();
            else if (id == 4) DomainBinder.showBindDomainDialog(this, projectId);
            else if (id == 5) runAppTest();
            else if (id == 6) UiGalleryActivity.start(requireContext(), projectId, appId, appName);
            else if (id == 7) openApiList();
            else if (id == 9) showPagePreview();
            else showFeedbackDialog();
            return true;
        });
        popup.show();
    }

    public final void showRenameDialog() {
        EditText et = new EditText(requireContext());
        et.setSingleLine(true);
        et.setText(appName);
        new AlertDialog.Builder(requireContext())
                .setTitle("修改应用名称")
                .setView(et)
                .setNegativeButton("取消", null)
                .setPositiveButton("保存", (d, w) -> {
                    String name = et.getText().toString().trim();
                    if (name.isEmpty()) return;
                    ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
                    ApiManager.enqueueCall(api.renameProject(new ProjectRenameRequest(projectId, appId, name)),
                            new RenameCallback(this, name, nameView));
                })
                .show();
    }

    public final void openPreview() {
        if ("minapp".equals(appType)) {
            PreviewQrHelper.openPreview(requireContext(), projectId, appId);
        } else if ("h5".equals(appType) || "web".equals(appType)) {
            DeployDialogs.openH5App(requireContext(), appName, projectId, appId);
        } else {
            String url = RetrofitClient.getBaseUrl() + "project/plugin?projectId=" + projectId
                    + (appId.isEmpty() ? "" : "&appId=" + appId);
            startActivity(new Intent(requireContext(), PluginContainerActivity.class)
                    .putExtra("project_id", projectId).putExtra("app_id", appId).putExtra("plugin_url", url));
        }
    }

    /** 功能测试：屏幕外打开预览页自动点一遍，结果发到对话里。 */
    public final void runAppTest() {
        if (streamer != null) streamer.destroy();
        streamer = new ChatStreamer();
        addBubble(false, "正在打开预览做功能测试…");
        streamer.start(this, projectId, appId, appType, result -> {
            if (isAdded()) addBubble(false, "功能测试结果：" + result);
        });
    }

    /** 页面预览：逐页截图，放进可横滑的预览卡（PagePreviewPanel + WebPageCapturer）。 */
    public final void showPagePreview() {
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.getProjectUiPages(projectId, appId), new ApiCallback<ProjectChat.UiPagesResult>() {
            @Override
            public void onSuccess(ProjectChat.UiPagesResult data, BaseResponse.Cursor cursor) {
                if (!isAdded()) return;
                List<ProjectChat.UiPage> pages = data != null && data.getPages() != null ? data.getPages() : new ArrayList<>();
                if (pages.isEmpty()) {
                    Toast.makeText(requireContext(), "还没有页面", Toast.LENGTH_SHORT).show();
                    return;
                }
                Dialog dialog = new Dialog(requireContext());
                PagePreviewPanel panel = new PagePreviewPanel(requireContext(), new PagePreviewPanel.PagePreviewListener() {
                    @Override
                    public boolean isEditable() {
                        return editable;
                    }

                    @Override
                    public void onGenerateAll() {
                        dialog.dismiss();
                        sendPrompt("按现在的界面风格生成全部页面");
                    }

                    @Override
                    public void onRegeneratePage(ProjectChat.UiPage page) {
                        dialog.dismiss();
                        sendPrompt("重新生成「" + page.getLabel() + "」页面");
                    }

                    @Override
                    public void onRefinePage(ProjectChat.UiPage page, Bitmap preview) {
                        dialog.dismiss();
                        inputField.setText("精修「" + page.getLabel() + "」页面：");
                    }

                    @Override
                    public void onFullscreenPreview() {
                        openPreview();
                    }
                }, pages);
                dialog.setContentView(panel.createContentView());
                dialog.setOnDismissListener(d -> { if (capturer != null) capturer.release(); });
                dialog.show();
                panel.beginGeneration();
                if (capturer != null) capturer.release();
                capturer = new WebPageCapturer();
                WebPageCapturer.Callback2 callback = new WebPageCapturer.Callback2() {
                    @Override
                    public void onPageCaptured(int pageIndex, Bitmap bitmap) {
                        panel.onBitmapReady(pageIndex, bitmap);
                    }

                    @Override
                    public void onDone() {
                        panel.finishGeneration();
                    }
                };
                if ("minapp".equals(appType)) capturer.openSimulator(CodeFragment.this, projectId, appId, pages, callback);
                else capturer.openPages(CodeFragment.this, projectId, appId, pages, callback);
            }

            @Override
            public void onFailure(String msg) {
                if (isAdded()) Toast.makeText(requireContext(), msg != null ? msg : "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public final void openApiList() {
        Bundle args = new Bundle();
        args.putString("project_id", projectId);
        ProjectApiListFragment page = new ProjectApiListFragment();
        page.setArguments(args);
        requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, page).addToBackStack(null).commit();
    }

    /** 应用配置：项目设置里的配置项逐个填写，保存到 project/config。 */
    public final void showConfigDialog() {
        if (!checkEditable()) return;
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.getProjectSettings(projectId, appId), new ApiCallback<ProjectChat.SettingsResult>() {
            @Override
            public void onSuccess(ProjectChat.SettingsResult data, BaseResponse.Cursor cursor) {
                if (!isAdded()) return;
                Dialog dialog = new Dialog(requireContext());
                dialog.setContentView(R.layout.dialog_app_settings);
                LinearLayout box = dialog.findViewById(R.id.settings_box);
                Map<String, EditText> fields = new LinkedHashMap<>();
                List<ProjectChat.ConfigParamItem> params = data != null && data.getConfigParams() != null
                        ? data.getConfigParams() : new ArrayList<>();
                for (ProjectChat.ConfigParamItem p : params) {
                    TextView label = new TextView(requireContext());
                    label.setText(p.getLabel());
                    box.addView(label);
                    EditText et = new EditText(requireContext());
                    et.setSingleLine(true);
                    et.setHint(p.getHint());
                    et.setText(p.getValue());
                    box.addView(et);
                    fields.put(p.getKey(), et);
                }
                if (params.isEmpty()) {
                    TextView empty = new TextView(requireContext());
                    empty.setText("这个应用暂时没有需要填写的配置");
                    box.addView(empty);
                }
                dialog.findViewById(R.id.btn_settings_cancel).setOnClickListener(v -> dialog.dismiss());
                dialog.findViewById(R.id.btn_settings_save).setOnClickListener(v -> {
                    Map<String, String> config = new HashMap<>();
                    for (Map.Entry<String, EditText> e : fields.entrySet()) {
                        config.put(e.getKey(), e.getValue().getText().toString().trim());
                    }
                    ApiManager.enqueueCall(api.saveProjectConfig(new ProjectChat.ConfigRequest(appId, projectId, config, false)),
                            new ConfigSaveCallback(CodeFragment.this, dialog, null));
                });
                dialog.show();
            }

            @Override
            public void onFailure(String msg) {
                if (isAdded()) Toast.makeText(requireContext(), msg != null ? msg : "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** 历史版本（project/versions）：每次 AI 完成任务记一版，点一版回溯到它（project/version/rollback）。 */
    public final void showVersionsDialog() {
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.getProjectVersions(projectId), new ApiCallback<ProjectChat.VersionList>() {
            @Override
            public void onSuccess(ProjectChat.VersionList data, BaseResponse.Cursor cursor) {
                if (!isAdded()) return;
                List<ProjectChat.VersionItem> versions = data != null && data.getVersions() != null
                        ? data.getVersions() : new ArrayList<>();
                String[] rows = new String[versions.size()];
                for (int i = 0; i < rows.length; i++) {
                    ProjectChat.VersionItem v = versions.get(i);
                    rows[i] = "版本 " + v.getVersion() + " · " + v.getAuthorName() + " · "
                            + RelativeTime.formatTimeAgo(v.getCreatedAt()) + (v.isCurrent() ? " · 当前" : "");
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                        .setTitle("历史版本").setNegativeButton("关闭", null);
                if (rows.length == 0) builder.setMessage("还没有版本：AI 每完成一次修改记一版");
                else builder.setItems(rows, (d, which) -> confirmRollback(versions.get(which).getVersion()));
                builder.show();
            }

            @Override
            public void onFailure(String msg) {
                if (isAdded()) Toast.makeText(requireContext(), msg != null ? msg : "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public final void confirmRollback(String version) {
        if (!checkEditable()) return;
        new AlertDialog.Builder(requireContext())
                .setMessage("回溯到版本 " + version + "？应用的代码会换成这一版的。")
                .setNegativeButton("取消", null)
                .setPositiveButton("回溯", (d, w) -> {
                    ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
                    ApiManager.enqueueCall(api.rollbackProjectVersion(new ProjectChat.VersionRollbackRequest(projectId, version)),
                            new ApiCallback<ProjectChat.VersionRollbackResult>() {
                                @Override
                                public void onSuccess(ProjectChat.VersionRollbackResult data, BaseResponse.Cursor cursor) {
                                    if (isAdded()) addBubble(false, "已回溯到版本 " + (data != null ? data.getVersion() : version));
                                }

                                @Override
                                public void onFailure(String msg) {
                                    if (isAdded()) addBubble(false, "回溯失败：" + (msg != null ? msg : "网络错误"));
                                }
                            });
                })
                .show();
    }

    /** 导出安装包：包名（按项目记住）和版本提交导出（project/export），下面列出导出记录（project/export_history）。 */
    public final void showExportDialog() {
        SharedPreferences prefs = requireContext().getSharedPreferences("exports", Context.MODE_PRIVATE);
        LinearLayout box = new LinearLayout(requireContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(dp(20), dp(8), dp(20), 0);
        String[] hints = {"包名，如 com.example.app", "版本名，如 1.0.0", "版本号，如 1"};
        String[] values = {prefs.getString("pkg_" + projectName, ""), "1.0.0", "1"};
        EditText[] fields = new EditText[3];
        for (int i = 0; i < 3; i++) {
            fields[i] = new EditText(requireContext());
            fields[i].setSingleLine(true);
            fields[i].setHint(hints[i]);
            fields[i].setText(values[i]);
            box.addView(fields[i]);
        }
        LinearLayout history = new LinearLayout(requireContext());
        history.setOrientation(LinearLayout.VERTICAL);
        box.addView(history);
        AlertDialog dialog = new AlertDialog.Builder(requireContext()).setTitle("导出安装包").setView(box)
                .setNegativeButton("关闭", null).setPositiveButton("导出", null).show();
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiCallback<ProjectChat.ExportHistory> showHistory = new ApiCallback<ProjectChat.ExportHistory>() {
            @Override
            public void onSuccess(ProjectChat.ExportHistory data, BaseResponse.Cursor cursor) {
                if (!isAdded()) return;
                history.removeAllViews();
                List<ProjectChat.ExportStatus> items = data != null && data.getItems() != null ? data.getItems() : new ArrayList<>();
                for (ProjectChat.ExportStatus e : items) {
                    TextView row = new TextView(requireContext());
                    row.setText(e.getPkg() + " " + e.getVersionName() + "（" + e.getVersionCode() + "） · "
                            + (e.getMessage() != null ? e.getMessage() : e.getState()) + " " + e.getPercent() + "% · "
                            + RelativeTime.formatTimeAgo(e.getCreatedAt()));
                    row.setPadding(0, dp(6), 0, 0);
                    history.addView(row);
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        };
        ApiManager.enqueueCall(api.getProjectExportHistory(projectId), showHistory);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String pkg = fields[0].getText().toString().trim();
            ApiManager.enqueueCall(api.exportProject(new ProjectChat.ExportRequest(appId, projectId, pkg,
                    fields[1].getText().toString().trim(), fields[2].getText().toString().trim())),
                    new ApiCallback<ProjectChat.SubmitResult>() {
                        @Override
                        public void onSuccess(ProjectChat.SubmitResult data, BaseResponse.Cursor cursor) {
                            if (!isAdded()) return;
                            prefs.edit().putString("pkg_" + projectName, pkg).apply();
                            Toast.makeText(requireContext(), "已加入导出队列", Toast.LENGTH_SHORT).show();
                            ApiManager.enqueueCall(api.getProjectExportHistory(projectId), showHistory);
                        }

                        @Override
                        public void onFailure(String msg) {
                            if (isAdded()) Toast.makeText(requireContext(), "导出失败：" + (msg != null ? msg : "网络错误"), Toast.LENGTH_SHORT).show();
                        }
                    });
        });
    }

    /** 产品助理：把想法聊成一份需求，「用这份需求开发」填进输入框。 */
    public final void showAssistantDialog() {
        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(R.layout.dialog_product_assistant);
        LinearLayout layout = dialog.findViewById(R.id.assistant_list);
        TextView title = dialog.findViewById(R.id.tv_assistant_title);
        TextView hint = dialog.findViewById(R.id.tv_assistant_hint);
        EditText input = dialog.findViewById(R.id.et_assistant_input);
        input.setOnEditorActionListener(new EditorActionHandler(this, layout, title, hint, input));
        hint.setOnClickListener(v -> {
            Object brief = hint.getTag();
            if (brief == null) return;
            inputField.setText(brief.toString());
            dialog.dismiss();
        });
        dialog.show();
    }

    /** 问题反馈（project/chat/feedback）。 */
    public final void showFeedbackDialog() {
        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(R.layout.dialog_problem_feedback);
        EditText et = dialog.findViewById(R.id.et_feedback);
        dialog.findViewById(R.id.btn_feedback_submit).setOnClickListener(v -> {
            String content = et.getText().toString().trim();
            if (content.isEmpty()) return;
            ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
            ApiManager.enqueueCall(api.sendProjectChatFeedback(new ProjectChat.FeedbackRequest(projectId, appId,
                    content, android.os.Build.MODEL)), new SubmitCallback(this, dialog));
        });
        dialog.show();
    }

    // ══════════ 回调用到的静态入口 ═════════════════════════

    public static int getPendingUploads(CodeFragment f) {
        return f.pendingUploads;
    }

    public static void setPendingUploads(CodeFragment f, int pendingUploads) {
        f.pendingUploads = pendingUploads;
    }

    public static List<String> getAttachmentNames(CodeFragment f) {
        return f.attachmentNames;
    }

    /** 附件缓存按项目存放。 */
    public static String getProjectId(CodeFragment f) {
        return f.projectId;
    }

    public static void runOnUi(CodeFragment f, Runnable r) {
        if (f.isAdded()) f.requireActivity().runOnUiThread(() -> { if (f.isAdded()) r.run(); });
    }

    public static void addImageChip(CodeFragment f, Bitmap bitmap, String name) {
        ImageView iv = new ImageView(f.requireContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setImageBitmap(bitmap);
        iv.setLayoutParams(new LinearLayout.LayoutParams(f.dp(40), f.dp(40)));
        f.addChip(iv, name);
    }

    public static void addAttachmentView(CodeFragment f, String key, String name) {
        TextView tv = new TextView(f.requireContext());
        tv.setText("📎 " + key);
        tv.setTextSize(12);
        f.addChip(tv, name);
    }

    /** 步骤标题点击：展开/收起详情；第一次展开时填入详情文字和截图。 */
    public static void toggleStepDetail(CodeFragment f, String kind, LinearLayout left, LinearLayout right,
                                       List images, View v) {
        boolean open = right.getVisibility() != View.VISIBLE;
        right.setVisibility(open ? View.VISIBLE : View.GONE);
        left.setSelected(open);
        if (!open || right.getChildCount() > 0) return;
        TextView detail = new TextView(f.requireContext());
        Object text = left.getTag();
        detail.setText((kind != null ? "[" + kind + "] " : "") + (text != null ? text : ""));
        detail.setTextSize(12);
        detail.setTextColor(0xFF8A9099);
        right.addView(detail);
        List<String> names = new ArrayList<>();
        for (Object o : images) names.add(String.valueOf(o));
        if (!names.isEmpty()) f.addImageStrip(right, names);
    }

    /** 确认问题的选项：多选切换选中；单选直接把选项作为回答发出。 */
    public static void applyTagState(CodeFragment f, boolean selectable, Set keys, String tag, TextView label,
                                     String[] values, List items, View v) {
        if (!selectable) {
            for (Object o : items) ((View) o).setEnabled(false);
            label.setSelected(true);
            f.sendPrompt(tag);
            return;
        }
        if (keys.contains(tag)) keys.remove(tag);
        else keys.add(tag);
        label.setSelected(keys.contains(tag));
        label.setBackgroundResource(keys.contains(tag) ? R.drawable.bg_type_pick_on : R.drawable.bg_card_cream);
    }

    /** 产品助理输入框回车：发给 project/assistant，结果逐条显示。 */
    public static boolean onEnterKey(CodeFragment f, LinearLayout layout, TextView titleView, TextView hintView,
                                     EditText inputField, TextView v, int actionId, KeyEvent event) {
        boolean enter = actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN);
        if (!enter) return false;
        String message = inputField.getText().toString().trim();
        if (message.isEmpty()) return true;
        inputField.setText("");
        // 已有的对话作为历史，也决定失败时是否保留界面
        List<String> history = new ArrayList<>();
        StringBuilder content = new StringBuilder();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof TextView && !"typing".equals(child.getTag())) {
                history.add(((TextView) child).getText().toString());
                content.append(((TextView) child).getText()).append('\n');
            }
        }
        TextView mine = new TextView(f.requireContext());
        mine.setText("我：" + message);
        layout.addView(mine);
        TextView typing = new TextView(f.requireContext());
        typing.setText("助理正在整理…");
        typing.setTag("typing");
        layout.addView(typing);
        Consumer<ProjectChat.AssistantResult> consumer = result -> {
            for (int i = layout.getChildCount() - 1; i >= 0; i--) {
                if ("typing".equals(layout.getChildAt(i).getTag())) layout.removeViewAt(i);
            }
            if (result == null) return;
            for (ProjectChat.AssistantMessage m : result.getMessages()) {
                if ("user".equals(m.getRole())) continue;
                TextView tv = new TextView(f.requireContext());
                tv.setText("助理：" + m.getText());
                layout.addView(tv);
            }
            if (result.getDoc() != null && !result.getDoc().getName().isEmpty()) {
                titleView.setText(result.getDoc().getName());
            }
            String brief = result.getDoc() != null ? result.getDoc().getBrief() : "";
            if (!brief.isEmpty()) {
                hintView.setTag(brief);
                hintView.setText("用这份需求开发 ›");
            }
        };
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.askProjectAssistant(new ProjectChat.AssistantRequest(f.projectId, f.appId, history, message)),
                new AssistantResultCallback(f, consumer, content.toString(), layout));
        return true;
    }

    public static boolean isLoading(CodeFragment f) {
        return f.loading;
    }

    /** 清掉上一轮的步骤。 */
    public static void clearSteps(CodeFragment f) {
        f.stepList.removeAllViews();
    }

    /** 显示/隐藏进度面板。 */
    public static void setStatusPanelVisible(CodeFragment f, boolean visible) {
        f.statusPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) f.statusText.setText("AI 正在编写…");
    }

    /** 任务已受理：开始（重新）轮询进度。可在回调线程调用。 */
    public static void startPolling(CodeFragment f) {
        runOnUi(f, () -> {
            f.loading = false;
            f.polling = true;
            clearSteps(f);
            setStatusPanelVisible(f, true);
            f.handler.removeCallbacks(f.pollTask);
            f.handler.postDelayed(f.pollTask, POLL_MS);
        });
    }

    /** 服务器拒绝了这次提交（如积分不足）：显示原因，结束处理。 */
    public static boolean checkSubmitResult(CodeFragment f, ProjectChat.SubmitResult result) {
        if (result == null || result.getMessage() == null || result.getMessage().isEmpty()) return false;
        runOnUi(f, () -> addReply(f, result.getMessage(), false));
        return true;
    }

    /** 直接完成（没有改代码）：收起进度。 */
    public static void stopPolling(CodeFragment f) {
        f.polling = false;
        f.handler.removeCallbacks(f.pollTask);
    }

    /** AI 的一条回复；busy 为 false 时本轮结束。 */
    public static void addReply(CodeFragment f, String text, boolean busy) {
        f.loading = busy;
        f.addBubble(false, text);
    }

    /** 出错：前缀 + 原因，本轮结束。 */
    public static void addError(CodeFragment f, String prefix, String message) {
        f.loading = false;
        f.addBubble(false, prefix + (message != null ? message : "网络错误"));
    }

    public static void setAppName(CodeFragment f, String name) {
        f.appName = name;
    }
}
