/*
 * Receives the project's share list and rebuilds the dialog's share rows from it, one horizontal
 * row per share with its code, permission label and a revoke link. Clicking revoke sends a removal
 * request whose response goes to RevokeShareCallback, which fetches the list again through
 * CollabInviter. Each successful revoke therefore yields a new ShareListCallback and a fresh
 * render. The constructor's views, api and project id are kept so each row can start its own
 * revoke.
 */
package com.zenrifen.chuangye;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.ProjectData;

import java.util.List;

import network.ApiService;

public class ShareListCallback implements ApiCallback<ProjectData.SharesResult> {
    private final Fragment fragment;
    private final android.widget.LinearLayout container;
    private final TextView label;
    private final ApiService api;
    private final String projectId;
    private final Dialog dialog;
    private final Runnable onDone;

    public ShareListCallback(Fragment fragment, android.widget.LinearLayout container,
                             TextView label, ApiService api,
                             String projectId, Dialog dialog, Runnable onDone) {
        this.fragment = fragment;
        this.container = container;
        this.label = label;
        this.api = api;
        this.projectId = projectId;
        this.dialog = dialog;
        this.onDone = onDone;
    }

    @Override
    public void onSuccess(ProjectData.SharesResult data, BaseResponse.Cursor cursor) {
        // Shares are taken from the response before the switch to the UI thread; a null body is
        // treated like an empty list.
        if (!fragment.isAdded()) return;
        List<ProjectData.ShareItem> shares = data != null ? data.getShares() : null;
        // runOnUiThread keeps view changes on the main thread whichever thread delivers the
        // callback.
        fragment.requireActivity().runOnUiThread(() -> renderShareList(container, shares, label,
            fragment, api, projectId, dialog, onDone));
    }

    @Override
    public void onFailure(String msg) {
        if (!fragment.isAdded()) return;
        // A failed load only toasts; rows from an earlier render stay in place.
        fragment.requireActivity().runOnUiThread(() -> showLoadFailedToast(fragment));
    }

    private void renderShareList(android.widget.LinearLayout container, List<ProjectData.ShareItem> shares,
            TextView label, Fragment fragment, ApiService api, String projectId,
            Dialog dialog, Runnable onDone) {
        // Clearing first makes each new fetch replace the rows instead of appending to them. With
        // no shares, the title is hidden and the box stays empty.
        container.removeAllViews();
        if (shares == null || shares.isEmpty()) {
            label.setVisibility(View.GONE);
            return;
        }
        label.setVisibility(View.VISIBLE);
        // The title counts the rows, so three shares give 已共享给 3 人.
        label.setText("已共享给 " + shares.size() + " 人");

        // Six dp converted to pixels and truncated, so density 2.75 gives 16 px. This is used as
        // the row's vertical padding and, plus 2 px, as the revoke link's side padding.
        int dp = (int) (6 * fragment.getResources().getDisplayMetrics().density);

        for (ProjectData.ShareItem item : shares) {
            android.widget.LinearLayout row = new android.widget.LinearLayout(fragment.requireContext());
            row.setOrientation(android.widget.LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, dp, 0, dp);

            TextView tvName = new TextView(fragment.requireContext());
            // Only the exact string edit gets the editable label; view, null or anything else
            // shows the view-only label.
            String permText = "edit".equals(item.getPermission()) ? "可修改" : "仅浏览";
            tvName.setText(item.getCode() + " · " + permText);
            tvName.setTextColor(0xFF555555);
            tvName.setTextSize(14);
            // Width 0 with weight 1 lets the name take all the space left by the revoke link,
            // which pushes the link to the row's right end.
            android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            row.addView(tvName, lp);

            TextView tvRevoke = new TextView(fragment.requireContext());
            tvRevoke.setText("撤销");
            tvRevoke.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.appeyes_danger));
            tvRevoke.setTextSize(14);
            tvRevoke.setPadding(dp + 2, 2, dp + 2, 2);
            row.addView(tvRevoke);

            // Each row's listener captures its own item, so a click revokes only that share.
            tvRevoke.setOnClickListener(v -> requestRevoke(
                    api, projectId, item, fragment, container, label, dialog, onDone, v));

            container.addView(row);
        }
    }

    private static void showLoadFailedToast(Fragment fragment) {
        Toast.makeText(fragment.requireContext(), "共享列表获取失败", Toast.LENGTH_SHORT).show();
    }

    private void requestRevoke(ApiService api, String projectId, ProjectData.ShareItem item,
                              Fragment fragment, android.widget.LinearLayout container, TextView label,
                              Dialog dialog, Runnable refreshProjects, View v) {
        // The removal reuses ShareRequest with the row's code and an empty permission string; the
        // callback gets this instance as its owner.
        ApiManager.enqueueCall(api.removeProjectShare(
                new ProjectData.ShareRequest(projectId, item.getCode(), "")),
            new RevokeShareCallback(this, fragment, projectId, container,
                label, dialog, refreshProjects));
    }

    /** 共享行的点击（ShareItemClickListener）：text 是项目 id，撤销这一行的共享。 */
    public static void handleShareItemClick(ShareListCallback handler, ApiService api, String text,
            ProjectData.ShareItem item, Fragment fragment, android.widget.LinearLayout container,
            TextView label, Dialog dialog, Runnable onDone, View v) {
        // Lets code outside this class start the same revoke path that a row's revoke link uses.
        handler.requestRevoke(api, text, item, fragment, container, label, dialog, onDone, v);
    }
}
