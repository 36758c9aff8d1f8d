/*
 * Handles the OkHttp response of an attachment upload for a CodeFragment. The JSON body is read on
 * the network thread and reduced to either a file name or an error message. The rest runs on the
 * UI thread through CodeFragment.runOnUi: the fragment's pending-upload count is lowered and, on
 * success, the name is added to its attachment list and shown under the given key. The list is
 * capped at three names.
 */
package com.zenrifen.chuangye;

import android.widget.Toast;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class AttachmentUploadCallback implements Callback {
    private final CodeFragment owner;
    private final String key;

    public AttachmentUploadCallback(CodeFragment fragment, String key) {
        this.owner = fragment;
        this.key = key;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        CodeFragment.runOnUi(owner, () -> showUploadError(e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        String message = null;
        String name = null;
        try {
            // A missing body is parsed as an empty object, so optBoolean gives false and the
            // default failure text is used.
            String body = response.body() != null ? response.body().string() : "{}";
            JSONObject root = new JSONObject(body);
            if (root.optBoolean("success")) {
                name = root.optJSONObject("data") != null
                        ? root.optJSONObject("data").optString("name") : null;
            } else {
                message = root.optString("message", "上传失败");
            }
        } catch (Exception e) {
            message = "响应解析失败";
        }
        // Any name, even an empty one from optString, counts as success. Without one, msg is the
        // server message or a default text.
        String msg = name == null ? (message == null ? "上传失败" : message) : null;
        String n = name;
        CodeFragment.runOnUi(owner, () -> onUploaded(msg, n, key));
    }

    private void onUploaded(String errorMsg, String name, String key) {
        // Every outcome lowers the owner's pendingUploads by one, never below zero.
        CodeFragment.setPendingUploads(owner, Math.max(0,
                CodeFragment.getPendingUploads(owner) - 1));
        if (errorMsg != null) {
            Toast.makeText(owner.requireContext(), errorMsg, Toast.LENGTH_SHORT).show();
            return;
        }
        // The cap is checked only after the upload, so a fourth successful upload is still counted
        // off the pending count but its name is not kept.
        if (CodeFragment.getAttachmentNames(owner).size() >= 3) {
            Toast.makeText(owner.requireContext(), "最多 3 个附件", Toast.LENGTH_SHORT).show();
            return;
        }
        CodeFragment.getAttachmentNames(owner).add(name);
        CodeFragment.addAttachmentView(owner, key, name);
    }

    /**
     * A network failure never reaches onUploaded, so the count is lowered here in the same way,
     * and the IOException message is shown after a fixed prefix.
     */
    private void showUploadError(IOException e) {
        CodeFragment.setPendingUploads(owner, Math.max(0,
                CodeFragment.getPendingUploads(owner) - 1));
        Toast.makeText(owner.requireContext(),
                "附件上传失败：" + e.getMessage(),
                Toast.LENGTH_SHORT).show();
    }
}
