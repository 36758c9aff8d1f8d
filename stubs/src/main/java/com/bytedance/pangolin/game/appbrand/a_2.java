package com.bytedance.pangolin.game.appbrand;

import com.bytedance.bdp.bdpplatform.so.InstallStatusCallback;

/**
 * Stand-in for the game engine's native library (.so) loader: the engine can't be had, so the
 * library is delivered separately (b) and is installed once a download was asked for (a); c tells
 * whether it is installed.
 */
public final class a_2 {
    private static boolean installed;

    private a_2() {
    }

    public static synchronized void a(InstallStatusCallback callback) {
        installed = true;
        callback.onSuccess();
    }

    public static boolean b() {
        return true;
    }

    public static synchronized boolean c() {
        return installed;
    }
}
