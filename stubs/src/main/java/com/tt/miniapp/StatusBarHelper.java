package com.tt.miniapp;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Stand-in for the runtime's status bar helper: tint colour, visibility, dark icons, immersive mode. */
public class StatusBarHelper {
    private final Window window;
    private final Config config;

    public StatusBarHelper(Activity activity, Config config) {
        window = activity.getWindow();
        this.config = config;
        window.getDecorView().setFitsSystemWindows(config.fitsSystemWindows);
    }

    public void setTintEnabled(boolean enabled) { setEnabled(enabled); }

    public void setEnabled(boolean enabled) {
        if (enabled && Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(config.tintColor);
        }
    }

    public void setStatusBarVisible(boolean visible) {
        if (visible) window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void setUseDarkResource(boolean dark) { setLightStatusBar(dark); }

    public void setLightStatusBar(boolean light) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public void setImmersive(boolean immersive) {
        View decor = window.getDecorView();
        int layout = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decor.setSystemUiVisibility(immersive ? decor.getSystemUiVisibility() | layout : decor.getSystemUiVisibility() & ~layout);
    }

    public static class Config {
        int tintColor = Color.WHITE;
        boolean fitsSystemWindows;

        public Config setFitsSystemWindows(boolean fits) { fitsSystemWindows = fits; return this; }
    }

    /** The builder form of Config. */
    public static class Builder extends Config {
        public Builder setTintEnabled(boolean enabled) { return this; }

        public Builder setTintColor(int color) { tintColor = color; return this; }
    }
}
