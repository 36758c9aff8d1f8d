package com.tt.miniapp.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/** Stand-in for the runtime's activity helpers. */
public final class ActivityUtil {
    private ActivityUtil() {}

    public static boolean isAppForeground(Context context) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /** The mini-program's activity lives in a mini-program process; the stand-in host starts none. */
    public static boolean moveMiniAppActivityToFront(Activity activity, String appId) { return false; }

    /** Brings the host app's task forward through its launch intent. */
    public static void bringAppToFront(Activity activity) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (launch != null) {
            activity.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED));
        }
    }

    /** A relay that is its task's root leaves an empty task behind, so the task goes with it. */
    public static boolean shouldRemoveTask(Activity activity) { return activity.isTaskRoot(); }

    public static void applyImmersiveMode(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
