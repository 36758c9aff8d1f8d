package cc.velledex.android.basicuse.utils;

import android.util.Log;

/**
 * 调试日志。
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
