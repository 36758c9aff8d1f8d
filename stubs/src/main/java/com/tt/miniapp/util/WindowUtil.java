package com.tt.miniapp.util;

import android.app.Activity;
import android.view.WindowManager;

/** Stand-in for the runtime's game window set-up: the screen stays on. */
public final class WindowUtil {
    private WindowUtil() {}

    public static void setupGameWindow(Activity activity) { activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); }
}
