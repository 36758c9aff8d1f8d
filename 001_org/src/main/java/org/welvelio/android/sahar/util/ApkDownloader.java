package org.welvelio.android.sahar.util;

import android.app.Activity;

import java.io.File;

/**
 * 下载新版本 APK 并拉起安装（与 chuangye 的 ApkDownloader 相同，保存的文件名取 destPath 的名字）。
 */
public class ApkDownloader {

    public void download(Activity activity, String url, String destPath) {
        String name = new File(destPath).getName().replace(".apk", "");
        com.zenrifen.chuangye.ApkDownloader.downloadAndInstall(activity, url, name, null);
    }
}
