package com.zenrifen.chuangye;

import android.view.View;

/**
 * Forwards the constructor arguments and the clicked view to AppsFragment.showStylePickerFor. The
 * arrays are held by reference, so later writes to userPickedStyle are what the picker receives.
 */
public final class AppsClickListener implements android.view.View.OnClickListener {
    public final AppsFragment fragment;
    public final String[] styleType;
    public final String[] screenType;
    public final boolean[] userPickedStyle;
    public final Runnable onDone;

    public AppsClickListener(AppsFragment fragment, String[] styleType, String[] screenType, boolean[] userPickedStyle, Runnable onDone) {
        this.fragment = fragment;
        this.styleType = styleType;
        this.screenType = screenType;
        this.userPickedStyle = userPickedStyle;
        this.onDone = onDone;
    }

    @Override
    public final void onClick(View v) {
        AppsFragment.showStylePickerFor(fragment, styleType, screenType, userPickedStyle, onDone, v);
    }
}
