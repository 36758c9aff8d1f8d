package com.tt.miniapp.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for the runtime's preferences helper. */
public final class SharedPrefsUtil {
    private SharedPrefsUtil() {}

    public static SharedPreferences getPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
