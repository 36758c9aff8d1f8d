/*
 * Decides whether the device looks like a particular vendor ROM by searching lowercased build
 * properties and the app's install and data paths for fixed keywords. isCustomRom tries the path
 * check first, falls back to build info, and stores the answer in a static field, so later calls
 * skip both scans for the life of the process.
 */
package com.zenrifen.chuangye;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

/** 检测是否为卓易系 ROM（机型信息或安装路径命中关键字）。 */
public abstract class LoginStateChecker {
    public static Boolean cachedResult;

    public static boolean matchesBuildInfo() {
        // All seven fields are joined with spaces and lowercased, so a keyword can match in any
        // field regardless of case; a null field appears as the text "null".
        String t = (Build.DISPLAY + " " + Build.FINGERPRINT + " " + Build.HOST + " "
                + Build.MANUFACTURER + " " + Build.BRAND + " " + Build.MODEL + " " + Build.HARDWARE)
                .toLowerCase();
        return t.contains("zhuoyi") || t.contains("卓易") || t.contains("easyabroad");
    }

    public static boolean matchesInstallPath(Context ctx) {
        if (ctx == null) return false;
        ApplicationInfo ai = ctx.getApplicationInfo();
        StringBuilder sb = new StringBuilder();
        sb.append(ai.sourceDir == null ? "" : ai.sourceDir).append(' ');
        sb.append(ai.nativeLibraryDir == null ? "" : ai.nativeLibraryDir).append(' ');
        sb.append(ctx.getFilesDir().getAbsolutePath());
        String p = sb.toString().toLowerCase();
        return p.contains("zhuoyi") || p.contains("/droi/")
                || p.contains("freeme") || p.contains("easyabroad") || p.contains("easy.abroad");
    }

    /** 安装路径或机型命中即返回 true，结果缓存。 */
    public static boolean isCustomRom(Context ctx) {
        // Once set, the cached value is returned for any context; if the first call gets a null
        // context, only build info decides, and that answer is still cached.
        if (cachedResult != null) return cachedResult;
        boolean ok = matchesInstallPath(ctx) || matchesBuildInfo();
        cachedResult = ok;
        return ok;
    }
}
