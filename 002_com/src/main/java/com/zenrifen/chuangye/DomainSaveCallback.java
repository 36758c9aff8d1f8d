/*
 * Reports the outcome of a domain save or removal started by DomainBinder.saveDomain. Both success
 * and failure close the progress dialog. On success, a toast shows the server's message if there
 * is one, otherwise a restored-default or saved text, and nothing is shown once the fragment has
 * detached. Failures show no toast.
 */
package com.zenrifen.chuangye;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.ProjectChat;

public class DomainSaveCallback implements ApiCallback {
    private final DownloadProgressDialog progressDialog;
    private final Fragment fragment;

    public DomainSaveCallback(DownloadProgressDialog progressDialog, Fragment fragment) {
        this.progressDialog = progressDialog;
        this.fragment = fragment;
    }

    public void onSaveResult(ProjectChat.WebDomainResult result, BaseResponse.Cursor cursor) {
        // Dismissed before the attachment check, so the progress dialog closes even when the
        // fragment has already detached.
        progressDialog.dismiss();
        if (!fragment.isAdded()) {
            return;
        }
        String toast;
        // A non-empty server message wins over the cleared flag, and a null result falls through
        // to the saved text.
        if (result != null && result.getMessage() != null && !result.getMessage().isEmpty()) {
            toast = result.getMessage();
        } else if (result != null && result.isCleared()) {
            toast = "已恢复默认地址";
        } else {
            toast = "域名已保存";
        }
        Toast.makeText(fragment.requireContext(), toast, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(String msg) {
        progressDialog.dismiss();
    }

    @Override
    public void onSuccess(Object result, BaseResponse.Cursor cursor) {
        onSaveResult((ProjectChat.WebDomainResult) result, cursor);
    }
}
