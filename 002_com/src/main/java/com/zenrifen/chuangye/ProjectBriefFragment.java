/*
 * Shows a project brief screen: it reads a project id and name from its arguments, fetches the
 * brief once the view is built, then renders one of three tabs. Tabs 0 and 1 rebuild a list of
 * environment rows in rowsContainer; tab 2 shows a RecyclerView over the shared apis list. The
 * fields brief, apis, selectedTab, statusTab and serviceStatus are shared state that every render
 * reads. Each render of an environment tab starts a service-status request tagged with the tab it
 * was issued for, and replies for a tab no longer selected are dropped. Network callbacks check
 * isAdded and then switch to the UI thread before touching views.
 */
package com.zenrifen.chuangye;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import network.ApiService;
import app.network.RetrofitClient;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.ProjectData;
import com.zenrifen.chuangye.net.model.ProjectIdRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * onCreate must run before onCreateView, because onCreateView puts projectName into the title and
 * loadBrief sends projectId.
 */
public class ProjectBriefFragment extends Fragment {

    public LinearLayout rowsContainer;
    public View loadingView;
    public View scrollView;
    public TextView errorText;
    public TextView nameText;
    public TextView devTab;
    public TextView onlineTab;
    public TextView apiTab;
    public RecyclerView apiList;
    public TextView apiEmptyText;
    public BriefApiAdapter adapter;

    public String projectId;
    public String projectName;
    public ProjectData.Brief brief;
    public ProjectData.ServiceStatus serviceStatus;
    public TextView serviceStatusText;
    public boolean restarting;
    /**
     * Index of the visible tab: 0 is the dev tab, 1 the online tab and 2 the API tab. It starts at
     * 0, so the dev tab is selected before the brief arrives.
     */
    public int selectedTab;
    /**
     * Tab that serviceStatus is currently shown for. The initial -1 never equals a tab index, so
     * updateServiceText shows the unknown text until loadServiceStatus sets it.
     */
    public int statusTab = -1;

    /**
     * Backing list of BriefApiAdapter. It is final and refilled in place by showBrief with clear
     * and addAll, followed by notifyDataSetChanged.
     */
    public final List<ProjectData.ApiItem> apis = new ArrayList<>();

    /**
     * Stores both values in the arguments bundle so the fragment can be recreated by the
     * framework. onCreate reads them back with "" as the default.
     */
    public static ProjectBriefFragment newInstance(String projectId, String projectName) {
        Bundle args = new Bundle();
        args.putString("project_id", projectId);
        args.putString("project_name", projectName);
        ProjectBriefFragment fragment = new ProjectBriefFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        projectId = requireArguments().getString("project_id", "");
        projectName = requireArguments().getString("project_name", "");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_project_brief, container, false);
        rowsContainer = root.findViewById(R.id.brief_rows);
        loadingView = root.findViewById(R.id.brief_loading);
        scrollView = root.findViewById(R.id.brief_scroll);
        errorText = root.findViewById(R.id.brief_error);
        nameText = root.findViewById(R.id.tv_brief_name);
        devTab = root.findViewById(R.id.tab_brief_dev);
        onlineTab = root.findViewById(R.id.tab_brief_online);
        apiTab = root.findViewById(R.id.tab_brief_api);
        apiList = root.findViewById(R.id.brief_api_list);
        apiEmptyText = root.findViewById(R.id.brief_api_empty);
        nameText.setText(projectName);

        root.findViewById(R.id.btn_back).setOnClickListener(this::onBackClick);
        devTab.setOnClickListener(this::onDevTabClick);
        onlineTab.setOnClickListener(this::onOnlineTabClick);
        apiTab.setOnClickListener(this::onApiTabClick);
        adapter = new BriefApiAdapter();
        apiList.setLayoutManager(new LinearLayoutManager(requireContext()));
        apiList.setAdapter(adapter);
        // Converts 10dp to pixels for the gap under each API card. For example, density 2.625
        // gives 26.25, which the int cast in getItemOffsets truncates to 26px.
        float cardSpacing = getResources().getDisplayMetrics().density * 10f;
        apiList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                outRect.bottom = (int) cardSpacing;
            }
        });

        // Tab highlighting is applied before the request starts, so the dev tab already looks
        // selected while loading is shown.
        updateTabs();
        loadBrief();
        return root;
    }

    private void onBackClick(View v) {
        requireActivity().onBackPressed();
    }

    private void onDevTabClick(View v) {
        selectTab(0);
    }

    private void onOnlineTabClick(View v) {
        selectTab(1);
    }

    private void onApiTabClick(View v) {
        selectTab(2);
    }

    /**
     * Hides every content view and shows the loading view. A successful reply goes to showBrief
     * and a failure goes to the local showLoadError.
     */
    private void loadBrief() {
        loadingView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        apiList.setVisibility(View.GONE);
        apiEmptyText.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.getProjectBrief(projectId), new ApiCallback<ProjectData.Brief>() {
            private void showLoadError(String errorMsg) {
                loadingView.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);
                // A null or empty server message falls back to the generic load-failure string.
                errorText.setText(errorMsg == null || errorMsg.isEmpty() ? getString(R.string.brief_load_fail) : errorMsg);
            }

            @Override
            public void onSuccess(ProjectData.Brief data, BaseResponse.Cursor cursor) {
                // Returns early once the fragment is detached, since requireActivity would throw
                // then. runOnUiThread is used because the callback thread is not assumed to be the
                // main thread.
                if (!isAdded()) return;
                requireActivity().runOnUiThread(() -> showBrief(data));
            }

            @Override
            public void onFailure(String errorMsg) {
                if (!isAdded()) return;
                requireActivity().runOnUiThread(() -> showLoadError(errorMsg));
            }
        });
    }

    /**
     * Stores the result even when it is null. selectTab refreshes content only when brief is
     * non-null, so after a null result switching tabs changes only the highlight.
     */
    private void showBrief(ProjectData.Brief data) {
        brief = data;
        loadingView.setVisibility(View.GONE);
        if (data == null) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(R.string.brief_load_fail);
            return;
        }
        // The name passed in the arguments is kept when the server name is null or empty.
        if (data.getName() != null && !data.getName().isEmpty()) {
            nameText.setText(data.getName());
        }
        apis.clear();
        if (data.getApis() != null) {
            apis.addAll(data.getApis());
        }
        adapter.notifyDataSetChanged();
        refreshTabContent();
    }

    /**
     * Rebuilds every row from scratch. openCode is true only for the online tab. The rows come in
     * this order: service status, terminal (dev only), not-yet-published note (online only, when
     * env is null or unpublished), Android URL, version, API base, callback, mobile URL and
     * desktop URL.
     */
    public final void renderEnvRows(@Nullable ProjectData.BriefEnv env, boolean openCode) {
        rowsContainer.removeAllViews();
        addServiceRow(openCode);
        if (!openCode) {
            addTermRow();
        }
        if (openCode && (env == null || !env.isPublished())) {
            addTextRow(getString(R.string.brief_online_pending));
        }
        // Each tab has its own placeholder for an APK that is not ready.
        String apkDefault = openCode
                ? getString(R.string.brief_online_apk_pending) : getString(R.string.brief_apk_pending);
        boolean androidReady = env != null && env.isAndroidReady();
        // When Android is not ready, the placeholder is shown and null is passed as clipboard
        // text, which hides the copy button for that row.
        String apkValue = androidReady ? displayOrEmpty(env.getAndroidUrl()) : apkDefault;
        addCopyRow(R.string.brief_android_url, apkValue,
                androidReady ? env.getAndroidUrl() : null);
        String version = env != null ? env.getVersion() : null;
        // The shown text may be the empty placeholder, but the clipboard gets the raw value. A
        // null or blank raw value disables copying.
        addCopyRow(R.string.brief_version, displayOrEmpty(version), version);
        String apiBase = env != null ? env.getApiBase() : null;
        addCopyRow(R.string.brief_api_base, displayOrEmpty(apiBase), apiBase);
        String callback = env != null ? env.getCallbackUrl() : null;
        addCopyRow(R.string.brief_callback, displayOrEmpty(callback), callback);
        String mobileUrl = env != null ? env.getMobileUrl() : null;
        addUrlRow(R.string.brief_mobile_url, mobileUrl);
        String desktopUrl = env != null ? env.getDesktopUrl() : null;
        addUrlRow(R.string.brief_desktop_url, desktopUrl);
    }

    public final void addTextRow(String text) {
        TextView tip = new TextView(requireContext());
        tip.setText(text);
        tip.setTextColor(ContextCompat.getColor(requireContext(), R.color.appeyes_text_secondary));
        tip.setTextSize(13f);
        tip.setLineSpacing(0, 1.15f);
        // 14dp of padding is converted to whole pixels. For example, density 3.0 gives 42px on
        // every side.
        int pad = Math.round(14f * getResources().getDisplayMetrics().density);
        tip.setPadding(pad, pad, pad, pad);
        rowsContainer.addView(tip);
    }

    public final void addCopyRow(int labelRes, String value, String clipboardText) {
        View row = inflateRow();
        ((TextView) row.findViewById(R.id.tv_brief_label)).setText(labelRes);
        TextView valueText = row.findViewById(R.id.tv_brief_value);
        valueText.setText(value);
        ImageView copyButton = row.findViewById(R.id.btn_brief_copy);
        // Text made only of whitespace counts as absent, so no copy action is wired.
        boolean enabled = clipboardText != null && !clipboardText.trim().isEmpty();
        copyButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        if (enabled) {
            View.OnClickListener listener = v -> copyToClipboard(clipboardText);
            copyButton.setOnClickListener(listener);
            // The whole row copies as well as the button, and both share one listener.
            row.setOnClickListener(listener);
        }
        addRow(row);
    }

    /**
     * With a usable URL, a tap on the row opens it in WebViewActivity titled with the row label,
     * while the copy button and a long press copy it. Returning true consumes the long press.
     * Without a URL the row shows the pending placeholder and has no actions.
     */
    public final void addUrlRow(int labelRes, String url) {
        boolean enabled = url != null && !url.trim().isEmpty();
        View row = inflateRow();
        ((TextView) row.findViewById(R.id.tv_brief_label)).setText(labelRes);
        TextView valueText = row.findViewById(R.id.tv_brief_value);
        valueText.setText(enabled ? url : getString(R.string.brief_url_pending));
        ImageView copyButton = row.findViewById(R.id.btn_brief_copy);
        copyButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        if (enabled) {
            copyButton.setOnClickListener(v -> copyToClipboard(url));
            row.setOnClickListener(v -> WebViewActivity.launch(requireContext(), getString(labelRes), url, "web"));
            row.setOnLongClickListener(v -> {
                copyToClipboard(url);
                return true;
            });
        }
        addRow(row);
    }

    /**
     * Every renderEnvRows call builds this row first, and it sets serviceStatusText, the view that
     * updateServiceText writes to. Both the appended restart label and the whole row call
     * restartService. Each build also starts a new status request.
     */
    public final void addServiceRow(boolean openCode) {
        View row = inflateRow();
        ((TextView) row.findViewById(R.id.tv_brief_label)).setText(R.string.brief_service_label);
        serviceStatusText = row.findViewById(R.id.tv_brief_value);
        // This fills the text straight away from any status already cached for the current tab,
        // before the new request answers.
        updateServiceText(openCode);
        row.findViewById(R.id.btn_brief_copy).setVisibility(View.GONE);

        TextView actionText = new TextView(requireContext());
        actionText.setText(R.string.brief_service_restart);
        actionText.setTextColor(ContextCompat.getColor(requireContext(), R.color.appeyes_primary));
        actionText.setTextSize(13f);
        int pad = Math.round(10f * getResources().getDisplayMetrics().density);
        actionText.setPadding(pad, 0, 0, 0);
        actionText.setOnClickListener(this::onRestartClick);
        ((ViewGroup) row).addView(actionText);
        row.setOnClickListener(this::onRestartClick);

        addRow(row);
        loadServiceStatus(openCode);
    }

    public final void addTermRow() {
        View row = inflateRow();
        ((TextView) row.findViewById(R.id.tv_brief_label)).setText(R.string.brief_term_enter);
        ((TextView) row.findViewById(R.id.tv_brief_value)).setText(R.string.brief_term_hint);
        row.findViewById(R.id.btn_brief_copy).setVisibility(View.GONE);
        row.setOnClickListener(this::onTermRowClick);
        addRow(row);
    }

    /**
     * A divider is added only before the second and later rows, so the list never starts with a
     * line. It is 1px high, and its 16 margins are raw pixels.
     */
    public final void addRow(View row) {
        if (rowsContainer.getChildCount() > 0) {
            View divider = new View(requireContext());
            divider.setBackgroundColor(0xFFE4DDD0);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            lp.setMargins(16, 0, 16, 0);
            rowsContainer.addView(divider, lp);
        }
        rowsContainer.addView(row);
    }

    public final View inflateRow() {
        // Passing rowsContainer as the parent with attachToRoot false gives the row layout params
        // suited to the container. addRow does the actual adding.
        return LayoutInflater.from(requireContext())
                .inflate(R.layout.item_brief_row, rowsContainer, false);
    }

    /**
     * Prefers a non-empty API base from envOrLegacy(false) and falls back to envOrLegacy(true). It
     * returns "" when no brief is loaded or neither environment has one.
     */
    public final String getApiBase() {
        if (brief == null) return "";
        ProjectData.BriefEnv env = brief.envOrLegacy(false);
        if (env != null && env.getApiBase() != null && !env.getApiBase().isEmpty()) return env.getApiBase();
        env = brief.envOrLegacy(true);
        return env != null && env.getApiBase() != null ? env.getApiBase() : "";
    }

    /**
     * Blank text is ignored. The toast is shown only when the clipboard service was obtained.
     */
    public final void copyToClipboard(String text) {
        if (text == null || text.trim().isEmpty()) return;
        ClipboardManager cm = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("brief", text));
            Toast.makeText(requireContext(), R.string.brief_copied, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * statusTab is set before the request, so any previously fetched serviceStatus is drawn under
     * the current tab's rules while the new one is pending. Failures are ignored and leave the
     * last text in place.
     */
    public final void loadServiceStatus(boolean openCode) {
        statusTab = selectedTab;
        updateServiceText(openCode);
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        // Captures the tab at request time so the reply can be matched against the tab selected
        // when it arrives.
        final int requestTab = selectedTab;
        ApiManager.enqueueCall(api.getProjectServiceStatus(projectId), new ApiCallback<ProjectData.ServiceStatus>() {
            @Override
            public void onSuccess(ProjectData.ServiceStatus data, BaseResponse.Cursor cursor) {
                if (!isAdded()) return;
                requireActivity().runOnUiThread(() -> {
                    // A reply for a tab that is no longer selected is dropped. For example, a
                    // request from tab 0 that answers after the user has moved to tab 1 is
                    // ignored, because rendering tab 1 issued its own request.
                    if (requestTab != selectedTab) return;
                    serviceStatus = data;
                    statusTab = selectedTab;
                    updateServiceText(openCode);
                });
            }

            @Override
            public void onFailure(String errorMsg) {
            }
        });
    }

    public final void updateServiceText(boolean openCode) {
        // Nothing to update before addServiceRow has run, or after detachment, when getString
        // would throw.
        if (serviceStatusText == null || !isAdded()) return;
        String text = getString(R.string.brief_service_unknown);
        int color = ContextCompat.getColor(requireContext(), R.color.appeyes_text_secondary);
        // The status is only shown when it was fetched for the currently selected tab
        if (serviceStatus != null && statusTab == selectedTab && statusTab >= 0) {
            // On the online tab, running needs both a published project and the online service
            // running. The dev tab looks only at the preview service.
            boolean running = openCode
                    ? serviceStatus.isPublished() && serviceStatus.isOnlineRunning()
                    : serviceStatus.isPreviewRunning();
            // The unpublished case is checked before running, so an unpublished online project
            // shows the pending text and never shows stopped.
            if (openCode && !serviceStatus.isPublished()) {
                text = getString(R.string.brief_online_apk_pending);
            } else if (running) {
                text = getString(R.string.brief_service_running);
                // A fixed opaque ARGB literal marks the running state, used in place of a color
                // resource.
                color = 0xFF2E9E5B;
            } else {
                text = getString(R.string.brief_service_stopped);
                // A second fixed ARGB literal marks the stopped state.
                color = 0xFFD24B3F;
            }
        }
        serviceStatusText.setText(text);
        serviceStatusText.setTextColor(color);
    }

    public final void onRestartClick(View v) {
        restartService();
    }

    public final void onTermRowClick(View v) {
        openTerminal();
    }

    /**
     * Shows a toast at once and then requests a terminal URL for this project. A null reply or
     * null URL is silently ignored, and only a failure shows an error toast.
     */
    public final void openTerminal() {
        Toast.makeText(requireContext(), R.string.brief_term_opening, Toast.LENGTH_SHORT).show();
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.getBoxTerminal(new ProjectIdRequest(projectId)), new ApiCallback<ProjectData.BoxTerminal>() {
            @Override
            public void onSuccess(ProjectData.BoxTerminal data, BaseResponse.Cursor cursor) {
                if (!isAdded() || data == null || data.getUrl() == null) return;
                requireActivity().runOnUiThread(() -> WebViewActivity.launch(requireContext(),
                        getString(R.string.brief_term_enter), data.getUrl(), "web"));
            }

            @Override
            public void onFailure(String errorMsg) {
                if (!isAdded()) return;
                requireActivity().runOnUiThread(() -> Toast.makeText(requireContext(),
                        R.string.brief_term_fail, Toast.LENGTH_SHORT).show());
            }
        });
    }

    public final void restartService() {
        // The restarting flag drops extra taps while a restart is in flight. Both callbacks clear
        // it on the UI thread once the fragment is still added.
        if (restarting) return;
        restarting = true;
        Toast.makeText(requireContext(), R.string.brief_service_restarting, Toast.LENGTH_SHORT).show();
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.restartProjectService(new ProjectIdRequest(projectId)), new ApiCallback<ProjectData.ServiceRestartResult>() {
            @Override
            public void onSuccess(ProjectData.ServiceRestartResult data, BaseResponse.Cursor cursor) {
                if (!isAdded()) return;
                requireActivity().runOnUiThread(() -> {
                    restarting = false;
                    // A null result counts as a failed restart.
                    boolean ok = data != null && data.isOk();
                    Toast.makeText(requireContext(),
                            ok ? R.string.brief_service_restart_ok : R.string.brief_service_restart_fail,
                            Toast.LENGTH_SHORT).show();
                    // Re-fetches the status with openCode derived from the current tab, which also
                    // re-tags statusTab to that tab.
                    loadServiceStatus(selectedTab == 1);
                });
            }

            @Override
            public void onFailure(String errorMsg) {
                if (!isAdded()) return;
                requireActivity().runOnUiThread(() -> {
                    restarting = false;
                    Toast.makeText(requireContext(), R.string.brief_service_restart_fail,
                            Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * Joins the base and path with exactly one slash. For example, base "api" and path "/users"
     * give "api/users". An empty base gives "/users", and a null path gives the base with a
     * trailing slash.
     */
    public final String buildApiUrl(ProjectData.ApiItem item) {
        String base = getApiBase();
        if (!base.endsWith("/")) base += "/";
        String path = item.getPath() == null ? "" : item.getPath();
        return base + (path.startsWith("/") ? path.substring(1) : path);
    }

    public final String displayOrEmpty(String value) {
        // Null or blank values are shown as the empty placeholder string.
        return value == null || value.trim().isEmpty() ? getString(R.string.brief_empty) : value;
    }

    public final void selectTab(int index) {
        // Re-selecting the current tab does nothing, which avoids a rebuild and a new status
        // request. Before the brief loads only the highlight changes, and showBrief later renders
        // the selected tab.
        if (selectedTab == index) return;
        selectedTab = index;
        updateTabs();
        if (brief != null) {
            refreshTabContent();
        }
    }

    /**
     * Tab 2 shows either the list or the empty text, depending on apis. Tabs 0 and 1 rebuild the
     * rows, so brief must be non-null here; showBrief and selectTab both ensure that before
     * calling.
     */
    public final void refreshTabContent() {
        errorText.setVisibility(View.GONE);
        if (selectedTab == 2) {
            scrollView.setVisibility(View.GONE);
            boolean empty = apis.isEmpty();
            apiEmptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
            apiList.setVisibility(empty ? View.GONE : View.VISIBLE);
            return;
        }
        apiList.setVisibility(View.GONE);
        apiEmptyText.setVisibility(View.GONE);
        renderEnvRows(brief.envOrLegacy(selectedTab == 1), selectedTab == 1);
        scrollView.setVisibility(View.VISIBLE);
    }

    private void updateTabs() {
        int active = ContextCompat.getColor(requireContext(), R.color.appeyes_primary);
        int idle = ContextCompat.getColor(requireContext(), R.color.appeyes_text_secondary);
        // The array order matches tab indices 0 to 2, so position i is highlighted when it equals
        // selectedTab.
        TextView[] tabs = {devTab, onlineTab, apiTab};
        for (int i = 0; i < tabs.length; i++) {
            boolean selected = i == selectedTab;
            // Background resource 0 clears the highlight drawable from tabs that are not selected.
            tabs[i].setBackgroundResource(selected ? R.drawable.bg_type_pick_on : 0);
            tabs[i].setTextColor(selected ? active : idle);
        }
    }

    /**
     * An inner, non-static class, so it reads the fragment's apis list and calls copyToClipboard
     * and buildApiUrl directly.
     */
    public class BriefApiAdapter extends RecyclerView.Adapter<BriefApiAdapter.ApiViewHolder> {

        @NonNull
        @Override
        public ApiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_api_row, parent, false);
            return new ApiViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ApiViewHolder holder, int position) {
            holder.bindItem(apis.get(position));
        }

        @Override
        public int getItemCount() {
            return apis.size();
        }

        public class ApiViewHolder extends RecyclerView.ViewHolder {

            public final TextView methodText;
            public final TextView pathText;
            public final TextView descText;

            public ApiViewHolder(@NonNull View itemView) {
                super(itemView);
                methodText = itemView.findViewById(R.id.tv_api_method);
                pathText = itemView.findViewById(R.id.tv_api_path);
                descText = itemView.findViewById(R.id.tv_api_desc);
            }

            public void bindItem(ProjectData.ApiItem item) {
                // A null or empty method is shown as "ANY".
                String method = item.getMethod() == null || item.getMethod().isEmpty()
                        ? "ANY" : item.getMethod();
                methodText.setText(method);
                pathText.setText(item.getPath());
                String desc = item.getDesc();
                // Visibility is set on every bind, so a recycled row never keeps the previous
                // item's description.
                if (desc != null && !desc.trim().isEmpty()) {
                    descText.setVisibility(View.VISIBLE);
                    descText.setText(desc);
                } else {
                    descText.setVisibility(View.GONE);
                }
                itemView.setOnClickListener(v -> onBindItemClick(item, v));
            }

            private void onBindItemClick(ProjectData.ApiItem item, View v) {
                // The tap copies the full URL built from the API base at tap time, not at bind
                // time.
                copyToClipboard(buildApiUrl(item));
            }
        }
    }
}
