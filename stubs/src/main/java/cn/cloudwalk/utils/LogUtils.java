package cn.cloudwalk.utils;

import android.util.Log;

/** Stand-in for the CloudWalk SDK's logger. */
public class LogUtils {

    public static String makeLogTag(String name) {
        return name;
    }

    public static void LOGI(String tag, String message) {
        Log.i(tag, message);
    }

    public static void LOGE(String tag, String message) {
        Log.e(tag, message);
    }
}
