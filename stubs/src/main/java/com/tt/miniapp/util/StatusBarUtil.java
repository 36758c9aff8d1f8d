package com.tt.miniapp.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/** Stand-in for the runtime's status bar helper of game windows: a translucent status bar is made opaque. */
public final class StatusBarUtil {
    private StatusBarUtil() {}

    public static boolean needAdjustWindow(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
    }

    public static void adjustWindow(Window window) { window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); }
}
