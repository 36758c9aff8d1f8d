package com.tencent.smtt.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Tencent X5 browser kernel SDK (not served): the system WebView is the kernel, so
 * the settings are only kept.
 */
public class QbSdk {

    private static final Map<String, Object> SETTINGS = new HashMap<>();

    public static void initTbsSettings(Map<String, Object> settings) {
        SETTINGS.putAll(settings);
    }
}
