package com.zenrifen.chuangye;

import androidx.fragment.app.Fragment;

/**
 * 从页面里下载并安装 APK（社区应用的安装包）；下载本身见 ApkDownloader。
 */
public abstract class AppUpdater {

    /** 页面已离开时不下载。 */
    public static void downloadFromFragment(Fragment fragment, String url, String name) {
        if (fragment == null || !fragment.isAdded()) return;
        ApkDownloader.downloadAndInstall(fragment.requireActivity(), url, name, null);
    }
}
