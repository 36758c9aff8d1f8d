/*
 * Handles the OkHttp response of an image upload started by CodeFragment. It holds the raw bytes
 * and the decoded Bitmap from before the upload, because the server reply gives back only a name.
 * The JSON body is parsed on the network thread into a name or an error message. The UI thread
 * then lowers the pending-upload count and, on success, records the name, stores the bytes locally
 * under the project id through ChatImageLoader, and adds a chip showing the bitmap. Up to nine
 * names are kept.
 */
package com.zenrifen.chuangye;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.zenrifen.chuangye.plugin.ChatImageLoader;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class ImageUploadCallback implements Callback {
    private final CodeFragment owner;
    private final byte[] bytes;
    private final Bitmap bitmap;

    public ImageUploadCallback(CodeFragment fragment, byte[] bytes, Bitmap bitmap) {
        this.owner = fragment;
        this.bytes = bytes;
        this.bitmap = bitmap;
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
            // A null body becomes an empty object, which has no success flag and so falls through
            // to the default message.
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
        // msg is null only when the server sent a name; otherwise it is the server message or a
        // default text.
        String msg = name == null ? (message == null ? "上传失败" : message) : null;
        String uploadedName = name;
        CodeFragment.runOnUi(owner, () -> onUploaded(msg, uploadedName, bytes, bitmap));
    }

    private void onUploaded(String errorMsg, String name, byte[] bytes, Bitmap bitmap) {
        // Every outcome lowers the owner's pendingUploads by one, clamped at zero: 2 becomes 1, 0 stays 0.
        CodeFragment.setPendingUploads(owner, Math.max(0,
                CodeFragment.getPendingUploads(owner) - 1));
        if (errorMsg != null) {
            Toast.makeText(owner.requireContext(), errorMsg, Toast.LENGTH_SHORT).show();
            return;
        }
        // The limit is checked against the list from getAttachmentNames, which
        // AttachmentUploadCallback also fills. The upload has already been counted off at this
        // point, so a tenth image is dropped with only a toast.
        if (CodeFragment.getAttachmentNames(owner).size() >= 9) {
            Toast.makeText(owner.requireContext(), "最多 9 张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        CodeFragment.getAttachmentNames(owner).add(name);
        // The local file is saved under the same name the server assigned, using the bytes
        // captured before the upload.
        ChatImageLoader.saveFile(owner.requireContext(),
                CodeFragment.getProjectId(owner), name, bytes);
        CodeFragment.addImageChip(owner, bitmap, name);
    }

    /**
     * A failed request never reaches onUploaded, so the pending count is lowered here too before
     * the error toast.
     */
    private void showUploadError(IOException e) {
        CodeFragment.setPendingUploads(owner, Math.max(0,
                CodeFragment.getPendingUploads(owner) - 1));
        Toast.makeText(owner.requireContext(),
                "附件上传失败：" + e.getMessage(),
                Toast.LENGTH_SHORT).show();
    }
}
