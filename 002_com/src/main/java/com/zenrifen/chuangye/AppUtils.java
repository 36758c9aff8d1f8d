package com.zenrifen.chuangye;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * 本机安装的版本信息。
 */
public abstract class AppUtils {

    /** 读取失败时返回 0。 */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** 读取失败时返回 ""。 */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
