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
        private final AppUpdateHelper.UpdateDoneCallback listener;

        public AppVersionClickListener(Activity activity, AppVersion version, Dialog dialog, AppUpdateHelper.UpdateDoneCallback listener) {
            this.activity = activity;
            this.version = version;
            this.dialog = dialog;
            this.listener = listener;
        }

        @Override
        public final void onClick(View v) {
            // Each tap passes the same four captured objects,
            // so each instance is tied to one dialog and one version.
            AppUpdateHelper.skipVersion(activity, version, dialog, listener, v);
        }
    }
