/*
 * Handles the response to removing one share. On success it toasts, fetches the share list again
 * into the same dialog views via CollabInviter.refreshShareList, then runs onDone. On failure it
 * toasts the server message or a fallback. Both paths do nothing once the fragment is detached and
 * post their UI work to the main thread.
 */
package com.zenrifen.chuangye;

import android.app.Dialog;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.BaseResponse;

public class RevokeShareCallback implements ApiCallback<Object> {
    @Override
    public void onSuccess(Object data, BaseResponse.Cursor cursor) {
        // The isAdded check stops UI work after the fragment detaches, since requireActivity and
        // requireContext would throw then.
        if (!fragment.isAdded()) return;
        fragment.requireActivity().runOnUiThread(() -> onRevokeSuccess(fragment, projectId, container, label,
            dialog, onDone));
    }

    @Override
    public void onFailure(String msg) {
        if (!fragment.isAdded()) return;
        fragment.requireActivity().runOnUiThread(() -> showRevokeFailureToast(fragment, msg));
    }

    private final ShareListCallback owner;
    private final Fragment fragment;
    private final String projectId;
    private final android.widget.LinearLayout container;
    private final TextView label;
    private final Dialog dialog;
    private final Runnable onDone;

    public RevokeShareCallback(ShareListCallback owner, Fragment fragment,
                               String projectId, android.widget.LinearLayout container,
                               TextView label, Dialog dialog, Runnable onDone) {
        this.owner = owner;
        this.fragment = fragment;
        this.projectId = projectId;
        this.container = container;
        this.label = label;
        this.dialog = dialog;
        this.onDone = onDone;
    }

    private static void onRevokeSuccess(Fragment fragment, String projectId,
            android.widget.LinearLayout container, TextView label, Dialog dialog, Runnable refreshProjects) {
        Toast.makeText(fragment.requireContext(), "已撤销", Toast.LENGTH_SHORT).show();
        CollabInviter.refreshShareList(fragment, projectId, container, label, dialog, refreshProjects);
        // Runs as soon as the list fetch has only been started, so onDone does not wait for the
        // new list.
        if (refreshProjects != null) refreshProjects.run();
    }

    private static void showRevokeFailureToast(Fragment fragment, String msg) {
        Toast.makeText(fragment.requireContext(), msg != null ? msg : "操作失败", Toast.LENGTH_SHORT).show();
    }
}
