/*
 * Holds the integer IDs of the two menu resources, bottom_nav and code_menu.
 */
package com.zenrifen.chuangye;

/** Menu resources */
public final class R$menu {
    private R$menu() {}
    public static int bottom_nav = 0x7f0f0000;
    public static int code_menu = 0x7f0f0001;
}
