package com.bytedance.bdp.bdpplatform.e;

import android.app.Activity;

/**
 * Stand-in for the mini-game platform's process control: no game engine runs here; the schema of
 * the game "opened" and whether an empty game process was preloaded are kept.
 */
public final class a_2 {
    public static String runningSchema;
    public static boolean preloaded;

    private a_2() {
    }

    /** exits the game process */
    public static void c() {
        runningSchema = null;
        preloaded = false;
    }

    /** opens a game by its schema */
    public static void d(Activity activity, String schema) {
        runningSchema = schema;
    }

    /** preloads an empty game process */
    public static void e() {
        preloaded = true;
    }
}
