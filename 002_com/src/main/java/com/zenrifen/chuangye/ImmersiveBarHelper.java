/*
 * Makes activity windows draw edge to edge behind transparent status and navigation bars, then
 * pads views so content clears the bars. setupImmersiveBars sets the window flags and the icon
 * shade through both the compat controller and the legacy system UI flags. It then posts
 * applyContentInsets, which adds a bottom inset listener to the content view except in three
 * activity types. The listener helpers save a view's starting padding and tag the view so they
 * attach once. Each insets pass rebuilds the padding from those saved values, so padding does not
 * grow across passes. Nav bar height comes from the insets, with dimension resources as fallback
 * and cap.
 */
package com.zenrifen.chuangye;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public abstract class ImmersiveBarHelper {
    public static void setupImmersiveBars(Activity activity, boolean isLightStatus) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Lets content extend under the system bars; the inset listeners add the needed padding
        // back.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        window.setBackgroundDrawableResource(R.color.appeyes_bg_page);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Q and later this stops the system drawing a contrast scrim behind the transparent
            // bars.
            window.setStatusBarContrastEnforced(false);
            window.setNavigationBarContrastEnforced(false);
        }
        View decorView = window.getDecorView();
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, decorView);
        if (controller != null) {
            controller.setAppearanceLightStatusBars(isLightStatus);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                controller.setAppearanceLightNavigationBars(isLightStatus);
            }
        }
        // The legacy flags are set next to the controller calls. Each light flag is added or
        // cleared to match isLightStatus, so a dark call undoes an earlier light one.
        int flags = decorView.getSystemUiVisibility();
        int vis = flags | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        if (isLightStatus) {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (isLightStatus) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
        }
        decorView.setSystemUiVisibility(vis);
        // Runs in a later main-loop message, after this setup has returned.
        decorView.post(() -> applyContentInsets(activity));
    }

    public static void applyDarkBars(Activity activity) {
        setupImmersiveBars(activity, false);
    }

    public static void applyLightBars(Activity activity) {
        setupImmersiveBars(activity, true);
    }

    public static int getNavBarHeight(View anchor) {
        if (anchor == null) {
            return 0;
        }
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(anchor);
        // With no root insets available, the nav_safe dimension is returned.
        return insets != null ? ImmersiveBarHelper.computeNavBarHeight(anchor, insets) : ImmersiveBarHelper.getFallbackNavHeight(anchor);
    }

    public static int computeNavBarHeight(View anchor, WindowInsetsCompat insets) {
        int fallback = anchor == null ? 0 : ImmersiveBarHelper.getFallbackNavHeight(anchor);
        if (insets == null) {
            return fallback;
        }
        int nav = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
        int tappable = insets.getInsets(WindowInsetsCompat.Type.tappableElement()).bottom;
        // A positive tappable bottom inset means tappable navigation elements are present, so the
        // larger of the two values is used uncapped.
        if (tappable > 0) {
            return Math.max(nav, tappable);
        }
        // Otherwise a positive nav inset is capped at nav_gesture: nav 48 with a cap of 24 gives
        // 24, while a nav inset of 0 gives the fallback.
        int gesture = anchor == null ? fallback : anchor.getResources().getDimensionPixelSize(R.dimen.nav_gesture);
        if (nav <= 0) {
            return fallback;
        }
        return Math.min(nav, gesture);
    }

    public static void applyContentInsets(Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        // These three activity types get no global bottom padding on their content view.
        boolean skipGlobalInset = activity instanceof MainActivity || activity instanceof MpSimActivity || activity instanceof SplashActivity;
        if (skipGlobalInset) {
            return;
        }
        ImmersiveBarHelper.applyBottomInsetListener(activity.findViewById(android.R.id.content));
    }

    public static WindowInsetsCompat applyBottomInsetPadding(int basePaddingBottom, int pl, int pt, int pr, View view, WindowInsetsCompat insets) {
        int contentBottomPadding;
        int navHeight = ImmersiveBarHelper.computeNavBarHeight(view, insets);
        if (view instanceof ViewGroup && ((ViewGroup)view).getChildCount() > 0) {
            contentBottomPadding = ((ViewGroup)view).getChildAt(0).getPaddingBottom();
        } else {
            contentBottomPadding = 0;
        }
        // Adds only the part of the nav height that the first child's bottom padding does not
        // already cover. With base 0 and nav 63, child padding 20 gives 43 and child padding 80
        // gives 0.
        int targetPaddingBottom = basePaddingBottom + Math.max(0, navHeight - contentBottomPadding);
        // Skips setPadding when nothing changed, avoiding a new layout request on every insets
        // pass.
        if (view.getPaddingBottom() != targetPaddingBottom) {
            view.setPadding(pl, pt, pr, targetPaddingBottom);
        }
        return insets;
    }

    public static WindowInsetsCompat applyTopInsetPadding(int pl, int pt, int pr, int pb, int heightPx, View view, WindowInsetsCompat insets) {
        Insets status = insets.getInsets(WindowInsetsCompat.Type.statusBars());
        int statusHeight = status.top;
        Insets cutoutInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout());
        int cutoutHeight = cutoutInsets.top;
        // Uses the taller of the status bar and the top cutout, so a cutout taller than the status
        // bar is still cleared.
        int topInset = cutoutHeight > statusHeight ? cutoutHeight : statusHeight;
        view.setPadding(pl, pt + topInset, pr, pb);
        // Only a fixed positive height grows by the inset. MATCH_PARENT and WRAP_CONTENT are
        // negative constants, so they are left as they are.
        if (heightPx > 0) {
            int targetHeight;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null && lp.height != (targetHeight = heightPx + topInset)) {
                lp.height = targetHeight;
                view.setLayoutParams(lp);
            }
        }
        return insets;
    }

    public static int getFallbackNavHeight(View view) {
        return view.getResources().getDimensionPixelSize(R.dimen.nav_safe);
    }

    public static void applyBottomInsetListener(View target) {
        // The tag keeps a second call from capturing already padded values as the base.
        if (target == null || target.getTag(R.id.immersive_bottom) != null) {
            return;
        }
        target.setTag(R.id.immersive_bottom, Boolean.TRUE);
        // Padding is captured once here, and every insets pass computes from these values.
        int pl = target.getPaddingLeft();
        int pt = target.getPaddingTop();
        int pr = target.getPaddingRight();
        int pb = target.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(target, (view, insets) -> ImmersiveBarHelper.applyBottomInsetPadding(pb, pl, pt, pr, view, insets));
        // Asks for an insets pass now, so padding applies without waiting for another change.
        ViewCompat.requestApplyInsets(target);
    }

    public static void applyTopInsetListener(View root) {
        if (root == null || root.getTag(R.id.immersive_padded) != null) {
            return;
        }
        root.setTag(R.id.immersive_padded, Boolean.TRUE);
        int pl = root.getPaddingLeft();
        int pt = root.getPaddingTop();
        int pr = root.getPaddingRight();
        int pb = root.getPaddingBottom();
        ViewGroup.LayoutParams lp = root.getLayoutParams();
        // The height is recorded before any padding is added; without layout params it is 0, which
        // turns off height growth.
        int heightPx = lp == null ? 0 : lp.height;
        ViewCompat.setOnApplyWindowInsetsListener(root, (view, insets) -> ImmersiveBarHelper.applyTopInsetPadding(pl, pt, pr, pb, heightPx, view, insets));
        ViewCompat.requestApplyInsets(root);
    }
}
