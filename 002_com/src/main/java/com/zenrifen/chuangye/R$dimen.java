/*
 * Holds the integer IDs of four dimension resources, two nav_ and two page_ values, as static
 * fields; the class has no instances.
 */
package com.zenrifen.chuangye;

/** Dimension resources */
public final class R$dimen {
    private R$dimen() {}
    public static int nav_gesture = 0x7f070482;
    public static int nav_safe = 0x7f070483;
    public static int page_margin = 0x7f070493;
    public static int page_offset = 0x7f070494;
}
