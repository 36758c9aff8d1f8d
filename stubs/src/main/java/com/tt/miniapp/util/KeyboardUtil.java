package com.tt.miniapp.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Stand-in for the runtime's keyboard helper. */
public final class KeyboardUtil {
    private KeyboardUtil() {}

    public static void hideSoftKeyboard(View view, Context context) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
