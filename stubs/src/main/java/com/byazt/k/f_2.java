package com.byazt.k;

import android.util.Log;

/**
 * Stand-in for the live SDK's error reporter: logs the throwable.
 */
public final class f_2 {

    private f_2() {
    }

    public static void a(Throwable throwable) {
        Log.w("live", "reported", throwable);
    }
}
