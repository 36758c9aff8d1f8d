package cc.velledex.android.basicuse.utils;

import android.content.Context;
import android.content.Intent;

import java.io.File;

import org.welvelio.android.sahar.util.FileIntentUtils;

/**
 * 把文件分享给其他应用。
 */
public class ShareUtils {

    public static void shareFile(Context context, File file) {
        if (file == null || !file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileIntentUtils.getUri(context, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "分享"));
    }
}
