/*
 * Holds the integer IDs of the app's style and theme resources, one public static int per style,
 * listed alphabetically with values rising in the same order. The private constructor prevents
 * instances. The fields are not final, so they could be reassigned at runtime, and any reader
 * after that would see the new value.
 */
package com.zenrifen.chuangye;

/** Style resources */
public final class R$style {
    private R$style() {}
    /**
     * AppEyes_ fields cover dialog and navigation styles, while the Theme_ fields further down
     * cover whole-screen themes.
     */
    public static int AppEyes_DialogField = 0x7f14000b;
    public static int AppEyes_DialogSection = 0x7f14000c;
    public static int AppEyes_NavIndicator = 0x7f14000d;
    public static int AppEyes_NavIndicatorShape = 0x7f14000e;
    public static int AppEyes_NavTextActive = 0x7f14000f;
    public static int AppEyes_NavTextInactive = 0x7f140010;
    public static int Base_Theme_Chuangye = 0x7f140061;
    public static int BottomNavTextStyle = 0x7f140127;
    public static int CircleImageStyle = 0x7f14012c;
    public static int CustomDotTabLayout = 0x7f14012d;
    public static int PawWindowAnim = 0x7f14015d;
    public static int SettingsRowContainer = 0x7f14017f;
    public static int SettingsTitleText = 0x7f140180;
    public static int SettingsValueText = 0x7f140181;
    public static int StatCol = 0x7f1401c0;
    public static int StatLabel = 0x7f1401c1;
    public static int StatNum = 0x7f1401c2;
    public static int Theme_Chuangye = 0x7f140257;
    public static int Theme_DemoFrame = 0x7f140258;
    public static int Theme_Launch = 0x7f14025f;
    public static int Theme_Paw_Page = 0x7f1402aa;
    public static int Widget_Chuangye_TextView = 0x7f140364;
}
