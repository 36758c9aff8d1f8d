/*
 * Reports the result of leaving a collaborated project back to ProjectsFragment. Success shows a
 * confirmation toast and reloads the project list, and failure toasts the message. Both paths do
 * nothing once the fragment is detached and post their UI work to the activity's thread.
 */
package com.zenrifen.chuangye;

import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.BaseResponse;

public class LeaveCallback implements ApiCallback {
    private final ProjectsFragment fragment;

    public LeaveCallback(ProjectsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data, BaseResponse.Cursor cursor) {
        if (!fragment.isAdded()) return;
        fragment.requireActivity().runOnUiThread(this::showLeaveSuccess);
    }

    @Override
    public void onFailure(String msg) {
        if (!fragment.isAdded()) return;
        fragment.requireActivity().runOnUiThread(() -> showFailureToast(msg));
    }

    private void showLeaveSuccess() {
        Toast.makeText(fragment.requireContext(), R.string.dialog_collab_left, Toast.LENGTH_SHORT).show();
        ProjectsFragment.reloadProjectsStatic(fragment);
    }

    private void showFailureToast(String msg) {
        // Only a null message gets the generic fallback, so an empty message shows an empty toast.
        String text = msg != null ? msg : "操作失败";
        Toast.makeText(fragment.requireContext(), text, Toast.LENGTH_SHORT).show();
    }
}
