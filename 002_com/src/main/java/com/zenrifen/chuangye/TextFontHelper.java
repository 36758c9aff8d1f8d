package com.zenrifen.chuangye;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Text defaults for a freshly set content view or dialog: every TextView under the root drops the
 * extra font padding, so text lines up with the layout's own spacing.
 */
public abstract class TextFontHelper {

    /** A null root is ignored. */
    public static void applyTextLayoutDefaults(View root) {
        if (root instanceof TextView) {
            ((TextView) root).setIncludeFontPadding(false);
        } else if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTextLayoutDefaults(group.getChildAt(i));
            }
        }
    }
}
