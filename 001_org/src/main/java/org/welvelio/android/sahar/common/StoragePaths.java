package org.welvelio.android.sahar.common;

import java.io.File;

import org.welvelio.android.sahar.MyApplication;

/**
 * 本地文件的根目录(应用的外部文件目录), 以'/'结尾。
 */
public class StoragePaths {

    public static final String BASE_DIR = baseDir();

    private static String baseDir() {
        File dir = MyApplication.getAppContext().getExternalFilesDir(null);
        if (dir == null) {
            dir = MyApplication.getAppContext().getFilesDir();
        }
        return dir.getPath() + "/";
    }
}
