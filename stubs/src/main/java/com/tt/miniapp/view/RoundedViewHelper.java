package com.tt.miniapp.view;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Stand-in for the runtime's round-corner helper: clips the view to a rounded outline. */
public final class RoundedViewHelper {
    private RoundedViewHelper() {}

    public static void setCornerRadius(View view, final int radius) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(radius > 0);
    }
}
