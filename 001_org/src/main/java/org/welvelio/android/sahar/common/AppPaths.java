package org.welvelio.android.sahar.common;

import android.os.Environment;

import java.io.File;

import cc.velledex.android.basicuse.config.AppConfig;

/**
 * 服务器地址(来自设置, 见 AppConfig)和本地存储目录。
 */
public class AppPaths {

    /** 接口服务器地址, 以'/'结尾; 安装包等相对路径接在后面 */
    public static final String baseUrl = AppConfig.getInstance().load().getBaseUrl();
    public static final String SERVER_URL = baseUrl;

    /** 本地文件目录, 以'/'结尾 */
    public static final String BASE_DIR = Environment.getExternalStorageDirectory() + File.separator + "sahar" + File.separator;
    public static final String BASE_PATH = BASE_DIR;
}
