package com.tencent.smtt.sdk;

import java.util.Map;

/**
 * Stand-in for the Tencent X5 browser kernel SDK (not served): the system WebView is the kernel, so
 * the settings have nothing to change.
 */
public class QbSdk {

    public static void initTbsSettings(Map<String, Object> settings) {
    }
}
