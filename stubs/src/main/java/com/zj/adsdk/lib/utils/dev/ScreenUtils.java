package com.zj.adsdk.lib.utils.dev;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Stand-in for the ZJ ad SDK library's screen helper (not served by any registry): the display's
 * real size in pixels and dp to px with the system density.
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenRealWidth(Context context) {
        return realMetrics(context).widthPixels;
    }

    public static int getScreenRealHeight(Context context) {
        return realMetrics(context).heightPixels;
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    private static DisplayMetrics realMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }
}
