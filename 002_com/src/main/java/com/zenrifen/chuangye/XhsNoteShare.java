/*
 * Asks the server to write a note for a project and team, then copies the note's title and content
 * to the clipboard. It then opens either a share link built from the note's ticket or the launcher
 * of the note app's package. generateNote sends the request and, on success, passes a non-null
 * note through shareNote to copyAndOpen; a failure only shows a toast. The copy happens before
 * either launch, so the text is ready to paste whichever screen opens.
 */
package com.zenrifen.chuangye;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.ProjectIdRequest;
import com.zenrifen.chuangye.net.model.XhsNote;

import network.ApiService;
import app.network.RetrofitClient;

/**
 * 生成小红书笔记：请求服务端写笔记，正文复制到剪贴板，
 * 再打开分享短链或小红书 App。
 */
public abstract class XhsNoteShare {

    public static void shareNote(Activity activity, XhsNote note) {
        copyAndOpen(activity, note);
    }

    /** 点生成按钮后调：串起 网络→分享。 */
    public static void generateNote(Activity activity, String itemId, String teamId) {
        // A finishing activity sends no request; the success path checks again because the
        // activity can finish while the request is in flight.
        if (activity == null || activity.isFinishing()) return;
        Toast.makeText(activity, "正在用 DeepSeek 写小红书笔记", Toast.LENGTH_SHORT).show();
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ProjectIdRequest req = new ProjectIdRequest(itemId, teamId);
        ApiManager.enqueueCall(api.getXhsNote(req), new ApiCallback() {
            public void onNote(XhsNote note, BaseResponse.Cursor cursor) {
                if (activity.isFinishing() || note == null) return;
                shareNote(activity, note);
            }

            @Override
            public void onFailure(String message) {
                // A null server message is replaced with a default failure text.
                Toast.makeText(activity,
                        message == null ? "笔记没写成" : message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object result, BaseResponse.Cursor cursor) {
                onNote((XhsNote) result, cursor);
            }
        });
    }

    /** 正文原样复制，有 ticket 时打开分享短链，否则尝试打开小红书。 */
    public static void copyAndOpen(Activity activity, XhsNote note) {
        // Title and content are separated by one blank line, and any null part appears as the text
        // "null".
        String text = note.getTitle() + "\n\n" + note.getContent();
        android.content.ClipboardManager cm = (android.content.ClipboardManager)
                activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(android.content.ClipData.newPlainText("小红书笔记", text));
        }
        // A non-empty ticket takes priority over the app launch; it is URL-encoded into the k
        // query parameter so special characters survive.
        if (!note.getTicket().isEmpty()) {
            Intent v = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://share.example/xhs/share?k="
                            + Uri.encode(note.getTicket())));
            activity.startActivity(v);
            return;
        }
        // 没有 ticket：剪贴板已有文本，打开小红书让用户自己粘贴发布
        android.content.Intent xhs = activity.getPackageManager()
                .getLaunchIntentForPackage("com.xingin.xhs");
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launch activity, so only the toast is shown.
        if (xhs != null) {
            activity.startActivity(xhs);
            Toast.makeText(activity, "笔记已复制，在小红书里粘贴发布", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity,
                    "笔记已复制。这台手机还没装小红书", Toast.LENGTH_SHORT).show();
        }
    }
}
