/*
 * Holds the integer ID of the only font resource, zcool_qingke.
 */
package com.zenrifen.chuangye;

/** Font resources */
public final class R$font {
    private R$font() {}
    public static int zcool_qingke = 0x7f090000;
}
