package com.tt.miniapp.manager;

import android.app.Activity;

/** Stand-in for the runtime's activity stack; the plain host keeps none, so no activity is known as top. */
public final class ActivityStackManager {
    private ActivityStackManager() {}

    public static Activity getTopActivity() { return null; }
}
