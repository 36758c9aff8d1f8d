package org.welvelio.android.sahar.common;

import com.zenrifen.chuangye.AppUtils;

import org.welvelio.android.sahar.MyApplication;

/**
 * 本应用的版本。
 */
public class AppInfo {

    public static String getVersionName() {
        return AppUtils.getVersionName(MyApplication.getAppContext());
    }

    public static String getAppVersion() {
        return getVersionName();
    }
}
