package com.tt.miniapp;

import android.app.Activity;

/** Stand-in for the runtime's swipe-back helper; the plain host keeps the settings and draws no swipe. */
public class SwipeHelper {
    private boolean swipeEnabled;
    private boolean fullScreen;

    public SwipeHelper(Activity activity, Builder builder) {}

    public void setSwipeEnabled(boolean enabled) { swipeEnabled = enabled; }

    public void setFullScreen(boolean fullScreen) { this.fullScreen = fullScreen; }

    public static class Builder {
        public Builder setEdgeEnabled(boolean enabled) { return this; }
    }
}
