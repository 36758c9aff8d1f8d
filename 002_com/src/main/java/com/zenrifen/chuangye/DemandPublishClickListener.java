package com.zenrifen.chuangye;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Forwards clicks to DemandPublishActivity.onKindSelected with the four text views and the input
 * field fixed at construction. The clicked view is passed last.
 */
public final class DemandPublishClickListener implements View.OnClickListener {
    public final DemandPublishActivity activity;
    public final TextView firstTextView;
    public final TextView secondTextView;
    public final TextView thirdTextView;
    public final TextView fourthTextView;
    public final EditText inputField;

    public DemandPublishClickListener(
            DemandPublishActivity activity,
            TextView firstTextView,
            TextView secondTextView,
            TextView thirdTextView,
            TextView fourthTextView,
            EditText inputField) {
        this.activity = activity;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
        this.inputField = inputField;
    }

    @Override
    public final void onClick(View view) {
        DemandPublishActivity.onKindSelected(activity, firstTextView, secondTextView, thirdTextView, fourthTextView,
                inputField, view);
    }
}
