/*
 * Forwards a click to the static DemandPublishActivity.onKindSelected. It passes along the
 * activity, the four kind option views, the bounty input and the clicked view unchanged, and holds
 * no other state.
 */
package com.zenrifen.chuangye;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public final class DemandPublishClickListener implements View.OnClickListener {
    public final DemandPublishActivity activity;
    public final TextView kindPaw;
    public final TextView kindApp;
    public final TextView kindAdmin;
    public final TextView kindMini;
    public final EditText bountyInput;

    /**
     * Because the handler receives the clicked view, one instance can serve all four kind options.
     */
    public DemandPublishClickListener(
            DemandPublishActivity activity,
            TextView kindPaw,
            TextView kindApp,
            TextView kindAdmin,
            TextView kindMini,
            EditText bountyInput) {
        this.activity = activity;
        this.kindPaw = kindPaw;
        this.kindApp = kindApp;
        this.kindAdmin = kindAdmin;
        this.kindMini = kindMini;
        this.bountyInput = bountyInput;
    }

    @Override
    public final void onClick(View view) {
        DemandPublishActivity.onKindSelected(activity, kindPaw, kindApp, kindAdmin, kindMini,
                bountyInput, view);
    }
}
