/*
 * Fetches one project's brief from the API and lists its routes, switching between a loading view,
 * an empty or error message, and the list. projectId and a starting apiBase come from the fragment
 * arguments, so arguments must be set before onCreate. If the response carries a non-empty base,
 * it replaces the starting apiBase. bindBrief refills apiItems, the single list that ApiAdapter
 * reads, and then notifies the adapter. When a row is tapped, buildUrl joins apiBase with that
 * route's path and the result is put on the clipboard.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.ProjectData;

import java.util.ArrayList;
import java.util.List;

import network.ApiService;
import app.network.RetrofitClient;

/**
 * 以列表展示项目的全部 API（路由表），点击整行即复制完整 URL。
 */
public class ProjectApiListFragment extends Fragment {

    public RecyclerView apiList;
    public View loadingView;
    public TextView emptyView;
    public ApiAdapter adapter;
    /**
     * Shared by bindBrief, which replaces its contents, and by the adapter, which reads size and
     * positions from it.
     */
    public final List<ProjectData.ApiItem> apiItems = new ArrayList<>();
    public String projectId;
    public String apiBase;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if no arguments were set; missing keys default to "".
        projectId = requireArguments().getString("project_id", "");
        apiBase = requireArguments().getString("api_base", "");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_project_api_list, container, false);
        apiList = root.findViewById(R.id.api_list);
        loadingView = root.findViewById(R.id.api_loading);
        emptyView = root.findViewById(R.id.api_empty);

        root.findViewById(R.id.btn_back).setOnClickListener(this::onBackClicked);
        adapter = new ApiAdapter();
        apiList.setLayoutManager(new LinearLayoutManager(requireContext()));
        apiList.setAdapter(adapter);
        apiList.addItemDecoration(new RecyclerView.ItemDecoration() {
            // 10dp converted to pixels, truncated rather than rounded.
            private final int spacing = (int) (getResources().getDisplayMetrics().density * 10);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the bottom offset is set, so every row, including the last, gets the same
                // gap below it.
                outRect.bottom = spacing;
            }
        });
        // Runs on every view creation, so recreating the view after returning from the back stack
        // fetches the brief again.
        loadApis();
        return root;
    }

    private void onBackClicked(View clickedView) {
        requireActivity().onBackPressed();
    }

    private void loadApis() {
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        apiList.setVisibility(View.GONE);

        ApiCallback<ProjectData.Brief> callback = new ApiCallback<ProjectData.Brief>() {
            @Override
            public void onSuccess(ProjectData.Brief data, BaseResponse.Cursor cursor) {
                // The isAdded check drops results that arrive after the fragment has detached,
                // where requireActivity would throw.
                if (!isAdded()) return;
                requireActivity().runOnUiThread(() -> bindBrief(data));
            }

            @Override
            public void onFailure(String error) {
                if (!isAdded()) return;
                requireActivity().runOnUiThread(() -> {
                    loadingView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    // Falls back to a string resource when the server gives no message.
                    emptyView.setText(error == null || error.isEmpty() ? getString(R.string.brief_load_fail) : error);
                });
            }
        };
        ApiManager.enqueueCall(RetrofitClient.getInstance()
                .createService(ApiService.class)
                .getProjectBrief(projectId), callback);
    }

    public final void bindBrief(ProjectData.Brief brief) {
        loadingView.setVisibility(View.GONE);
        // Cleared first so stale rows never remain; a null brief or a null route list then ends in
        // the empty state.
        apiItems.clear();
        // The base from the arguments stays in place unless the response supplies a non-empty one.
        if (brief != null && brief.getApiBase() != null && !brief.getApiBase().isEmpty()) {
            apiBase = brief.getApiBase();
        }
        if (brief != null && brief.getApis() != null) apiItems.addAll(brief.getApis());
        if (apiItems.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.brief_api_empty);
            apiList.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            apiList.setVisibility(View.VISIBLE);
            // A full refresh is used because the whole list is replaced, not patched.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Ensures exactly one slash at the join: base "x/api" with path "/v1" and base "x/api/" with
     * path "v1" both give "x/api/v1". Only one leading slash is stripped, and with an empty base
     * and path the result is "/".
     */
    public final String buildUrl(ProjectData.ApiItem item) {
        String base = apiBase == null ? "" : apiBase;
        if (!base.endsWith("/")) base += "/";
        String path = item.getPath() == null ? "" : item.getPath();
        if (path.startsWith("/")) path = path.substring(1);
        return base + path;
    }

    public class ApiAdapter extends RecyclerView.Adapter<ApiAdapter.ApiViewHolder> {
        @NonNull
        @Override
        public ApiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_api_row, parent, false);
            return new ApiViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ApiViewHolder holder, int position) {
            holder.bind(apiItems.get(position));
        }

        @Override
        public int getItemCount() {
            return apiItems.size();
        }

        public class ApiViewHolder extends RecyclerView.ViewHolder {
            public final TextView methodView;
            public final TextView pathView;
            public final TextView descView;

            public ApiViewHolder(View view) {
                super(view);
                methodView = view.findViewById(R.id.tv_api_method);
                pathView = view.findViewById(R.id.tv_api_path);
                descView = view.findViewById(R.id.tv_api_desc);
            }

            public void bind(ProjectData.ApiItem item) {
                // A null or empty method is shown as "ANY".
                String method = item.getMethod() == null || item.getMethod().isEmpty() ? "ANY" : item.getMethod();
                methodView.setText(method);
                pathView.setText(item.getPath());
                String desc = item.getDesc();
                // Visibility is set in both branches because holders are recycled, and a hidden
                // description must not carry over to a row that has one.
                if (desc == null || desc.trim().isEmpty()) {
                    descView.setVisibility(View.GONE);
                } else {
                    descView.setVisibility(View.VISIBLE);
                    descView.setText(desc);
                }
                // The listener is rebound on each bind so a recycled row copies the URL of the
                // item it now shows.
                itemView.setOnClickListener(v -> copyUrl(item, v));
            }

            private void copyUrl(ProjectData.ApiItem item, View clickedView) {
                ClipboardManager manager = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // If the clipboard service is unavailable, nothing is copied and no toast is
                // shown.
                if (manager != null) {
                    manager.setPrimaryClip(ClipData.newPlainText("api", buildUrl(item)));
                    Toast.makeText(requireContext(), R.string.brief_api_copy_url, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
