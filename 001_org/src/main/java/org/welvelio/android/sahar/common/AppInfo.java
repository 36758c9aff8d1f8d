package org.welvelio.android.sahar.common;

import android.content.pm.PackageManager;

import org.welvelio.android.sahar.MyApplication;

/**
 * 本应用的版本。
 */
public class AppInfo {

    public static String getVersionName() {
        try {
            String name = MyApplication.getAppContext().getPackageManager()
                    .getPackageInfo(MyApplication.getAppContext().getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppVersion() {
        return getVersionName();
    }
}
