/*
 * Shows an upgrade prompt built entirely in code, and keeps the pending-update record it reads in
 * the "app_update" preferences file. savePendingUpdate stores the version code, name, download
 * link and force flag. hasPendingUpdate compares the stored code with the installed one, and
 * clearPendingUpdate removes all four keys. showUpdateDialog reads the code, name and link back to
 * decide what its install button does. The static updateDialog field holds the dialog on screen,
 * so a second call while it shows does nothing. When forceUpdate is true, leaving the dialog by
 * its back button or by cancelling also finishes the activity.
 */
package com.zenrifen.chuangye;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrifen.chuangye.net.model.AppVersion;

import java.io.File;

public abstract class AppUpdateDialogs {
    /**
     * Dialog currently on screen, or null; set just before show and cleared again by the cancel
     * and dismiss listeners.
     */
    public static Dialog updateDialog;

    public static void showUpdateDialog(Activity activity, boolean forceUpdate) {
        if (activity == null || activity.isFinishing()) return;
        if (updateDialog != null && updateDialog.isShowing()) return;

        // 读取待更新的版本信息
        SharedPreferences prefs = activity.getSharedPreferences("app_update", Context.MODE_PRIVATE);
        final String pendingLink = prefs.getString("pending_link", "");
        final String pendingName = prefs.getString("pending_name", "");
        // With nothing saved the code reads back as 0, and that 0 is what the cached-APK lookup
        // receives.
        final int pendingCode = prefs.getInt("pending_code", 0);

        final Dialog dialog = new Dialog(activity);
        // It must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 18dp converted to pixels, for example density 2.75 gives 49.5, rounded to 50; it is
        // reused as padding, corner radius and button margin.
        int pad = Math.round(18f * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        android.graphics.drawable.GradientDrawable bg = new android.graphics.drawable.GradientDrawable();
        bg.setColor(0xFFFFF6E8);
        bg.setCornerRadius(pad);
        layout.setBackground(bg);

        // 标题
        TextView title = new TextView(activity);
        title.setText("请尽快升级");
        title.setTextColor(0xFF6A3E16);
        title.setTextSize(18);
        title.setTypeface(null, Typeface.BOLD);
        title.setGravity(Gravity.CENTER);
        layout.addView(title);

        // 描述
        TextView desc = new TextView(activity);
        desc.setText("养鱼和小助理要安装最新版本才能用。新版本会在后台下好，下好后点这里安装。");
        desc.setTextColor(0xFF8A5A2B);
        desc.setTextSize(14);
        desc.setPadding(0, pad / 2, 0, 0);
        layout.addView(desc);

        // 安装按钮
        TextView installBtn = new TextView(activity);
        // The cache is looked up once, when the dialog is built, and both the button label and the
        // click branch below use this one result.
        final File cached = ApkDownloader.findCachedApk(activity, pendingCode);
        installBtn.setText(cached != null ? "立即安装" : "去升级");
        installBtn.setTextColor(0xFF6A3E16);
        installBtn.setTextSize(16);
        installBtn.setTypeface(null, Typeface.BOLD);
        installBtn.setGravity(Gravity.CENTER);
        android.graphics.drawable.GradientDrawable installBg = new android.graphics.drawable.GradientDrawable();
        installBg.setColor(0xFFF0B429);
        installBg.setCornerRadius(pad);
        installBtn.setBackground(installBg);
        LinearLayout.LayoutParams installParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                Math.round(44f * activity.getResources().getDisplayMetrics().density));
        installParams.topMargin = pad;
        layout.addView(installBtn, installParams);
        // A cached file is installed directly; with no stored link a fresh update check runs;
        // otherwise the stored link is downloaded under a name made from "appeyes-" and the
        // version name.
        installBtn.setOnClickListener(v -> {
            if (cached != null) {
                ApkDownloader.installApk(activity, cached);
            } else if (TextUtils.isEmpty(pendingLink)) {
                AppUpdateHelper.checkUpdate(activity, true);
            } else {
                ApkDownloader.downloadAndInstall(activity, pendingLink, "appeyes-" + pendingName, null);
            }
        });

        // 返回
        TextView later = new TextView(activity);
        later.setText("先返回");
        later.setTextColor(0xFF8A5A2B);
        later.setTextSize(14);
        later.setGravity(Gravity.CENTER);
        later.setPadding(0, pad / 2, 0, 0);
        layout.addView(later);
        // dismiss does not fire the cancel listener, so a forced update has to finish the activity
        // here itself.
        later.setOnClickListener(v -> {
            dialog.dismiss();
            if (forceUpdate) activity.finish();
        });

        dialog.setContentView(layout);
        // Back cancels the dialog, which runs the cancel listener; touches outside it are ignored.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // Cancelling is followed by a dismiss, so the dismiss listener below also runs.
        dialog.setOnCancelListener((d) -> {
            updateDialog = null;
            if (forceUpdate && !activity.isFinishing()) activity.finish();
        });
        dialog.setOnDismissListener((d) -> {
            // The identity check keeps a late dismiss of an older dialog from clearing the
            // reference to a newer one.
            if (updateDialog == dialog) updateDialog = null;
        });
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 82% of the screen width, truncated: a 1080 px screen gives 885 px.
            int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.82f);
            dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        // Set before show so that a repeat call made while this one is displayed returns early.
        updateDialog = dialog;
        dialog.show();
    }

    /**
     * A null name or link is stored as an empty string, which the install button treats as having
     * no link.
     */
    public static void savePendingUpdate(Context context, AppVersion version) {
        if (context == null || version == null) return;
        SharedPreferences prefs = context.getSharedPreferences("app_update", Context.MODE_PRIVATE);
        prefs.edit()
                .putInt("pending_code", version.getVersionCode())
                .putString("pending_name", version.getVersionName() != null ? version.getVersionName() : "")
                .putString("pending_link", version.getDownloadLink() != null ? version.getDownloadLink() : "")
                .putBoolean("pending_force", version.isForceUpdate())
                .apply();
    }

    /**
     * True only when the stored code is greater than the installed one: stored 42 and installed 41
     * gives true. A missing installed code counts as 0, and with nothing stored the code is 0, so
     * the result is false.
     */
    public static boolean hasPendingUpdate(Context context) {
        if (context == null) return false;
        SharedPreferences prefs = context.getSharedPreferences("app_update", Context.MODE_PRIVATE);
        int pendingCode = prefs.getInt("pending_code", 0);
        Integer curCode = AppUtils.getVersionCode(context);
        return pendingCode > (curCode != null ? curCode : 0);
    }

    public static void clearPendingUpdate(Context context) {
        if (context == null) return;
        SharedPreferences prefs = context.getSharedPreferences("app_update", Context.MODE_PRIVATE);
        // After this the stored code reads back as 0, so hasPendingUpdate returns false for any
        // non-negative installed code.
        prefs.edit().remove("pending_code").remove("pending_name").remove("pending_link").remove("pending_force").apply();
    }
}
