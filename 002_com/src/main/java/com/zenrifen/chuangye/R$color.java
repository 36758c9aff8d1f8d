/*
 * Holds the integer IDs of the app's color resources, one public static int per color, so callers
 * pass a field such as white to resource lookups instead of a literal number. The private
 * constructor keeps the class from being instantiated, so it serves only as a namespace. The
 * fields are not final, so an assignment at runtime would change the ID every later reader sees.
 */
package com.zenrifen.chuangye;

/** Color resources */
public final class R$color {
    private R$color() {}
    /**
     * The fields are listed alphabetically, and their IDs rise in the same order from here to
     * white. The appeyes_ names form one palette with plain and _soft variants of several hues.
     */
    public static int appeyes_accent = 0x7f060021;
    public static int appeyes_bg_dark = 0x7f060022;
    public static int appeyes_bg_page = 0x7f060023;
    public static int appeyes_card = 0x7f060024;
    public static int appeyes_card_border = 0x7f060025;
    public static int appeyes_danger = 0x7f060026;
    public static int appeyes_gold = 0x7f060027;
    public static int appeyes_gold_soft = 0x7f060028;
    public static int appeyes_gradient_end = 0x7f060029;
    public static int appeyes_gradient_start = 0x7f06002a;
    public static int appeyes_primary = 0x7f06002b;
    public static int appeyes_primary_pressed = 0x7f06002c;
    public static int appeyes_primary_soft = 0x7f06002d;
    public static int appeyes_rose = 0x7f06002e;
    public static int appeyes_rose_soft = 0x7f06002f;
    public static int appeyes_selected_bg = 0x7f060030;
    public static int appeyes_shared = 0x7f060031;
    public static int appeyes_slate_soft = 0x7f060032;
    public static int appeyes_success = 0x7f060033;
    public static int appeyes_teal = 0x7f060034;
    public static int appeyes_teal_soft = 0x7f060035;
    public static int appeyes_text_main = 0x7f060036;
    public static int appeyes_text_secondary = 0x7f060037;
    public static int appeyes_text_tertiary = 0x7f060038;
    public static int appeyes_violet = 0x7f060039;
    public static int appeyes_violet_soft = 0x7f06003a;
    public static int black = 0x7f060049;
    public static int bnv_text_color = 0x7f06004a;
    public static int btn_buy_bg = 0x7f060060;
    public static int btn_dark_bg = 0x7f060061;
    /**
     * Gradient-style colors come as separate _start and _end fields, so code that needs both ends
     * must read two IDs.
     */
    public static int btn_dark_end = 0x7f060062;
    public static int btn_dark_start = 0x7f060063;
    public static int game_accent_blue = 0x7f0600e6;
    public static int game_accent_gold_end = 0x7f0600e7;
    public static int game_accent_gold_start = 0x7f0600e8;
    public static int game_bg_light = 0x7f0600e9;
    public static int game_gold = 0x7f0600ea;
    public static int game_red_packet = 0x7f0600eb;
    public static int game_text_dark = 0x7f0600ec;
    public static int highlight_text = 0x7f0600ed;
    public static int home_accent = 0x7f0600f0;
    public static int ic_launcher_bg = 0x7f0600f1;
    /**
     * The nav_item_color, selector_text_color and bnv_text_color entries are color IDs like the
     * rest; nothing here says whether a resource is a single color or a state list.
     */
    public static int nav_item_color = 0x7f060394;
    public static int selector_text_color = 0x7f0603d7;
    public static int ui_bg_page = 0x7f0603e3;
    public static int ui_text_main = 0x7f0603e4;
    public static int ui_text_sub = 0x7f0603e5;
    public static int white = 0x7f0603eb;
}
