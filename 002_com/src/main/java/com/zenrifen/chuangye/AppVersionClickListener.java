/*
 * Handles a button tap by passing the activity, version and dialog captured at construction to
 * AppUpdateDialogs.onSkipClick.
 */
package com.zenrifen.chuangye;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.zenrifen.chuangye.net.model.AppVersion;

public final class AppVersionClickListener implements View.OnClickListener {
        private final Activity activity;
        private final AppVersion version;
        private final Dialog dialog;

        public AppVersionClickListener(Activity activity, AppVersion version, Dialog dialog, AppUpdateHelper.UpdateDoneCallback listener) {
            this.activity = activity;
            this.version = version;
            this.dialog = dialog;
        }

        @Override
        public final void onClick(View v) {
            // Each tap passes the same three captured objects, with null as the fourth argument,
            // so each instance is tied to one dialog and one version.
            AppUpdateHelper.skipVersion(activity, version, dialog, null, v);
        }
    }
