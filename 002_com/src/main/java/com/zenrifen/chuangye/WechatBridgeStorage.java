/*
 * Keeps WeChat authorization state in small files in one app-private directory. beginRequest
 * clears any old result and writes a pending marker holding the current time. writeResult writes
 * the result and then removes pending. takeResult reads the result once and deletes both files, so
 * a second call returns null.
 */
package com.zenrifen.chuangye;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 微信授权的文件桥，位于 Application.getFilesDir()/wechat_bridge。
 *
 * pending = 已发起微信授权，等待结果。
 * result = 授权结果（code，可附带 "|" 后的 state）。
 * 所有写入均经 .tmp + fsync + renameTo。
 */
public abstract class WechatBridgeStorage {

    public static File getBridgeDir(Context context) {
        File dir = new File(context.getApplicationContext().getFilesDir(), "wechat_bridge");
        // The mkdirs result is ignored, since it is false both when the directory already exists
        // and when creation fails.
        dir.mkdirs();
        return dir;
    }

    public static void deleteQuietly(File file) {
        if (file != null && file.exists()) file.delete();
    }

    public static boolean hasPendingRequest(Context context) {
        return new File(getBridgeDir(context), "pending").isFile();
    }

    public static void beginRequest(Context context) {
        File dir = getBridgeDir(context);
        // The old result is removed first, so takeResult cannot return an answer from an earlier
        // request.
        deleteQuietly(new File(dir, "result"));
        writeFileAtomic(new File(dir, "pending"), String.valueOf(System.currentTimeMillis()));
    }

    public static String readFileText(File file) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // At most 4096 bytes are read in one read call. An empty file gives a zero-length
            // buffer, read returns 0 and the method returns ""; any exception returns null.
            byte[] buf = new byte[(int) Math.min(file.length(), 4096)];
            int n = in.read(buf);
            return n <= 0 ? "" : new String(buf, 0, n, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) try { in.close(); } catch (Exception ignored) {}
        }
    }

    public static String takeResult(Context context) {
        File resultFile = new File(getBridgeDir(context), "result");
        if (!resultFile.isFile()) return null;
        // A result file that exists but cannot be read still has both files deleted and returns
        // null.
        String out = readFileText(resultFile);
        File pending = new File(getBridgeDir(context), "pending");
        deleteQuietly(resultFile);
        deleteQuietly(pending);
        return out;
    }

    public static void writeFileAtomic(File target, String text) {
        File tmp = new File(target.getParentFile(), target.getName() + ".tmp");
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        try {
            FileOutputStream out = new FileOutputStream(tmp);
            try {
                out.write(body);
                out.flush();
                out.getFD().sync();
            } finally {
                out.close();
            }
            // When the first rename fails, the existing target is deleted and the rename is tried
            // once more.
            if (!tmp.renameTo(target)) {
                deleteQuietly(target);
                tmp.renameTo(target);
            }
        } catch (Exception e) {
            // On any exception the temp file is removed and nothing is thrown to the caller.
            deleteQuietly(tmp);
        }
    }

    /**
     * Code "abc" with state "x" gives "abc|x". With a null or empty state it gives just "abc", and
     * a null code becomes "". Pending is deleted only after the result is written.
     */
    public static void writeResult(Context context, String code, String state) {
        String safeCode = code == null ? "" : code;
        String payload = (state == null || state.isEmpty()) ? safeCode : (safeCode + "|" + state);
        writeFileAtomic(new File(getBridgeDir(context), "result"), payload);
        deleteQuietly(new File(getBridgeDir(context), "pending"));
    }

    public static void writeTransferResult(Context context, String body) {
        writeFileAtomic(new File(getBridgeDir(context), "transfer_result"), body == null ? "" : body);
    }
}
