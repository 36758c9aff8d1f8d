/*
 * Holds the integer IDs of the app's animation resources as public static fields, such as the
 * fade, paw and slide pairs. The private constructor keeps the class from being instantiated.
 */
package com.zenrifen.chuangye;

/** Animation resources */
public final class R$anim {
    private R$anim() {}
    public static int fade_in = 0x7f010046;
    public static int fade_out = 0x7f010047;
    public static int paw_enter = 0x7f010059;
    public static int paw_exit = 0x7f01005a;
    public static int paw_pop_enter = 0x7f01005b;
    public static int paw_pop_exit = 0x7f01005c;
    public static int slide_in_right = 0x7f010063;
    public static int slide_out_right = 0x7f010064;
}
