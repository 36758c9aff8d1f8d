package com.tt.miniapp;

import android.view.Window;
import android.view.WindowManager;

/** Stand-in for the runtime's window helper: keeps the screen on while a page loads. */
public final class WindowUtils {
    private WindowUtils() {}

    public static void updateWindow(Window window, boolean loading) {
        if (loading) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
