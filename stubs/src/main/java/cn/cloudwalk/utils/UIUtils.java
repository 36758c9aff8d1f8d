package cn.cloudwalk.utils;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/** Stand-in for the CloudWalk SDK's UI helper. */
public class UIUtils {

    /** Height of the navigation bar: the display's real height less the height apps may use. */
    public static int getBottomHeight(WindowManager windowManager) {
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(usable);
        return real.heightPixels - usable.heightPixels;
    }
}
