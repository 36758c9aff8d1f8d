package com.icbc.bas.face.utils;

import java.io.File;

/**
 * 检查设备是否被 root: 系统目录中存在 su 即视为已 root
 */
public class RootUtil {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/system/sbin/su", "/su/bin/su"};

    public static boolean isDeviceRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
