/*
 * Handles the response to sharing the project with one user code. On success it toasts the code
 * and chosen permission, clears the input, fetches the share list again and runs onDone. On
 * failure it toasts the server message or a fallback.
 */
package com.zenrifen.chuangye;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.BaseResponse;

public class ShareToUserCallback implements ApiCallback<Object> {
    private final Fragment fragment;
    private final String targetCode;
    /**
     * The same array the dialog's permission options write to, so permission[0] is read when the
     * response arrives, not when the request was sent.
     */
    private final String[] permission;
    private final EditText codeInput;
    private final String projectId;
    private final android.widget.LinearLayout container;
    private final TextView label;
    private final Dialog dialog;
    private final Runnable onDone;

    public ShareToUserCallback(Fragment fragment, String targetCode, String[] permission,
                               EditText codeInput, String projectId,
                               android.widget.LinearLayout container, TextView label,
                               Dialog dialog, Runnable onDone) {
        this.fragment = fragment;
        this.targetCode = targetCode;
        this.permission = permission;
        this.codeInput = codeInput;
        this.projectId = projectId;
        this.container = container;
        this.label = label;
        this.dialog = dialog;
        this.onDone = onDone;
    }

    @Override
    public void onSuccess(Object data, BaseResponse.Cursor cursor) {
        // Skipped once the fragment is detached, since the UI work needs its activity and context.
        if (!fragment.isAdded()) return;
        fragment.requireActivity().runOnUiThread(() -> showSharedToast(fragment, targetCode, permission, codeInput,
            projectId, container, label, dialog, onDone));
    }

    @Override
    public void onFailure(String msg) {
        if (!fragment.isAdded()) return;
        fragment.requireActivity().runOnUiThread(() -> showShareFailureToast(fragment, msg));
    }

    private static void showSharedToast(Fragment fragment, String targetCode, String[] permission,
            EditText codeInput, String projectId, android.widget.LinearLayout container,
            TextView label, Dialog dialog, Runnable onDone) {
        Toast.makeText(fragment.requireContext(),
            "已共享给 " + targetCode + "（" + ("edit".equals(permission[0]) ? "可修改" : "仅浏览") + "）",
            Toast.LENGTH_LONG).show();
        // Clearing the input readies it for the next code; the list refresh then fetches again so
        // the new share appears as a row.
        codeInput.setText("");
        CollabInviter.refreshShareList(fragment, projectId, container, label, dialog, onDone);
        // onDone runs right after the new fetch is started, without waiting for it to finish.
        if (onDone != null) onDone.run();
    }

    private static void showShareFailureToast(Fragment fragment, String msg) {
        Toast.makeText(fragment.requireContext(), msg != null ? msg : "共享失败", Toast.LENGTH_LONG).show();
    }
}
