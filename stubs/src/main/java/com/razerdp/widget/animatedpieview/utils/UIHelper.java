package com.razerdp.widget.animatedpieview.utils;

import android.content.Context;

/**
 * Stand-in for AnimatedPieView's screen helper (com.github.razerdp, not served).
 */
public class UIHelper {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
