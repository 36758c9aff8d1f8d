/*
 * Shows the detail page of one community-shared app, identified by a project id and an optional
 * app id passed in fragment arguments. When the view is created, the fragment wires its buttons
 * and asks the server for the detail. The callback moves to the UI thread and calls bindApp, which
 * stores the result in the app field. The like, clone, chat and download actions all return early
 * while that field is null. Type and platform left blank by the caller are filled from the
 * response, and openApp uses the type to choose a mini-app preview, a web page or a plugin
 * container.
 */
package com.zenrifen.chuangye;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Community;
import com.zenrifen.chuangye.net.model.ProjectIdRequest;
import com.zenrifen.chuangye.plugin.PluginContainerActivity;

import java.util.List;

import network.ApiService;
import app.network.RetrofitClient;

public class CommunityAppFragment extends Fragment {

    /**
     * Argument keys, written by newInstanceWithDetails and read back in onCreate, so the values
     * survive re-creation of the fragment by the system.
     */
    private static final String ARG_PROJECT = "project_id";
    private static final String ARG_APP = "app_id";
    private static final String ARG_NAME = "app_name";
    private static final String ARG_TYPE = "app_type";
    private static final String ARG_PLATFORM = "app_platform";

    /**
     * Filled from the arguments in onCreate; bindApp may later overwrite appType and appPlatform
     * with values from the server response.
     */
    public String projectId;
    public String appId;
    public String appName;
    public String appType;
    public String appPlatform;
    /**
     * The loaded detail; it stays null until bindApp receives a non-null result.
     */
    public Community.App app;

    /**
     * View references found in onCreateView; several of them may be null when the layout lacks
     * that id, which is why later code checks them.
     */
    public View loadingView;
    public View scrollView;
    public TextView errorText;
    public ImageView iconView;
    public TextView letterText;
    public TextView nameText;
    public View introCard;
    public TextView titleText;
    public TextView kindText;
    public TextView authorText;
    public TextView metaText;
    public TextView descText;
    public View appsCard;
    public LinearLayout appsList;
    public TextView likeButton;
    public TextView contactButton;
    public View promptsCard;
    public TextView promptsEmpty;
    public LinearLayout promptsList;
    public TextView downloadButton;
    public TextView cloneButton;
    /**
     * Non-null only between startClone showing it and dismissProgress clearing it; startClone uses
     * it to ignore repeated taps.
     */
    public ProgressDialog progressDialog;

    /**
     * Passes empty name, type and platform, so bindApp and openApp take those from the server
     * response instead.
     */
    public static CommunityAppFragment newInstance(String projectId, String appId) {
        return newInstanceWithDetails(projectId, appId, "", "", "");
    }

    /**
     * A null app id, name, type or platform becomes an empty string, so later isEmpty checks need
     * no null guard; projectId is stored exactly as given.
     */
    public static CommunityAppFragment newInstanceWithDetails(String projectId, String appId,
                                                              String appName, String appType,
                                                              String appPlatform) {
        Bundle args = new Bundle();
        args.putString(ARG_PROJECT, projectId);
        args.putString(ARG_APP, appId != null ? appId : "");
        args.putString(ARG_NAME, appName != null ? appName : "");
        args.putString(ARG_TYPE, appType != null ? appType : "");
        args.putString(ARG_PLATFORM, appPlatform != null ? appPlatform : "");
        CommunityAppFragment fragment = new CommunityAppFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when the fragment was created without arguments, so instances
        // must come from one of the factory methods.
        Bundle args = requireArguments();
        projectId = args.getString(ARG_PROJECT, "");
        appId = args.getString(ARG_APP, "");
        appName = args.getString(ARG_NAME, "");
        appType = args.getString(ARG_TYPE, "");
        appPlatform = args.getString(ARG_PLATFORM, "");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_community_app, container, false);
        ImmersiveBarHelper.applyTopInsetListener(root);

        loadingView = root.findViewById(R.id.detail_loading);
        scrollView = root.findViewById(R.id.community_detail_scroll);
        errorText = root.findViewById(R.id.detail_error);
        downloadButton = root.findViewById(R.id.btn_download);
        cloneButton = root.findViewById(R.id.btn_clone);
        iconView = root.findViewById(R.id.detail_icon);
        letterText = root.findViewById(R.id.detail_letter);
        nameText = root.findViewById(R.id.detail_name);
        introCard = root.findViewById(R.id.intro_card);
        titleText = root.findViewById(R.id.detail_title);
        kindText = root.findViewById(R.id.detail_kind);
        authorText = root.findViewById(R.id.detail_author);
        metaText = root.findViewById(R.id.detail_meta);
        descText = root.findViewById(R.id.detail_desc);
        appsCard = root.findViewById(R.id.apps_card);
        appsList = root.findViewById(R.id.apps_list);
        likeButton = root.findViewById(R.id.btn_like);
        contactButton = root.findViewById(R.id.btn_contact);
        promptsCard = root.findViewById(R.id.prompts_card);
        promptsEmpty = root.findViewById(R.id.prompts_empty);
        promptsList = root.findViewById(R.id.prompts_list);

        root.findViewById(R.id.btn_back).setOnClickListener(this::onBackClick);
        // Shows the caller-supplied name as the title before the detail arrives; an empty name
        // leaves the layout's own title until bindApp sets one.
        if (titleText != null && appName != null && !appName.isEmpty()) {
            titleText.setText(appName);
        }
        // The preview and clone buttons are null-checked because the layout may not contain them,
        // while download, like and contact are used without checks.
        View btnPreview = root.findViewById(R.id.btn_preview);
        if (btnPreview != null) {
            btnPreview.setOnClickListener(this::onPreviewClick);
        }
        downloadButton.setOnClickListener(this::onDownloadClick);
        if (cloneButton != null) {
            cloneButton.setOnClickListener(this::onCloneClick);
        }
        likeButton.setOnClickListener(this::onLikeClick);
        contactButton.setOnClickListener(this::onContactClick);

        // The request runs every time the view is created, so returning to this fragment from the
        // back stack loads the detail again.
        loadDetail();
        return root;
    }

    @Override
    public void onDestroyView() {
        // Closes a clone progress dialog that is still showing so it does not outlive the view
        // that opened it.
        dismissProgress();
        super.onDestroyView();
    }

    private void onBackClick(View v) {
        requireActivity().onBackPressed();
    }

    private void onPreviewClick(View v) {
        openApp();
    }

    private void onDownloadClick(View v) {
        downloadApk();
    }

    private void onCloneClick(View v) {
        confirmClone();
    }

    private void onLikeClick(View v) {
        like();
    }

    private void onContactClick(View v) {
        openChat();
    }

    private void loadDetail() {
        // Loading state: only the spinner is visible, and the action buttons stay hidden until a
        // callback changes visibility.
        loadingView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
        downloadButton.setVisibility(View.GONE);
        if (cloneButton != null) {
            cloneButton.setVisibility(View.GONE);
        }

        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.getCommunityDetail(projectId, appId),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object result, BaseResponse.Cursor page) {
                        Community.App data = (Community.App) result;
                        // The response may arrive after the fragment has been detached; isAdded
                        // guards requireActivity, which would throw in that case.
                        if (!isAdded()) {
                            return;
                        }
                        // View changes must happen on the main thread, so binding is posted there
                        // instead of running in the callback.
                        requireActivity().runOnUiThread(() -> bindApp(data));
                    }

                    @Override
                    public void onFailure(String message) {
                        if (!isAdded()) {
                            return;
                        }
                        requireActivity().runOnUiThread(() -> {
                            loadingView.setVisibility(View.GONE);
                            errorText.setVisibility(View.VISIBLE);
                            // A null or empty server message falls back to the generic failure
                            // string.
                            errorText.setText(message == null || message.isEmpty()
                                    ? getString(R.string.community_detail_fail)
                                    : message);
                        });
                    }
                });
    }

    /**
     * A null result is handled like a failed request: the error text shows and the scroll view
     * stays hidden, so app stays null and the actions remain inert.
     */
    public final void bindApp(@Nullable Community.App data) {
        loadingView.setVisibility(View.GONE);
        if (data == null) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(R.string.community_detail_fail);
            return;
        }
        app = data;
        scrollView.setVisibility(View.VISIBLE);

        // A name passed by the caller takes priority over the server's name; for example, caller
        // name "" and server name "Notes" shows "Notes".
        String displayName = !appName.isEmpty() ? appName : data.getName();
        nameText.setText(displayName);
        if (titleText != null && !displayName.isEmpty()) {
            titleText.setText(displayName);
        }
        // A non-empty type from the response replaces the type the caller passed in.
        if (!data.getAppType().isEmpty()) {
            appType = data.getAppType();
        }
        // 用匹配的应用（或唯一的应用）补全类型和平台
        if (data.getApps() != null) {
            // Picks the reference whose id equals appId, or the only reference when the list has
            // exactly one, and fills just the type and platform that are still blank. For example,
            // appId "a2" with refs [a1, a2] uses a2. An empty appId with refs [x] uses x. An empty
            // appId with two refs fills nothing.
            String target = appId != null ? appId : "";
            for (Community.AppRef ref : data.getApps()) {
                if (ref.getAppId().equals(target) || data.getApps().size() == 1) {
                    if (appType == null || appType.isEmpty()) {
                        appType = ref.getType();
                    }
                    if (appPlatform == null || appPlatform.isEmpty()) {
                        appPlatform = ref.getPlatform();
                    }
                    break;
                }
            }
        }

        // The intro card, app list, header and download button are hidden whatever the data holds;
        // clone is shown only for apps that are not the user's own.
        if (introCard != null) {
            introCard.setVisibility(View.GONE);
        }
        if (appsCard != null) {
            appsCard.setVisibility(View.GONE);
        }
        View detailHeader = requireView().findViewById(R.id.detail_header);
        if (detailHeader != null) {
            detailHeader.setVisibility(View.GONE);
        }
        downloadButton.setVisibility(View.GONE);
        if (cloneButton != null) {
            cloneButton.setVisibility(data.isMine() ? View.GONE : View.VISIBLE);
        }
        refreshLikeState();

        renderPrompts(data);
    }

    public final void renderPrompts(Community.App data) {
        // If the layout has no prompts views, nothing is rendered and the method returns.
        if (promptsCard == null || promptsList == null) {
            return;
        }
        promptsCard.setVisibility(View.VISIBLE);
        // Clearing old rows first keeps a repeated bind from duplicating the conversation.
        promptsList.removeAllViews();

        List<Community.Prompt> prompts = data.getPrompts();
        // When the server sends no prompts, locally collected chat history is shown instead.
        if (prompts == null || prompts.isEmpty()) {
            prompts = loadPrompts();
        }
        boolean empty = prompts == null || prompts.isEmpty();
        promptsEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        promptsList.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (empty) {
            return;
        }

        // The inflater and main text colour are fetched once and reused for every row.
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        int textColor = ContextCompat.getColor(requireContext(), R.color.appeyes_text_main);
        for (Community.Prompt prompt : prompts) {
            View row = inflater.inflate(R.layout.item_community_prompt, promptsList, false);
            TextView roleText = row.findViewById(R.id.prompt_role);
            TextView textView = row.findViewById(R.id.prompt_text);

            boolean fromUser = prompt.isUser();
            roleText.setText(fromUser ? R.string.community_prompt_user : R.string.community_prompt_ai);

            String body = prompt.getText();
            if (fromUser) {
                // Only user-written text passes through the secret redactor before display; AI
                // replies are shown as received.
                body = SecretRedactor.redactSecrets(body);
            }
            textView.setText(body);

            // 用户气泡靠右、白字，AI 气泡靠左
            LinearLayout.LayoutParams textLp = (LinearLayout.LayoutParams) textView.getLayoutParams();
            if (fromUser) {
                ((LinearLayout) row).setGravity(Gravity.END);
                textLp.gravity = Gravity.END;
                textView.setBackgroundResource(R.drawable.bg_bubble_me);
                textView.setTextColor(Color.WHITE);
            } else {
                ((LinearLayout) row).setGravity(Gravity.START);
                textLp.gravity = Gravity.START;
                textView.setBackgroundResource(R.drawable.bg_bubble_peer);
                textView.setTextColor(textColor);
            }
            // Setting the params again applies the changed gravity to the text view.
            textView.setLayoutParams(textLp);
            promptsList.addView(row);
        }
    }

    /**
     * Looks up history under the combined project-and-app key first. If nothing is found and an
     * app id exists, it retries with the bare project id as the key. With an empty app id, the
     * empty first result is returned. The result is never null.
     */
    @NonNull
    public final List<Community.Prompt> loadPrompts() {
        String primary = Community.chatKey(projectId, appId);
        List<Community.Prompt> prompts = Community.collectPrompts(requireContext(), primary);
        if (!prompts.isEmpty()) {
            return prompts;
        }
        if (appId != null && !appId.isEmpty()) {
            return Community.collectPrompts(requireContext(), projectId);
        }
        return prompts;
    }

    /**
     * The type is compared without regard to case: "minapp" opens the preview helper, "h5" or
     * "web" opens a web view, and anything else, including an empty type, opens the plugin
     * container.
     */
    public final void openApp() {
        if (!isAdded()) {
            return;
        }
        String type = appType != null ? appType : "";
        if ("minapp".equalsIgnoreCase(type)) {
            PreviewQrHelper.openPreview(requireContext(), projectId, appId);
            return;
        }
        if ("h5".equalsIgnoreCase(type) || "web".equalsIgnoreCase(type)) {
            String base = RetrofitClient.getBaseUrl();
            // Adds a trailing slash if missing; for project "p1" and app "a1" the URL becomes base
            // + "h5/p1/a1/index.html?t=" + current milliseconds, and with no app id the "a1/"
            // segment is left out.
            if (!base.endsWith("/")) {
                base += "/";
            }
            String appPrefix = (appId != null && !appId.isEmpty()) ? appId + "/" : "";
            // The millisecond timestamp makes every URL different, which keeps caches from serving
            // an earlier copy of the page.
            String url = base + "h5/" + projectId + "/" + appPrefix + "index.html?t=" + System.currentTimeMillis();
            // The title falls back from the caller's name to the server's name and then to a fixed
            // placeholder.
            String title = !appName.isEmpty() ? appName : (app != null ? app.getName() : "预览");
            WebViewActivity.start(requireContext(), title, url);
            return;
        }
        // The appId parameter is appended only when an app id exists; the same ids are also passed
        // as extras to the plugin activity.
        String pluginUrl = RetrofitClient.getBaseUrl() + "project/plugin?projectId=" + projectId
                + (appId != null && !appId.isEmpty() ? "&appId=" + appId : "");
        startActivity(new Intent(requireContext(), PluginContainerActivity.class)
                .putExtra("project_id", projectId)
                .putExtra("app_id", appId != null ? appId : "")
                .putExtra("plugin_url", pluginUrl));
    }

    /**
     * The label switches between the liked and like strings, and the count is added only when it
     * is positive. For example, liked with 3 shows the liked label followed by " 3", while a count
     * of 0 shows the label alone. The chip background follows the liked flag.
     */
    public final void refreshLikeState() {
        if (app == null || likeButton == null) {
            return;
        }
        long likeCount = app.getLikeCount();
        String label = getString(app.isLiked() ? R.string.community_liked : R.string.community_like);
        String text = likeCount > 0 ? label + " " + likeCount : label;
        likeButton.setText(text);
        likeButton.setBackgroundResource(app.isLiked() ? R.drawable.bg_chip_ok : R.drawable.bg_chip_idle);
    }

    /**
     * Sends one request and copies the liked flag and count from the server's reply, so the button
     * shows the server's state instead of toggling locally.
     */
    private void like() {
        if (app == null) {
            return;
        }
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.likeCommunity(new ProjectIdRequest(projectId, appId)),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object result, BaseResponse.Cursor page) {
                        Community.ActionResult data = (Community.ActionResult) result;
                        // A null reply leaves the button unchanged; only a non-null result updates
                        // the model.
                        if (!isAdded() || data == null) {
                            return;
                        }
                        requireActivity().runOnUiThread(() -> {
                            app.setLiked(data.isLiked());
                            app.setLikeCount(data.getLikeCount());
                            refreshLikeState();
                        });
                    }

                    @Override
                    public void onFailure(String message) {
                        if (!isAdded()) {
                            return;
                        }
                        requireActivity().runOnUiThread(() -> Toast.makeText(requireContext(),
                                message == null || message.isEmpty() ? "点赞失败" : message, Toast.LENGTH_SHORT).show());
                    }
                });
    }

    /**
     * Does nothing before the detail has loaded or for the user's own app. The clone cost is
     * formatted into the dialog message, and cloning starts only from the positive button.
     */
    public final void confirmClone() {
        if (app == null || app.isMine()) {
            return;
        }
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.community_clone)
                .setMessage(getString(R.string.community_clone_msg, app.getCloneCost()))
                .setPositiveButton(R.string.community_clone, (dialog, which) -> startClone())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public final void startClone() {
        if (app == null || !isAdded()) {
            return;
        }
        // A dialog that is still showing means a clone request is in flight, so a second call
        // returns without sending another request.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        // The dialog cannot be cancelled by the user; it closes only through dismissProgress in a
        // callback or when the view is destroyed.
        progressDialog = new ProgressDialog(requireContext());
        progressDialog.setMessage(getString(R.string.community_cloning));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The button stays disabled after success and is re-enabled only on failure.
        if (cloneButton != null) {
            cloneButton.setEnabled(false);
        }

        ApiService api = RetrofitClient.getInstance().createNoRetryService(ApiService.class);
        ApiManager.enqueueCall(api.cloneCommunity(new ProjectIdRequest(projectId, appId)),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object result, BaseResponse.Cursor page) {
                        Community.ActionResult data = (Community.ActionResult) result;
                        if (!isAdded()) {
                            return;
                        }
                        // The activity is captured once so the toast and navigation below use the
                        // same host.
                        FragmentActivity activity = requireActivity();
                        requireActivity().runOnUiThread(() -> {
                            dismissProgress();
                            // A null reply gives an empty project id, and the name falls back from
                            // the reply to the source app's name.
                            String newProjectId = data != null ? data.getProjectId() : "";
                            String newName = data != null && !data.getName().isEmpty()
                                    ? data.getName()
                                    : (app != null ? app.getName() : "");
                            Toast.makeText(activity, R.string.community_cloned, Toast.LENGTH_SHORT).show();
                            // Navigation happens only inside MainActivity. onProjectCloned is
                            // always called there, but the new project's app list opens only when
                            // the server returned a project id.
                            if (activity instanceof MainActivity) {
                                MainActivity main = (MainActivity) activity;
                                main.onProjectCloned();
                                if (!newProjectId.isEmpty()) {
                                    main.prepareFragmentNavigation();
                                    activity.getSupportFragmentManager().beginTransaction()
                                            .replace(R.id.fragment_container,
                                                    com.zenrifen.chuangye.AppsFragment.newInstance(
                                                            newProjectId,
                                                            newName,
                                                            "owner"))
                                            .addToBackStack(null)
                                            .commit();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(String message) {
                        if (!isAdded()) {
                            return;
                        }
                        requireActivity().runOnUiThread(() -> {
                            dismissProgress();
                            if (cloneButton != null) {
                                cloneButton.setEnabled(true);
                            }
                            // With an empty message, the generic failure string is shown.
                            String shown = message == null || message.isEmpty()
                                    ? getString(R.string.community_detail_fail)
                                    : message;
                            String lower = shown.toLowerCase();
                            // A timeout, matched case-insensitively in English or by a fixed
                            // substring, is replaced by a longer notice that the clone may still
                            // be running, so the user does not start it again.
                            if (lower.contains("timeout") || lower.contains("timed out") || shown.contains("网络超时")) {
                                shown = "克隆仍在进行，请稍后到项目列表查看，不要重复点击";
                            }
                            Toast.makeText(requireContext(), shown, Toast.LENGTH_LONG).show();
                        });
                    }
                });
    }

    /**
     * Opens a chat about the app with its author, only after the detail has loaded and only for
     * apps that are not the user's own. The transaction goes on the back stack, so pressing back
     * returns here.
     */
    public final void openChat() {
        if (app == null || app.isMine()) {
            return;
        }
        if (requireActivity() instanceof MainActivity) {
            ((MainActivity) requireActivity()).prepareFragmentNavigation();
        }
        requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container,
                        com.zenrifen.chuangye.MessageChatFragment.newInstance(
                                "",
                                projectId,
                                appId,
                                app.getName(),
                                app.getAuthorCode()))
                .addToBackStack("inbox_chat")
                .commit();
    }

    /**
     * Exceptions from dismiss are swallowed, for example when the window is already gone, and the
     * field is cleared in every case so startClone can show a new dialog.
     */
    public final void dismissProgress() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception ignored) {
            }
            progressDialog = null;
        }
    }

    /**
     * Runs only when the server marks the APK as ready. It uses the server's URL when given, or
     * else builds one from the base URL, project id and optional app id, then hands the download
     * to AppUpdater with the app's name.
     */
    public final void downloadApk() {
        if (app == null || !app.isApkReady()) {
            return;
        }
        String url = app.getApkUrl();
        if (url == null || url.isEmpty()) {
            url = RetrofitClient.getBaseUrl() + "community/apk?projectId=" + projectId
                    + (appId != null && !appId.isEmpty() ? "&appId=" + appId : "");
        }
        AppUpdater.downloadFromFragment(this, url, app.getName());
    }
}
