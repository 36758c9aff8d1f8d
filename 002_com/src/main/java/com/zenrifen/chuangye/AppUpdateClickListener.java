/*
 * Forwards a click on an update view to AppUpdateHelper.startDownload, passing the version, dialog
 * and activity captured at construction, a null fourth argument and the clicked view.
 */
package com.zenrifen.chuangye;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.zenrifen.chuangye.net.model.AppVersion;

public final class AppUpdateClickListener implements View.OnClickListener {
  public final AppVersion appVersion;
  public final Dialog dialog;
  public final Activity activity;

  public AppUpdateClickListener(
      AppVersion appVersion,
      Dialog dialog,
      Activity activity,
      AppUpdateHelper.UpdateDoneCallback ignored) {
    this.appVersion = appVersion;
    this.dialog = dialog;
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    AppUpdateHelper.startDownload(appVersion, dialog, activity, null, v);
  }
}
