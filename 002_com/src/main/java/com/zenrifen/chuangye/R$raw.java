/*
 * Holds the integer IDs of six raw resources, named in gacha_, pig_ and pond_ groups, as static
 * fields. The private constructor blocks instances.
 */
package com.zenrifen.chuangye;

/** Raw resources */
public final class R$raw {
    private R$raw() {}
    public static int gacha_bgm = 0x7f120000;
    public static int gacha_spin = 0x7f120001;
    public static int pig_bg = 0x7f120003;
    public static int pig_bump = 0x7f120004;
    public static int pig_merge = 0x7f120005;
    public static int pond_bgm = 0x7f120006;
}
