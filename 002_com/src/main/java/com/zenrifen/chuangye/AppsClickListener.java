package com.zenrifen.chuangye;

import android.view.View;

/**
 * Forwards the constructor arguments and the clicked view to AppsFragment.showStylePickerFor. The
 * arrays are held by reference, so later writes to checkedStates are what the picker receives.
 */
public final class AppsClickListener implements android.view.View.OnClickListener {
    public final AppsFragment fragment;
    public final String[] labels;
    public final String[] ids;
    public final boolean[] checkedStates;
    public final Runnable onDone;

    public AppsClickListener(AppsFragment fragment, String[] labels, String[] ids, boolean[] checkedStates, Runnable onDone) {
        this.fragment = fragment;
        this.labels = labels;
        this.ids = ids;
        this.checkedStates = checkedStates;
        this.onDone = onDone;
    }

    @Override
    public final void onClick(View v) {
        AppsFragment.showStylePickerFor(fragment, labels, ids, checkedStates, onDone, v);
    }
}
