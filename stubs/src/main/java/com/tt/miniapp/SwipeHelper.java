package com.tt.miniapp;

import android.app.Activity;

/** Stand-in for the runtime's swipe-back helper; the plain host draws no swipe. */
public class SwipeHelper {
    public SwipeHelper(Activity activity, Builder builder) {}

    public void setSwipeEnabled(boolean enabled) {}

    public void setFullScreen(boolean fullScreen) {}

    public static class Builder {
        public Builder setEdgeEnabled(boolean enabled) { return this; }
    }
}
