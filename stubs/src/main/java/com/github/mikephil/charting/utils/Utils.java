package com.github.mikephil.charting.utils;

/**
 * Stand-in for MPAndroidChart (com.github.PhilJay, JitPack only, not served): a line chart that draws
 * its data sets as polylines scaled to the view, with the settings the program uses.
 */
public abstract class Utils {

    public static int getSDKInt() {
        return android.os.Build.VERSION.SDK_INT;
    }
}
