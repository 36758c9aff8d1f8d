package com.tt.miniapphost.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tt.miniapphost.HostEnvironment;

/** Stand-in for the host's screen helpers (sizes, title bar padding, page animations). */
public final class ScreenUtils {
    private ScreenUtils() {}

    public static float dip2Px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float toPixel(Context context, float dp) { return dip2Px(context, dp); }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context, boolean ignored) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Keeps the title bar below the status bar. */
    public static void adjustTitleBar(Activity activity, View titleBar) {
        if (titleBar != null) {
            titleBar.setPadding(titleBar.getPaddingLeft(), getStatusBarHeight(activity, false),
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
    }

    public static void applyTitleBarPadding(Activity activity, View titleBar) { adjustTitleBar(activity, titleBar); }

    public static void setViewVisibility(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }

    public static void setScreenOrientation(Activity activity, int orientation) {
        activity.setRequestedOrientation(orientation);
    }

    public static String getString(int resId) { return HostEnvironment.get().getContext().getString(resId); }

    public static int getExitAnimRes() { return android.R.anim.slide_out_right; }
    public static int getExitAnimation() { return android.R.anim.slide_out_right; }
    public static int getSlideOutAnimation() { return android.R.anim.slide_out_right; }
}
