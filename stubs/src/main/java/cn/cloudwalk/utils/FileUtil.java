package cn.cloudwalk.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Stand-in for the CloudWalk SDK's file helpers. */
public class FileUtil {

    /** The app's external cache folder when storage is mounted, else its internal cache folder. */
    public static String getDiskCachePath(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        return (dir != null ? dir : context.getCacheDir()).getPath();
    }

    public static boolean mkDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean writeByteArrayToFile(byte[] data, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** A null path deletes nothing. */
    public static boolean delete(String path) {
        return path != null && new File(path).delete();
    }
}
