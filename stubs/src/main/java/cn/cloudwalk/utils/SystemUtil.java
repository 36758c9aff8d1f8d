package cn.cloudwalk.utils;

import android.os.Build;

/** Stand-in for the CloudWalk SDK's system info helper. */
public class SystemUtil {

    public static String getSystemModel() {
        return Build.MODEL;
    }
}
