/*
 * Shows the apps of one community project and lets the user clone a project that is not their own.
 * loadApp fetches the project detail and then runs showApp on the UI thread. showApp refills the
 * shared apps list that AppAdapter reads, switches between the loading, empty and list views, and
 * shows the clone button only for projects that are not the user's. Cloning goes from a confirm
 * dialog through cloneProject, which blocks the screen with a progress dialog until the server
 * answers. Tapping a card opens that app's page on the back stack. Each network callback first
 * checks isAdded and then posts its work to the UI thread.
 */
package com.zenrifen.chuangye;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Community;
import com.zenrifen.chuangye.net.model.ProjectIdRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import network.ApiService;
import app.network.RetrofitClient;

public class CommunityAppsFragment extends Fragment {

    /**
     * Type colors used by both the badge and the chip. The badge takes its color from typeColor,
     * and the chip takes its color from styleTypeChip.
     */
    private static final int COLOR_ANDROID = 0xFF1F9D61;
    private static final int COLOR_WEB = 0xFF7C3AED;
    private static final int COLOR_H5 = 0xFF0BB789;
    private static final int COLOR_MINAPP = 0xFF07C160;
    /**
     * Backing list for AppAdapter. It is final so the adapter always reads the same instance,
     * which showApp clears and refills before calling notifyDataSetChanged.
     */
    private final List<Community.AppRef> apps = new ArrayList<>();

    private String projectId;
    private String projectName;
    private RecyclerView appList;
    private View loadingView;
    private View emptyState;
    private TextView emptyText;
    private View newAppButton;
    private TextView briefButton;
    private ProgressDialog progressDialog;
    private AppAdapter adapter;
    /**
     * The last project detail loaded. It is null until loadApp succeeds, and the clone methods
     * return early while it is null.
     */
    private Community.App currentApp;

    /** A notice's page: the app it names, or the project's apps when it names none. */
    public static Fragment forNotice(String projectId, String appId, String appName) {
        // appId must not be null, or isEmpty throws. An empty id opens this list with appName as
        // its title, and any other id opens the single app directly.
        return appId.isEmpty() ? newInstance(projectId, appName) : CommunityAppFragment.newInstance(projectId, appId);
    }

    /** 社区里一个项目（不指定应用）的应用列表。 */
    public static CommunityAppsFragment newInstance(String projectId, String projectName) {
        Bundle args = new Bundle();
        args.putString("project_id", projectId);
        // A null or empty name is not stored, so onCreate falls back to its default title.
        if (projectName != null && !projectName.isEmpty()) args.putString("project_name", projectName);
        CommunityAppsFragment fragment = new CommunityAppsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default is used when the key is missing, so projectId becomes an empty string rather
        // than null.
        projectId = requireArguments().getString("project_id", "");
        projectName = requireArguments().getString("project_name", "项目");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community_apps, container, false);
        ImmersiveBarHelper.applyTopInsetListener(view);

        appList = view.findViewById(R.id.app_list);
        loadingView = view.findViewById(R.id.loading);
        emptyState = view.findViewById(R.id.empty_state);
        emptyText = view.findViewById(R.id.empty_text);
        newAppButton = view.findViewById(R.id.btn_new_app);
        briefButton = view.findViewById(R.id.btn_project_brief);

        TextView projectNameView = view.findViewById(R.id.tv_project_name);
        TextView subtitleView = view.findViewById(R.id.tv_apps_subtitle);
        projectNameView.setText(projectName);
        subtitleView.setText(R.string.community_apps_subtitle);

        view.findViewById(R.id.btn_back).setOnClickListener(v -> onBackClicked(v));
        // New-app and create buttons stay hidden on this screen. The brief button is relabeled as
        // the clone action and stays hidden until showApp finds a project the user does not own.
        newAppButton.setVisibility(View.GONE);
        view.findViewById(R.id.btn_empty_create).setVisibility(View.GONE);
        briefButton.setText(R.string.community_clone_short);
        briefButton.setVisibility(View.GONE);
        briefButton.setOnClickListener(v -> onCloneClicked(v));

        adapter = new AppAdapter();
        appList.setLayoutManager(new LinearLayoutManager(requireContext()));
        appList.setAdapter(adapter);
        // Adds a 10dp gap under every card, computed once. For example, at density 3.0 the gap is
        // 30px.
        appList.addItemDecoration(new RecyclerView.ItemDecoration() {
            private final int bottomOffset = (int) (10 * getResources().getDisplayMetrics().density);

            @Override
            public void getItemOffsets(Rect outRect, View itemView, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = bottomOffset;
            }
        });

        // Runs on every view creation, so coming back from the back stack fetches the detail
        // again.
        loadApp();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Dismisses a clone dialog that is still open before the view goes away.
        dismissProgress();
        super.onDestroyView();
    }

    private void loadApp() {
        loadingView.setVisibility(View.VISIBLE);
        emptyState.setVisibility(View.GONE);
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.getCommunityDetail(projectId, ""), new ApiCallback<Community.App>() {
            @Override
            public void onSuccess(Community.App data, BaseResponse.Cursor cursor) {
                // The response can arrive after the fragment is detached. Without this check,
                // requireActivity would throw IllegalStateException.
                if (!isAdded()) return;
                // Views are only touched on the UI thread, so the result is posted there whatever
                // thread the callback ran on.
                requireActivity().runOnUiThread(() -> showApp(data));
            }

            @Override
            public void onFailure(String message) {
                if (!isAdded()) return;
                requireActivity().runOnUiThread(() -> {
                    loadingView.setVisibility(View.GONE);
                    // A null or empty server message is replaced with the generic detail-failure
                    // text.
                    showEmptyState(message == null || message.isEmpty()
                            ? getString(R.string.community_detail_fail) : message);
                });
            }
        });
    }

    private void showApp(Community.App app) {
        loadingView.setVisibility(View.GONE);
        currentApp = app;
        // A null app or an empty name keeps the title from the arguments.
        if (app != null && !app.getName().isEmpty()) {
            projectName = app.getName();
            TextView nameView = requireView().findViewById(R.id.tv_project_name);
            nameView.setText(projectName);
        }
        // Clearing first means a null app or a null app list leaves the list empty, which leads to
        // the empty state below.
        apps.clear();
        if (app != null && app.getApps() != null) {
            apps.addAll(app.getApps());
        }
        if (briefButton != null) {
            // Cloning is offered only for a loaded project whose isMine is false.
            briefButton.setVisibility(app != null && !app.isMine() ? View.VISIBLE : View.GONE);
        }
        if (apps.isEmpty()) {
            showEmptyState(getString(R.string.apps_empty_hint));
        } else {
            emptyState.setVisibility(View.GONE);
            appList.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the list as well, so cards left from an earlier load are not shown behind the message.
     */
    private void showEmptyState(String text) {
        appList.setVisibility(View.GONE);
        emptyState.setVisibility(View.VISIBLE);
        emptyText.setText(text);
    }

    private void onBackClicked(View view) {
        requireActivity().onBackPressed();
    }

    private void onCloneClicked(View view) {
        confirmClone();
    }

    private void confirmClone() {
        // Repeats the ownership check, because the button can be clicked before a load finishes.
        if (currentApp == null || currentApp.isMine()) {
            return;
        }
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.community_clone)
                .setMessage(getString(R.string.community_clone_msg, currentApp.getCloneCost()))
                .setPositiveButton(R.string.community_clone, (dialog, which) -> cloneProject())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Runs only after the user confirms. The progress dialog doubles as an in-flight flag, so a
     * second request is not sent while one is showing.
     */
    private void cloneProject() {
        if (currentApp == null || !isAdded()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }

        progressDialog = new ProgressDialog(requireContext());
        progressDialog.setMessage(getString(R.string.community_cloning));
        progressDialog.setCancelable(false);
        progressDialog.show();
        if (briefButton != null) {
            // The button stays disabled while the request runs and is re-enabled only on failure.
            briefButton.setEnabled(false);
        }

        // Uses createNoRetryService here, not the createService that loadApp uses.
        ApiService api = RetrofitClient.getInstance().createNoRetryService(ApiService.class);
        ApiManager.enqueueCall(api.cloneCommunity(new ProjectIdRequest(projectId, "")),
                new ApiCallback<Community.ActionResult>() {
            @Override
            public void onSuccess(Community.ActionResult data, BaseResponse.Cursor cursor) {
                if (!isAdded()) return;
                // The activity is captured before posting, so the toast and the fragment
                // transaction use the same host.
                FragmentActivity activity = requireActivity();
                requireActivity().runOnUiThread(() -> {
                    dismissProgress();
                    // With no data the new project id is empty. The user is then only switched to
                    // the projects tab, and no project page opens.
                    String resultProjectId = data != null ? data.getProjectId() : "";
                    // Falls back to the community project's name when the response has no name.
                    String resultName = data != null && !data.getName().isEmpty()
                            ? data.getName() : projectName;
                    Toast.makeText(activity, R.string.community_cloned, Toast.LENGTH_SHORT).show();
                    // Navigation happens only when the host is MainActivity. Any other host shows
                    // only the toast.
                    if (activity instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) activity;
                        mainActivity.openProjectsTab();
                        if (!resultProjectId.isEmpty()) {
                            mainActivity.showFragmentContainer();
                            // Opens the cloned project as an AppsFragment with the "owner" role.
                            // It is added to the back stack so back returns here.
                            activity.getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.fragment_container,
                                            AppsFragment.newInstance(resultProjectId, resultName, "owner"))
                                    .addToBackStack(null)
                                    .commit();
                        }
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                if (!isAdded()) return;
                requireActivity().runOnUiThread(() -> {
                    dismissProgress();
                    // Re-enabling lets the user try again after a failure that is not a timeout.
                    if (briefButton != null) briefButton.setEnabled(true);
                    String finalMessage = message == null || message.isEmpty()
                            ? getString(R.string.community_detail_fail) : message;
                    // English timeout phrases are matched in lower case. The Chinese phrase is
                    // matched against the original text.
                    String lower = finalMessage.toLowerCase();
                    // On a timeout, tell the user to check the project list instead of retrying
                    if (lower.contains("timeout") || lower.contains("timed out")
                            || finalMessage.contains("网络超时")) {
                        finalMessage = "克隆仍在进行，请稍后到项目列表查看，不要重复点击";
                    }
                    Toast.makeText(requireContext(), finalMessage, Toast.LENGTH_LONG).show();
                });
            }
        });
    }

    /**
     * Any exception from dismiss is ignored, and the field is still cleared. That way the re-entry
     * check in cloneProject never sees a stale dialog.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception ignored) {
            }
            progressDialog = null;
        }
    }

    private void openAppChat(Community.AppRef app) {
        // An app with an empty name is titled by its type label, the same rule the card uses.
        String appName = app.getName().isEmpty() ? app.getTypeLabel() : app.getName();
        if (requireActivity() instanceof MainActivity) {
            ((MainActivity) requireActivity()).showFragmentContainer();
        }
        // Replaces the shared container under the back stack name "community_chat". It passes type
        // and platform along with the id, so the app page gets its details up front.
        requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container,
                        CommunityAppFragment.newInstanceWithDetails(projectId, app.getAppId(), appName,
                                app.getType(), app.getPlatform()))
                .addToBackStack("community_chat")
                .commit();
    }

    /**
     * The letter follows the same test order as typeColor, with mini-programs first, then web,
     * then H5, then Android. This keeps each badge's letter and color matched. The background is
     * the type color at alpha 36 of 255. For COLOR_WEB that is argb(36, 0x7C, 0x3A, 0xED), with
     * 16dp corners.
     */
    private void bindBadge(TextView badgeView, Community.AppRef app) {
        int color = typeColor(app);
        String label;
        if (app.isMinApp()) {
            label = app.isDouyinMinApp() ? "抖" : app.isAlipayMinApp() ? "支" : "M";
        } else if (app.isWeb()) {
            label = "W";
        } else if (app.isH5()) {
            label = "H";
        } else {
            label = "A";
        }
        badgeView.setText(label);
        badgeView.setTextColor(color);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.argb(36, Color.red(color), Color.green(color), Color.blue(color)));
        bg.setCornerRadius(dpToPx(16));
        badgeView.setBackground(bg);
    }

    /**
     * Tests web, then H5, then mini-program. Any app that is none of these gets the Android chip.
     */
    private void styleTypeChip(TextView chipView, Community.AppRef app) {
        if (app.isWeb()) {
            chipView.setText(R.string.apps_type_web);
            chipView.setBackgroundResource(R.drawable.bg_badge_web);
            chipView.setTextColor(COLOR_WEB);
        } else if (app.isH5()) {
            chipView.setText(R.string.apps_type_h5);
            chipView.setBackgroundResource(R.drawable.bg_badge_h5);
            chipView.setTextColor(COLOR_H5);
        } else if (app.isMinApp()) {
            if (app.isDouyinMinApp()) {
                chipView.setText(R.string.apps_type_minapp_tt);
            } else if (app.isAlipayMinApp()) {
                chipView.setText(R.string.apps_type_minapp_alipay);
            } else {
                chipView.setText(R.string.apps_type_minapp);
            }
            chipView.setBackgroundResource(R.drawable.bg_badge_minapp);
            chipView.setTextColor(COLOR_MINAPP);
        } else {
            chipView.setText(R.string.apps_type_android);
            chipView.setBackgroundResource(R.drawable.bg_badge_android);
            chipView.setTextColor(COLOR_ANDROID);
        }
    }

    /**
     * Turns a server timestamp into a relative hint, or returns an empty string when it cannot.
     * The first 19 characters, with T replaced by a space, are parsed in the device's default time
     * zone. A string of 16 to 18 characters makes substring throw, and the catch returns an empty
     * string. For example, 5400 seconds ago gives 5400/60 = 90, which is not under 60 minutes, so
     * the result is 5400/3600 = 1 hour. Anything 7 days or older shows its first 10 characters. A
     * future time gives a negative count, which reads as just created.
     */
    private String formatCreatedAt(String raw) {
        if (raw == null || raw.length() < 16) {
            return "";
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String datePart = raw.substring(0, 19).replace('T', ' ');
            long created = format.parse(datePart).getTime();
            long seconds = (System.currentTimeMillis() - created) / 1000;
            if (seconds < 60) {
                return "刚刚创建";
            }
            if (seconds < 3600) {
                return (seconds / 60) + "分钟前创建";
            }
            if (seconds < 86400) {
                return (seconds / 3600) + "小时前创建";
            }
            if (seconds < 86400 * 7) {
                return (seconds / 86400) + "天前创建";
            }
            return raw.substring(0, 10) + " 创建";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Mini-programs are checked first, so an app flagged as both mini-program and web is colored
     * as a mini-program.
     */
    private int typeColor(Community.AppRef app) {
        if (app.isMinApp()) {
            return COLOR_MINAPP;
        }
        if (app.isWeb()) {
            return COLOR_WEB;
        }
        if (app.isH5()) {
            return COLOR_H5;
        }
        return COLOR_ANDROID;
    }

    /**
     * The result is truncated toward zero. For example, 16dp at density 2.625 gives 42px.
     */
    private int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Reads the outer apps list directly, so the item count always follows the last showApp.
     */
    private class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppViewHolder> {

        @NonNull
        @Override
        public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View item = inflater.inflate(R.layout.item_community_app_card, parent, false);
            return new AppViewHolder(item);
        }

        @Override
        public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
            holder.bind(apps.get(position));
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }

        class AppViewHolder extends RecyclerView.ViewHolder {
            private final TextView badgeView;
            private final TextView nameView;
            private final TextView metaView;
            private final TextView typeChipView;
            private final View menuButton;

            AppViewHolder(@NonNull View itemView) {
                super(itemView);
                badgeView = itemView.findViewById(R.id.app_badge);
                nameView = itemView.findViewById(R.id.app_name);
                metaView = itemView.findViewById(R.id.app_meta);
                typeChipView = itemView.findViewById(R.id.app_type_chip);
                menuButton = itemView.findViewById(R.id.btn_app_menu);
            }

            /**
             * Listeners are reset on every bind, so a recycled card opens the app it now shows and
             * never keeps an old long-click handler. When the creation time cannot be formatted,
             * the meta line falls back to the type label.
             */
            void bind(Community.AppRef app) {
                bindBadge(badgeView, app);
                String appName = app.getName().isEmpty() ? app.getTypeLabel() : app.getName();
                nameView.setText(appName);
                String createdHint = formatCreatedAt(app.getCreatedAt());
                metaView.setText(createdHint.isEmpty() ? app.getTypeLabel() : createdHint);
                styleTypeChip(typeChipView, app);
                menuButton.setVisibility(View.GONE);
                itemView.setOnClickListener(v -> onItemClicked(app, v));
                itemView.setOnLongClickListener(null);
            }

            private void onItemClicked(Community.AppRef app, View view) {
                openAppChat(app);
            }
        }
    }
}
