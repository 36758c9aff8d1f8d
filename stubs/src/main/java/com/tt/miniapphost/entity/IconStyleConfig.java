package com.tt.miniapphost.entity;

/** Stand-in for the host's icon style: icons are drawn with corners of a quarter of their size. */
public final class IconStyleConfig {
    private static final IconStyleConfig INSTANCE = new IconStyleConfig();

    public static IconStyleConfig getInstance() { return INSTANCE; }

    public float getIconRadiusRatio() { return 0.25f; }
}
