package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/**
 * Stand-in for Matisse's media types (com.zhihu.android:matisse, not served).
 */
public enum MimeType {
    JPEG, PNG, GIF, BMP, WEBP, MP4;

    public static Set<MimeType> allOf() {
        return EnumSet.allOf(MimeType.class);
    }
}
