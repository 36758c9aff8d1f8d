/*
 * Handles the server's reply to a project delete started from ProjectsFragment. Both outcomes
 * first dismiss and clear the fragment's shared progress dialog. Only while the fragment is still
 * attached do they post work to the UI thread. On success it removes the local plugin and the
 * saved export entry, shows a toast and reloads the lists. On failure it shows the error message.
 */
package com.zenrifen.chuangye;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.plugin.PluginManager;

public class DeleteCallback implements ApiCallback {
    private final String projectId;
    private final String projectName;
    private final ProjectsFragment fragment;
    private Context appContext;

    public DeleteCallback(ProjectsFragment fragment, String projectId, String projectName) {
        this.fragment = fragment;
        this.projectId = projectId;
        this.projectName = projectName;
    }

    @Override
    public void onSuccess(Object data, BaseResponse.Cursor cursor) {
        // The dialog is dismissed and cleared before the isAdded check, so it is closed even when
        // the fragment has already detached.
        if (ProjectsFragment.getProgressDialog(fragment) != null) {
            ProjectsFragment.getProgressDialog(fragment).dismiss();
        }
        ProjectsFragment.setProgressDialog(fragment, null);
        if (!fragment.isAdded()) return;
        Activity activity = fragment.getActivity();
        if (activity == null) return;
        // The application context is stored here because finishDelete reads appContext, so
        // finishDelete must only run after this assignment.
        appContext = activity.getApplicationContext();
        // projectName is what finishDelete receives as cleanName for the export key.
        activity.runOnUiThread(() -> finishDelete(projectName));
    }

    @Override
    public void onFailure(String msg) {
        if (ProjectsFragment.getProgressDialog(fragment) != null) {
            ProjectsFragment.getProgressDialog(fragment).dismiss();
        }
        ProjectsFragment.setProgressDialog(fragment, null);
        if (!fragment.isAdded()) return;
        fragment.requireActivity().runOnUiThread(() -> showDeleteFailure(msg));
    }

    /**
     * Local cleanup runs only after the server confirms. The plugin is keyed by the project id, the
     * "pkg_" export entry by the name. Both the local and cloud lists reload afterwards.
     */
    private void finishDelete(String cleanName) {
        PluginManager.getInstance(appContext).deletePlugin(projectId);
        appContext.getSharedPreferences("exports", Context.MODE_PRIVATE)
                .edit().remove("pkg_" + cleanName).apply();
        // A second attachment check is needed because the toast and reloads use requireContext,
        // which throws once the fragment is detached. The storage cleanup above still runs either
        // way.
        if (!fragment.isAdded()) return;
        Toast.makeText(fragment.requireContext(), "项目已删除", Toast.LENGTH_SHORT).show();
        ProjectsFragment.reloadProjectsStatic(fragment);
        ProjectsFragment.refreshCloudStatic(fragment);
    }

    private void showDeleteFailure(String msg) {
        // A null message falls back to a generic network error text.
        String error = msg != null ? msg : "网络错误";
        Toast.makeText(fragment.requireContext(), "删除失败：" + error, Toast.LENGTH_SHORT).show();
    }
}
