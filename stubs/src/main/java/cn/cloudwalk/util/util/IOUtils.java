package cn.cloudwalk.util.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Stand-in for the CloudWalk SDK's file helpers. */
public class IOUtils {

    public static boolean isFileExist(String path) {
        return path != null && new File(path).isFile();
    }

    /** Copies one asset to dest; a missing asset copies nothing. */
    public static void copyAssetsToDest(Context context, String assetPath, String dest) {
        File file = new File(dest);
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(assetPath); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            file.delete();
        }
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
