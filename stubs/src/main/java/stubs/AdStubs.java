package stubs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shared plumbing of the ad SDK stand-ins (Pangle, the ZJ core): a short load delay on the main
 * thread, a plain placeholder view marked as an ad, and the setting that makes loads fail.
 * Setting: system property {@code stubs.ads.fail}, a comma list of "pangle" and/or "zj".
 */
public final class AdStubs {
    public static final long LOAD_MILLIS = 300;
    public static final long SHOW_MILLIS = 1500;
    public static final int FAIL_CODE = 40000;
    public static final String FAIL_MESSAGE = "广告加载失败";

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private AdStubs() {}

    /** True when the setting makes this SDK's loads fail. */
    public static boolean fails(String sdk) {
        return ("," + System.getProperty("stubs.ads.fail", "") + ",").contains("," + sdk + ",");
    }

    public static void later(Runnable task, long delayMillis) {
        HANDLER.postDelayed(task, delayMillis);
    }

    /** A grey box that says it is an ad (content description "ad"). */
    public static TextView placeholder(Context context, String label) {
        TextView view = new TextView(context);
        view.setText("广告 · " + label);
        view.setContentDescription("ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.LTGRAY);
        return view;
    }

    /** Lays a full-screen placeholder over the activity's content; it stands for the ad's own screen. */
    public static View overlay(Activity activity, String label) {
        View view = placeholder(activity, label);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
