/*
 * Decides what happens after the server is asked for the latest Android version: nothing, a toast,
 * a dialog that blocks or can be dismissed, or a silent background download. requestUpdate sends
 * the request, UpdateCheckCallback moves the reply onto the UI thread, and handleVersionResult
 * picks the path. The dialog's buttons and cancel listener then lead to startDownload, skipVersion
 * and onDialogDismissed. The static flags checkingUpdate and updateHandled are shared by every
 * call and hold back repeated automatic checks, while manual checks always go through. The
 * caller's UpdateDoneCallback runs when the flow stops holding it back; under a forced update the
 * dialog cannot be skipped or cancelled, and runIfOptional withholds it.
 */
package com.zenrifen.chuangye;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.AppVersion;

import network.ApiService;
import app.network.RetrofitClient;

/**
 * 检查服务器版本，弹窗提示或在后台下载新 APK。
 */
public abstract class AppUpdateHelper {

    /**
     * Continuation supplied by the caller. Every method that accepts it checks for null before
     * running it.
     */
    public interface UpdateDoneCallback {
        void run();
    }

    /**
     * True from the moment a request is enqueued until its reply or failure is handled. While it
     * is set, automatic checks return at once, but a manual check still sends another request.
     */
    public static boolean checkingUpdate;
    /**
     * Set once a check reaches any decision: already latest, no link, dialog shown or background
     * download started. After that, automatic checks are skipped, and nothing in this class clears
     * it. Manual checks ignore it. A failed request leaves it unset, so the next automatic check
     * tries again.
     */
    public static boolean updateHandled;
    /**
     * The dialog currently shown, kept so that a new one can replace it. It is cleared on skip,
     * cancel or when an optional update's download starts.
     */
    public static Dialog updateDialog;

    /**
     * Starts a check with no continuation. The manual flag turns on the result toasts and bypasses
     * both guard flags.
     */
    public static void checkUpdate(Activity activity, boolean manual) {
        requestUpdate(activity, manual, null);
    }

    /**
     * 检查更新；无需请求时直接执行 {@code afterDismiss}。
     */
    public static void requestUpdate(Activity activity, boolean manual, final UpdateDoneCallback afterDismiss) {
        // Each early exit still runs afterDismiss so a caller waiting on it can continue. A null
        // or finishing activity cannot show anything.
        if (activity == null || activity.isFinishing()) {
            if (afterDismiss != null) {
                afterDismiss.run();
            }
            return;
        }
        if (checkingUpdate && !manual) {
            if (afterDismiss != null) {
                afterDismiss.run();
            }
            return;
        }
        if (!manual && updateHandled) {
            if (afterDismiss != null) {
                afterDismiss.run();
            }
            return;
        }
        // Set before the request is enqueued. It is cleared in handleVersionResult or in
        // UpdateCheckCallback.onFailure.
        checkingUpdate = true;
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.getAppVersion("Android"), new UpdateCheckCallback(activity, manual, afterDismiss));
    }

    /**
     * Runs on the UI thread through VersionResultRunnable. Example with installed versionCode 12:
     * a null version, or a server version of 12 or lower, counts as latest and clears the pending
     * record. Version 13 with an empty link only shows a toast, and only when manual. Version 13
     * with a link is saved as pending; a forced or manual check then shows the dialog, while an
     * automatic optional check downloads in the background and continues at once.
     */
    public static void handleVersionResult(
            Activity activity,
            boolean manual,
            AppVersion version,
            UpdateDoneCallback afterDismiss) {
        // Cleared first so the flag is reset even when the activity has already gone away.
        checkingUpdate = false;
        if (activity.isFinishing()) {
            if (afterDismiss != null) {
                afterDismiss.run();
            }
            return;
        }
        int current = AppUtils.getVersionCode(activity);
        if (version == null || version.getVersionCode() <= current) {
            updateHandled = true;
            AppUpdateDialogs.clearPendingUpdate(activity);
            if (manual) {
                Toast.makeText(activity, R.string.update_already_latest, Toast.LENGTH_SHORT).show();
            }
            if (afterDismiss != null) {
                afterDismiss.run();
            }
            return;
        }
        // Unlike the latest-version branch, this branch leaves any earlier pending record in
        // place.
        if (TextUtils.isEmpty(version.getDownloadLink())) {
            updateHandled = true;
            if (manual) {
                Toast.makeText(activity, R.string.update_no_link, Toast.LENGTH_SHORT).show();
            }
            if (afterDismiss != null) {
                afterDismiss.run();
            }
            return;
        }

        AppUpdateDialogs.savePendingUpdate(activity, version);
        // A manual check always gets the dialog, even for an optional update, instead of a silent
        // download.
        boolean forceOrManual = version.isForceUpdate() || manual;
        if (forceOrManual) {
            updateHandled = true;
            showUpdateDialog(activity, version, afterDismiss);
            return;
        }

        updateHandled = true;
        // The file name is "appeyes-" plus versionName, e.g. "appeyes-1.4.0" for versionName
        // 1.4.0. A null versionName gives "appeyes-null" through string concatenation.
        ApkDownloader.downloadInBackground(activity, version.getDownloadLink(), "appeyes-" + version.getVersionName(),
                version.getVersionCode());
        if (afterDismiss != null) {
            afterDismiss.run();
        }
    }

    /**
     * Completion hook for a download started from the dialog: an optional update lets the caller
     * continue, and a forced one does not run afterDismiss.
     */
    public static void runIfOptional(AppVersion version, UpdateDoneCallback afterDismiss) {
        boolean optional = !version.isForceUpdate();
        if (optional && afterDismiss != null) {
            afterDismiss.run();
        }
    }

    /**
     * Handles the update-now button. An optional dialog is dismissed and updateDialog cleared
     * before the download starts. A forced dialog stays on screen, since it cannot be cancelled.
     * dismiss() does not fire the cancel listener, so onDialogDismissed does not run and the
     * version is not marked as skipped.
     */
    public static void startDownload(
            AppVersion version,
            Dialog dialog,
            Activity activity,
            UpdateDoneCallback afterDismiss,
            View v) {
        boolean forceUpdate = version.isForceUpdate();
        if (!forceUpdate) {
            dialog.dismiss();
            updateDialog = null;
        }
        ApkDownloader.downloadAndInstall(activity, version.getDownloadLink(),
                "appeyes-" + version.getVersionName(), () -> {
                    runIfOptional(version, afterDismiss);
                });
    }

    /**
     * Handles the later button. It records the version code as skipped and closes the dialog with
     * dismiss(). dismiss() does not fire the cancel listener, so afterDismiss runs here once and
     * not again in onDialogDismissed.
     */
    public static void skipVersion(
            Activity activity,
            AppVersion version,
            Dialog dialog,
            UpdateDoneCallback afterDismiss,
            View v) {
        saveSkippedVersion(activity, version.getVersionCode());
        dialog.dismiss();
        updateDialog = null;
        if (afterDismiss != null) {
            afterDismiss.run();
        }
    }

    /**
     * Reached only when the dialog is cancelled, for example by the back key, because the buttons
     * use dismiss(). For an optional update, cancelling counts the same as choosing later. For a
     * forced update this method only clears updateDialog.
     */
    public static void onDialogDismissed(
            AppVersion version,
            UpdateDoneCallback afterDismiss,
            Activity activity,
            DialogInterface dialog) {
        updateDialog = null;
        if (!version.isForceUpdate()) {
            saveSkippedVersion(activity, version.getVersionCode());
            if (afterDismiss != null) {
                afterDismiss.run();
            }
        }
    }

    /**
     * Carries the network reply back to the activity. Both outcomes are re-posted with
     * runOnUiThread because handling them shows toasts and dialogs.
     */
    public static class UpdateCheckCallback implements ApiCallback {
        public final Activity activity;
        public final boolean manual;
        public final UpdateDoneCallback afterDismiss;

        public UpdateCheckCallback(Activity activity, boolean manual, UpdateDoneCallback afterDismiss) {
            this.activity = activity;
            this.manual = manual;
            this.afterDismiss = afterDismiss;
        }

        @Override
        public void onSuccess(Object result, BaseResponse.Cursor cursor) {
            // The cast expects getAppVersion to deliver an AppVersion. A null result passes
            // through and is treated as already latest.
            AppVersion version = (AppVersion) result;
            activity.runOnUiThread(new VersionResultRunnable(activity, manual, version, afterDismiss));
        }

        @Override
        public void onFailure(String error) {
            // Cleared here because LaunchRunnable, unlike handleVersionResult, does not touch the
            // flag. updateHandled stays unset.
            checkingUpdate = false;
            activity.runOnUiThread(new LaunchRunnable(manual, activity, afterDismiss));
        }

    }

    private static class VersionResultRunnable implements Runnable {
        private final Activity activity;
        private final boolean manual;
        private final AppVersion version;
        private final UpdateDoneCallback afterDismiss;

        VersionResultRunnable(
                Activity activity,
                boolean manual,
                AppVersion version,
                UpdateDoneCallback afterDismiss) {
            this.activity = activity;
            this.manual = manual;
            this.version = version;
            this.afterDismiss = afterDismiss;
        }

        @Override
        public void run() {
            handleVersionResult(activity, manual, version, afterDismiss);
        }
    }

    /**
     * Failure path on the UI thread: only a manual check shows the failure toast, and the caller
     * continues either way.
     */
    private static class LaunchRunnable implements Runnable {
        private final boolean manual;
        private final Activity activity;
        private final UpdateDoneCallback afterDismiss;

        LaunchRunnable(boolean manual, Activity activity, UpdateDoneCallback afterDismiss) {
            this.manual = manual;
            this.activity = activity;
            this.afterDismiss = afterDismiss;
        }

        @Override
        public void run() {
            if (manual) {
                Toast.makeText(activity, R.string.update_check_fail, Toast.LENGTH_SHORT).show();
            }
            if (afterDismiss != null) {
                afterDismiss.run();
            }
        }
    }

    /**
     * Update-now button listener. It holds the dialog so startDownload can dismiss it.
     */
    private static class AppUpdateClickListener implements View.OnClickListener {
        private final AppVersion version;
        private final Dialog dialog;
        private final Activity activity;
        private final UpdateDoneCallback afterDismiss;

        AppUpdateClickListener(
                AppVersion version,
                Dialog dialog,
                Activity activity,
                UpdateDoneCallback afterDismiss) {
            this.version = version;
            this.dialog = dialog;
            this.activity = activity;
            this.afterDismiss = afterDismiss;
        }

        @Override
        public void onClick(View v) {
            startDownload(version, dialog, activity, afterDismiss, v);
        }
    }

    /**
     * Later-button listener that forwards to skipVersion.
     */
    private static class AppVersionClickListener implements View.OnClickListener {
        private final Activity activity;
        private final AppVersion version;
        private final Dialog dialog;
        private final UpdateDoneCallback afterDismiss;

        AppVersionClickListener(
                Activity activity,
                AppVersion version,
                Dialog dialog,
                UpdateDoneCallback afterDismiss) {
            this.activity = activity;
            this.version = version;
            this.dialog = dialog;
            this.afterDismiss = afterDismiss;
        }

        @Override
        public void onClick(View v) {
            skipVersion(activity, version, dialog, afterDismiss, v);
        }
    }

    /**
     * Cancel listener. An Android Dialog calls it on cancel() but not on dismiss().
     */
    private static class AppUpdateCancelListener implements DialogInterface.OnCancelListener {
        private final AppVersion version;
        private final UpdateDoneCallback afterDismiss;
        private final Activity activity;

        AppUpdateCancelListener(
                AppVersion version,
                UpdateDoneCallback afterDismiss,
                Activity activity) {
            this.version = version;
            this.afterDismiss = afterDismiss;
            this.activity = activity;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            onDialogDismissed(version, afterDismiss, activity, dialog);
        }
    }

    /**
     * Builds and shows the update dialog, first dismissing any earlier one still showing so that
     * two never stack.
     */
    public static void showUpdateDialog(
            Activity activity,
            AppVersion version,
            UpdateDoneCallback afterDismiss) {
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_app_update);
        boolean forceUpdate = version.isForceUpdate();
        // Only an optional update can be cancelled, and never by touching outside. An optional
        // dialog therefore closes through one of its buttons or through a cancel, such as the back
        // key, which onDialogDismissed treats as a skip.
        dialog.setCancelable(!forceUpdate);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Width is 82% of the screen, e.g. 1080 px gives 885 px after truncation. The height
            // wraps the content.
            int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.82);
            dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        TextView tvTitle = dialog.findViewById(R.id.tv_update_title);
        TextView tvVer = dialog.findViewById(R.id.tv_update_ver);
        TextView tvBody = dialog.findViewById(R.id.tv_update_body);
        View btnLater = dialog.findViewById(R.id.btn_update_later);
        View btnNow = dialog.findViewById(R.id.btn_update_now);

        tvTitle.setText(forceUpdate
                ? activity.getString(R.string.update_force_title)
                : activity.getString(R.string.update_optional_title));
        // A null versionName is shown as empty instead of "null". An empty description falls back
        // to the default body text.
        String vName = version.getVersionName() != null ? version.getVersionName() : "";
        tvVer.setText(activity.getString(R.string.update_ver_line, vName, version.getVersionCode()));
        String body = version.getDescription();
        tvBody.setText(TextUtils.isEmpty(body) ? activity.getString(R.string.update_default_body) : body);

        // A forced update hides the later button, leaving update-now as the only action.
        btnLater.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);
        btnLater.setOnClickListener(new AppVersionClickListener(
                activity, version, dialog, afterDismiss));
        btnNow.setOnClickListener(new AppUpdateClickListener(version, dialog, activity, afterDismiss));
        dialog.setOnCancelListener(new AppUpdateCancelListener(version, afterDismiss, activity));

        // Stored before show() so that a later call can dismiss this dialog.
        updateDialog = dialog;
        dialog.show();
    }

    /**
     * Writes the code under skip_version_code in the app_update preferences, replacing any earlier
     * value. apply() writes to disk asynchronously.
     */
    public static void saveSkippedVersion(Activity activity, int versionCode) {
        SharedPreferences sp = activity.getSharedPreferences("app_update", Activity.MODE_PRIVATE);
        sp.edit().putInt("skip_version_code", versionCode).apply();
    }
}
