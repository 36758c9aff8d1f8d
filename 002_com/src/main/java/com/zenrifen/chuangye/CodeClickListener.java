package com.zenrifen.chuangye;

import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/** 点击时交给 CodeFragment.applyStepPanels 处理。 */
public final class CodeClickListener implements View.OnClickListener {
    /**
     * Arguments are fixed at construction, and the clicked view is passed last on each click.
     */
    public final CodeFragment fragment;
    public final String code;
    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;
    public final List items;

    public CodeClickListener(CodeFragment fragment, String code,
                             LinearLayout leftLayout, LinearLayout rightLayout, List items) {
        this.fragment = fragment;
        this.code = code;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.items = items;
    }

    @Override
    public final void onClick(View v) {
        CodeFragment.applyStepPanels(fragment, code, leftLayout, rightLayout, items, v);
    }
}
