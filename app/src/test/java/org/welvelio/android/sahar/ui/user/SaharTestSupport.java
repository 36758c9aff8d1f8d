package org.welvelio.android.sahar.ui.user;

import android.app.Activity;
import android.widget.TextView;

/** Types into the sahar screens (waiting and tapping: HomeTestSupport). */
final class SaharTestSupport {
    private SaharTestSupport() {}

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
