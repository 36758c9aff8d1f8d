package com.zj.adsdk.lib.utils;

/**
 * Stand-in for the ZJ ad SDK library's text helper (not served by any registry).
 */
public final class TextUtil {
    private TextUtil() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
