/*
 * Click listener that holds a fragment, a kind string, two layouts and a list. On each click it
 * forwards all of them, plus the clicked view, to the static CodeFragment.toggleStepDetail, so the
 * toggling logic lives in the fragment.
 */
package com.zenrifen.chuangye;

import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/** 点击时交给 CodeFragment.toggleStepDetail 处理。 */
public final class CodeClickListener implements View.OnClickListener {
    public final CodeFragment fragment;
    public final String kind;
    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;
    /**
     * This class passes the list through unchanged and never reads it.
     */
    public final List images;

    public CodeClickListener(CodeFragment fragment, String kind,
                             LinearLayout leftLayout, LinearLayout rightLayout, List images) {
        this.fragment = fragment;
        this.kind = kind;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.images = images;
    }

    @Override
    public final void onClick(View v) {
        CodeFragment.toggleStepDetail(fragment, kind, leftLayout, rightLayout, images, v);
    }
}
