/*
 * Adapts a TextView editor-action callback to a static CodeFragment method. The fragment and four
 * views are captured at construction, so the listener carries no logic of its own.
 */
package com.zenrifen.chuangye;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

// Forwards the editor action together with the captured views to CodeFragment.onEnterKey.
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final CodeFragment fragment;
    public final LinearLayout layout;
    public final TextView titleView;
    public final TextView hintView;
    public final EditText inputField;

    public EditorActionHandler(CodeFragment fragment, LinearLayout layout, TextView titleView, TextView hintView, EditText inputField) {
        this.fragment = fragment;
        this.layout = layout;
        this.titleView = titleView;
        this.hintView = hintView;
        this.inputField = inputField;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns CodeFragment's boolean unchanged; by the listener contract, true tells the
        // TextView the action was consumed.
        return CodeFragment.onEnterKey(fragment, layout, titleView, hintView, inputField, v, actionId, event);
    }
}
