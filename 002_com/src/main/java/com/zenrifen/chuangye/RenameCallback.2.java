package com.zenrifen.chuangye;

import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.BaseResponse;

public class RenameCallback implements ApiCallback {
    private final ProjectsFragment fragment;

    public RenameCallback(ProjectsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result, BaseResponse.Cursor cursor) {
        // If the fragment is detached, the reload is skipped; requireActivity() would throw.
        if (!fragment.isAdded()) return;
        fragment.requireActivity().runOnUiThread(this::refreshList);
    }

    @Override
    public void onFailure(String msg) {
        if (!fragment.isAdded()) return;
        fragment.requireActivity().runOnUiThread(() -> showRenameFailure(msg));
    }

    private void refreshList() {
        ProjectsFragment.reloadProjectsStatic(fragment);
    }

    private void showRenameFailure(String msg) {
        // Unlike the other callbacks, an empty message also falls back to the default text.
        String text = msg != null && !msg.isEmpty() ? msg : "改名失败";
        Toast.makeText(fragment.requireContext(), text, Toast.LENGTH_SHORT).show();
    }
}
