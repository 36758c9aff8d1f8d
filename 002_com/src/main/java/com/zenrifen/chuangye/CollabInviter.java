/*
 * Builds and runs the project sharing dialog: it shows the current user's invite code for copying,
 * lets the user pick view or edit permission, shares the project with another user's code, and
 * lists existing shares. showShareDialog wires the views and starts two requests at once.
 * loadShares sends the share list to ShareListCallback for rendering. After a successful share or
 * revoke, ShareToUserCallback and RevokeShareCallback call refreshShareList, so the list is
 * fetched again. The refreshProjects runnable is passed down this chain and run after each
 * successful share or revoke.
 */
package com.zenrifen.chuangye;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.ProjectData;

import network.ApiService;
import app.network.RetrofitClient;

/**
 * Has only static methods and is never instantiated in this code; callers start at
 * showShareDialog.
 */
public abstract class CollabInviter {

    /* ── Project sharing ─────────────────────────────── */

    public static void showShareDialog(Fragment fragment, String projectId, Runnable refreshProjects) {
        // requireContext below would throw for a detached fragment, so a detached fragment or a
        // missing project id simply opens nothing.
        if (fragment == null || !fragment.isAdded()) return;
        if (projectId == null || projectId.isEmpty()) return;

        Dialog dlg = new Dialog(fragment.requireContext());
        dlg.setContentView(R.layout.dialog_share);
        if (dlg.getWindow() != null) {
            dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog takes 88% of the screen width, with its height wrapping the content. For
            // example, 1080 px becomes (int) 950.4 = 950 px. The window's default background is
            // replaced by a transparent one.
            dlg.getWindow().setLayout(
                (int) (fragment.getResources().getDisplayMetrics().widthPixels * 0.88),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        TextView myCode = dlg.findViewById(R.id.tv_my_code);
        EditText etCode = dlg.findViewById(R.id.et_share_code);
        TextView rbView = dlg.findViewById(R.id.rb_perm_view);
        TextView rbEdit = dlg.findViewById(R.id.rb_perm_edit);
        android.widget.LinearLayout sharedBox = dlg.findViewById(R.id.shared_list_box);
        TextView sharedLabel = dlg.findViewById(R.id.tv_shared_list_title);

        // Track selected permission
        final String[] perm = {"edit"};
        // perm is a one-element array so the lambdas below can change the selection. It starts as
        // edit, and the same array is handed to shareToUser, so a request sends whatever is
        // selected at click time.
        Runnable syncPerm = () -> highlightPermission(perm, rbEdit, fragment, rbView);
        rbView.setOnClickListener(v -> setViewPermission(perm, syncPerm, v));
        rbEdit.setOnClickListener(v -> setEditPermission(perm, syncPerm, v));
        // Paints the initial highlight before any click, so edit shows as selected when the dialog
        // opens.
        syncPerm.run();

        // Load current user's invite code
        ApiService api =
                RetrofitClient.getInstance().createService(ApiService.class);
        // The invite code does not depend on the project. It is set on the main thread, with
        // fallback text when data is null. On failure nothing happens, so the view keeps its
        // layout text.
        ApiManager.enqueueCall(api.getProjectInviteCode(), new ApiCallback<ProjectData.InviteCodeResult>() {
            @Override
            public void onSuccess(ProjectData.InviteCodeResult data, BaseResponse.Cursor cursor) {
                if (!fragment.isAdded()) return;
                fragment.requireActivity().runOnUiThread(() ->
                    myCode.setText(data != null ? data.getCode() : "获取失败"));
            }
            @Override
            public void onFailure(String msg) {}
        });
        // Tapping the code copies whatever myCode shows at that moment, fallback text included.
        myCode.setOnClickListener(v -> copyInviteCode(fragment, myCode, v));

        // The list request runs alongside the invite-code request; rows appear whenever
        // ShareListCallback renders them, which may be after the dialog is shown.
        loadShares(fragment, projectId, sharedBox, sharedLabel, dlg, refreshProjects);

        dlg.findViewById(R.id.btn_share_confirm).setOnClickListener(
            v -> shareToUser(etCode, fragment, api, projectId, perm,
                sharedBox, sharedLabel, dlg, refreshProjects, v));

        dlg.show();
    }

    private static void shareToUser(EditText etCode, Fragment fragment, ApiService api,
                                    String projectId, String[] perm, android.widget.LinearLayout sharedBox,
                                    TextView sharedLabel, Dialog dlg, Runnable refreshProjects, View v) {
        // The code is trimmed and upper-cased with locale-neutral rules, so " ab12c " becomes "AB12C".
        // Anything shorter than 4 characters gets a toast and no request.
        String code = etCode.getText().toString().trim().toUpperCase(java.util.Locale.ROOT);
        if (code.length() < 4) {
            Toast.makeText(fragment.requireContext(), "请输入对方的 ID", Toast.LENGTH_SHORT).show();
            return;
        }
        // Sends perm[0] as selected at click time; the callback keeps the same array and reads it
        // again when the response arrives.
        ApiManager.enqueueCall(api.shareProject(
                new ProjectData.ShareRequest(projectId, code, perm[0])),
            new ShareToUserCallback(fragment, code, perm, etCode,
                projectId, sharedBox, sharedLabel, dlg, refreshProjects));
    }

    private static void loadShares(Fragment fragment, String projectId,
                                   android.widget.LinearLayout sharedBox, TextView sharedLabel,
                                   Dialog dlg, Runnable refreshProjects) {
        // Each load builds a new service and a new ShareListCallback bound to the same dialog
        // views.
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.getProjectShares(projectId),
            new ShareListCallback(fragment, sharedBox, sharedLabel, api, projectId,
                dlg, refreshProjects));
    }

    /**
     * Public entry used by ShareToUserCallback and RevokeShareCallback to fetch and redraw the
     * list again after a change.
     */
    public static void refreshShareList(Fragment fragment, String projectId,
                                        android.widget.LinearLayout sharedBox, TextView sharedLabel,
                                        Dialog dlg, Runnable refreshProjects) {
        loadShares(fragment, projectId, sharedBox, sharedLabel, dlg, refreshProjects);
    }

    private static void highlightPermission(String[] perm, TextView rbEdit, Fragment fragment, TextView rbView) {
        // Any value other than edit counts as view, so exactly one of the two options is
        // highlighted.
        boolean editSelected = "edit".equals(perm[0]);
        rbEdit.setBackgroundColor(editSelected ? ContextCompat.getColor(fragment.requireContext(), R.color.appeyes_selected_bg) : Color.TRANSPARENT);
        rbView.setBackgroundColor(!editSelected ? ContextCompat.getColor(fragment.requireContext(), R.color.appeyes_selected_bg) : Color.TRANSPARENT);
    }

    private static void setViewPermission(String[] perm, Runnable syncPerm, View v) {
        perm[0] = "view";
        syncPerm.run();
    }

    private static void setEditPermission(String[] perm, Runnable syncPerm, View v) {
        perm[0] = "edit";
        syncPerm.run();
    }

    private static void copyInviteCode(Fragment fragment, TextView myCode, View v) {
        // Puts myCode's current text on the clipboard as plain text labelled invite_code, then
        // confirms with a toast.
        android.content.ClipboardManager cm = (android.content.ClipboardManager)
            fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("invite_code", myCode.getText().toString()));
        Toast.makeText(fragment.requireContext(), "ID 已复制", Toast.LENGTH_SHORT).show();
    }

}
