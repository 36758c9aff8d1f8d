/*
 * Reports the outcome of a rename request to one of two fragments, chosen by which constructor was
 * used; the fields for the other mode stay null. In the CodeFragment mode, success stores the new
 * name on the fragment and puts it in the given TextView. In both modes a failure shows the server
 * message, or a default text, as a short toast, and nothing runs once the chosen fragment is
 * detached.
 */
package com.zenrifen.chuangye;

import android.widget.TextView;
import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.BaseResponse;

/**
 * Applies a rename only after the server confirms it; on failure the name view keeps its old text.
 * From the projects list (the second constructor) a confirmed rename reloads the list instead.
 */
public class RenameCallback implements ApiCallback {
    private final CodeFragment owner;
    private final String newName;
    private final TextView nameView;
    private final ProjectsFragment fragment;

    public RenameCallback(CodeFragment fragment, String newName, TextView nameView) {
        this.owner = fragment;
        this.newName = newName;
        this.nameView = nameView;
        this.fragment = null;
    }

    public RenameCallback(ProjectsFragment fragment) {
        this.owner = null;
        this.newName = null;
        this.nameView = null;
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data, BaseResponse.Cursor cursor) {
        // fragment is non-null only after the second constructor, so this test alone separates the
        // two modes; owner is null in that mode and must not be touched.
        if (fragment != null) {
            if (!fragment.isAdded()) return;
            fragment.requireActivity().runOnUiThread(this::refreshList);
            return;
        }
        if (!owner.isAdded()) return;
        owner.requireActivity().runOnUiThread(() -> applyRename(newName, nameView));
    }

    @Override
    public void onFailure(String message) {
        if (fragment != null) {
            if (!fragment.isAdded()) return;
            fragment.requireActivity().runOnUiThread(() -> showRenameFailure(message));
            return;
        }
        if (!owner.isAdded()) return;
        owner.requireActivity().runOnUiThread(() -> showRenameError(message));
    }

    private void refreshList() {
        ProjectsFragment.reloadProjectsStatic(fragment);
    }

    private void showRenameFailure(String msg) {
        String text = msg != null && !msg.isEmpty() ? msg : "改名失败";
        Toast.makeText(fragment.requireContext(), text, Toast.LENGTH_SHORT).show();
    }

    private void applyRename(String newName, TextView nameView) {
        // Updates the name held by the fragment as well as the visible text, so the two stay in
        // step.
        CodeFragment.setAppName(owner, newName);
        nameView.setText(newName);
    }

    private void showRenameError(String message) {
        Toast.makeText(owner.requireContext(),
                message == null || message.isEmpty() ? "改名失败" : message,
                Toast.LENGTH_SHORT).show();
    }
}
