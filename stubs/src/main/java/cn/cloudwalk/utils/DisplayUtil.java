package cn.cloudwalk.utils;

import android.content.Context;

/** Stand-in for the CloudWalk SDK's display helper. */
public class DisplayUtil {

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
