package org.welvelio.android.sahar.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import org.welvelio.android.sahar.MyApplication;

/**
 * 用其他应用打开文件的 Intent(按文件类型)。文件经 FileProvider 交给对方。
 */
public class FileIntentUtils {

    public static final String AUTHORITY = "org.welvelio.android.sahar.FileProvider";

    public static Uri getUri(Context context, File file) {
        return FileProvider.getUriForFile(context, AUTHORITY, file);
    }

    private static Intent view(File file, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(getUri(MyApplication.getAppContext(), file), type);
        return intent;
    }

    public static Intent getImageFileIntent(File file) {
        return view(file, "image/*");
    }

    public static Intent getHtmlFileIntent(File file) {
        return view(file, "text/html");
    }

    public static Intent getApkFileIntent(File file) {
        return view(file, "application/vnd.android.package-archive");
    }

    public static Intent getAudioFileIntent(File file) {
        return view(file, "audio/*");
    }

    public static Intent getVideoFileIntent(File file) {
        return view(file, "video/*");
    }

    public static Intent getTextFileIntent(File file) {
        return view(file, "text/plain");
    }

    public static Intent getPdfFileIntent(File file) {
        return view(file, "application/pdf");
    }

    public static Intent getWordFileIntent(File file) {
        return view(file, "application/msword");
    }

    public static Intent getExcelFileIntent(File file) {
        return view(file, "application/vnd.ms-excel");
    }

    public static Intent getPptFileIntent(File file) {
        return view(file, "application/vnd.ms-powerpoint");
    }
}
