/*
 * Adapts a view click to the static CodeFragment.applyTagState, holding state fixed at
 * construction: the fragment, a selectable flag, the raw key set, a tag string, a label view, a
 * value array and a raw item list.
 */
package com.zenrifen.chuangye;

import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.Set;

// Forwards the click together with the captured state to CodeFragment.applyTagState.
public final class FragmentClickHandler implements View.OnClickListener {
    public final CodeFragment fragment;
    public final boolean selectable;
    public final Set keys;
    public final String tag;
    public final TextView label;
    public final String[] values;
    public final List items;

    public FragmentClickHandler(CodeFragment fragment, boolean selectable, Set keys, String tag, TextView label, String[] values, List items) {
        this.fragment = fragment;
        this.selectable = selectable;
        this.keys = keys;
        this.tag = tag;
        this.label = label;
        this.values = values;
        this.items = items;
    }

    @Override
    public final void onClick(View v) {
        // The clicked view is passed last, after the captured state, in the order applyTagState
        // takes its arguments.
        CodeFragment.applyTagState(fragment, selectable, keys, tag, label, values, items, v);
    }
}
