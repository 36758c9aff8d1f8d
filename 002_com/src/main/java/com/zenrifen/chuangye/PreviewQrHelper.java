/*
 * Offers two ways to preview a mini-program project: launching MpSimActivity on a URL built from
 * the API base, or a dialog that obtains a development-build QR code. The QR dialog first reads
 * project settings to pick the platform label and check that its app ID and key are filled in. It
 * then starts a preview job and either polls its status through PreviewJobCallback or falls back
 * to one direct preview request. Returned images arrive as base64 text, get a white border, and
 * are shown, shared to WeChat or saved to the gallery. The one-element arrays dialogActive and
 * qrBitmap are shared by the dialog's listeners and every async step, and all view work goes
 * through the main-looper handler or a view post.
 */
package com.zenrifen.chuangye;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.ProjectChat;
import com.zenrifen.chuangye.net.model.ProjectIdRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import network.ApiService;
import app.network.RetrofitClient;

/** 小程序预览：本地预览与开发版二维码弹窗的统一入口。 */
public abstract class PreviewQrHelper {

    /**
     * Shared main-thread handler: network callbacks post here before touching dialogs or views,
     * and PreviewJobCallback uses it for both its UI updates and its 1200 ms poll delays.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Consulted only by showQrDialog, when the settings reply lacks the platform's app ID or key.
     * Returning true starts the preview job at once. Returning false leaves the dialog on its
     * checking text until the interceptor runs retry, which posts startPreviewJob to the main
     * handler; that call does nothing if the dialog was dismissed meanwhile.
     */
    public interface SettingsInterceptor {
        /** @return true 时直接继续申请二维码；retry 用于之后重新申请 */
        boolean shouldInterceptSettings(Map settings, Runnable retry);
    }

    /**
     * Appends a slash to the base only when one is missing, then the id segments, and always ends
     * in a slash: base X with pid p1 and mtp s2 gives X/minapp/p1/s2/, while a null or empty mtp
     * gives X/minapp/p1/.
     */
    public static String buildPreviewUrl(String pid, String mtp) {
        String base = RetrofitClient.getBaseUrl();
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        String url = base + "minapp/" + pid + "/";
        if (mtp != null && !mtp.isEmpty()) {
            url = url + mtp + "/";
        }
        return url;
    }

    public static void openPreview(Context context, String pid, String mtp) {
        launchPreviewActivity(context, pid, mtp, null);
    }

    /**
     * A null context is ignored. The URL goes into the base extra before extras are merged, so a
     * base key inside extras replaces it.
     */
    public static void launchPreviewActivity(Context context, String pid, String mtp, Bundle extras) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MpSimActivity.class);
        intent.putExtra("base", buildPreviewUrl(pid, mtp));
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Only douyin and alipay, in any letter case, get their own labels; null or any other value,
     * including wechat, yields the WeChat label.
     */
    public static String platformLabel(String platform) {
        if ("douyin".equalsIgnoreCase(platform)) {
            return "抖音";
        }
        if ("alipay".equalsIgnoreCase(platform)) {
            return "支付宝";
        }
        return "微信";
    }

    /**
     * Reads minapp.platform, which must be a String or absent, then trims it, lower-cases it and
     * maps aliases: " TT " becomes tt and then douyin, and my becomes alipay. A null map, a
     * missing key or an unknown value gives wechat.
     */
    public static String resolvePlatform(Map resp) {
        String raw = resp == null ? null : (String) resp.get("minapp.platform");
        if (raw == null) {
            return "wechat";
        }
        String normalized = raw.trim().toLowerCase();
        if ("douyin".equals(normalized) || "tt".equals(normalized) || "toutiao".equals(normalized)) {
            return "douyin";
        }
        if ("alipay".equals(normalized) || "ali".equals(normalized) || "my".equals(normalized)) {
            return "alipay";
        }
        return "wechat";
    }

    /**
     * Checks the fields the resolved platform needs, with each platform-specific key falling back
     * to its generic one. Alipay needs an app ID and a private key whose text contains privateKey.
     * Douyin needs an app ID starting with tt in any case, plus a token. Wechat needs minapp.appid
     * and minapp.upload_key. Empty strings count as missing, and a null map is never configured.
     */
    public static boolean isPlatformConfigured(Map resp) {
        if (resp == null) {
            return false;
        }
        String platform = resolvePlatform(resp);
        if ("alipay".equals(platform)) {
            String appId = (String) resp.get("minapp.alipay.appid");
            if (!hasText(appId)) {
                appId = (String) resp.get("minapp.appid");
            }
            String privateKey = (String) resp.get("minapp.alipay.identity_key");
            if (!hasText(privateKey)) {
                privateKey = (String) resp.get("minapp.upload_key");
            }
            return hasText(appId) && hasText(privateKey) && privateKey.contains("privateKey");
        }
        if ("douyin".equals(platform)) {
            String appId = (String) resp.get("minapp.douyin.appid");
            if (!hasText(appId)) {
                appId = (String) resp.get("minapp.appid");
            }
            String key = (String) resp.get("minapp.douyin.token");
            if (!hasText(key)) {
                key = (String) resp.get("minapp.upload_key");
            }
            return hasText(appId) && appId.toLowerCase().startsWith("tt") && hasText(key);
        }
        String appId = (String) resp.get("minapp.appid");
        String uploadKey = (String) resp.get("minapp.upload_key");
        return hasText(appId) && hasText(uploadKey);
    }

    /**
     * Whitespace-only text counts as present.
     */
    public static boolean hasText(String s) {
        return s != null && !s.isEmpty();
    }

    /**
     * Reads project settings to pick the platform before showing the pick dialog; a failed
     * settings call still shows the dialog, labelled for wechat.
     */
    public static void fetchSettingsThenPick(
            Context context,
            String projectId,
            String scopeId,
            Runnable retryAfterSettings,
            SettingsInterceptor settingsInterceptor) {
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.getProjectSettings(projectId, scopeId), new ApiCallback<ProjectChat.SettingsResult>() {
            @Override
            public void onSuccess(ProjectChat.SettingsResult result, BaseResponse.Cursor cursor) {
                // 拿不到平台时回退到微信
                final String platform = resolvePlatform(result == null ? null : result.getSettings());
                // The dialog is created on the main thread, whatever thread the reply arrives on.
                mainHandler.post(() -> showPreviewPickDialog(context, projectId, scopeId, platform, retryAfterSettings, settingsInterceptor));
            }

            @Override
            public void onFailure(String errorMsg) {
                mainHandler.post(() -> showPreviewPickDialog(context, projectId, scopeId, "wechat", retryAfterSettings, settingsInterceptor));
            }
        });
    }

    /**
     * For callers that already know the platform; it builds a Dialog, so it must run on the main
     * thread.
     */
    public static void openPickDialog(
            Context context,
            String projectId,
            String scopeId,
            String platform,
            Runnable retryAfterSettings,
            SettingsInterceptor settingsInterceptor) {
        showPreviewPickDialog(context, projectId, scopeId, platform, retryAfterSettings, settingsInterceptor);
    }

    public static void showPreviewPickDialog(
            Context context,
            String projectId,
            String scopeId,
            String platform,
            Runnable retryAfterSettings,
            SettingsInterceptor settingsInterceptor) {
        String platformLabel = platformLabel(platform == null ? "wechat" : platform);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_minapp_preview_pick);
        Window w = dialog.getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog width is 86% of the screen width, truncated: a 1080 px screen gives 928
            // px.
            int margin = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.86);
            w.setLayout(margin, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        TextView btnWx = dialog.findViewById(R.id.btn_pick_wx);
        // The hint has no id here, so it is found by its layout text; the lookup must happen
        // before any setText changes that text.
        TextView btnWxHint = findTextByString(dialog, R.string.minapp_preview_wx_hint);
        if (btnWx != null) {
            btnWx.setText(platformLabel + "内预览");
            // wechat keeps the layout's text colour.
            if ("douyin".equalsIgnoreCase(platform)) {
                btnWx.setTextColor(Color.parseColor("#FE2C55"));
            } else if ("alipay".equalsIgnoreCase(platform)) {
                btnWx.setTextColor(Color.parseColor("#1677FF"));
            }
        }
        if (btnWxHint != null) {
            btnWxHint.setText("上传开发版，用" + platformLabel + "打开（需已加入该小程序开发者）");
        }
        View btnLocal = dialog.findViewById(R.id.btn_pick_local);
        View btnWxView = dialog.findViewById(R.id.btn_pick_wx);
        View btnCancel = dialog.findViewById(R.id.btn_pick_cancel);
        // If any of the three buttons is missing, the dialog is never shown and local preview
        // opens at once.
        if (btnLocal == null || btnWxView == null || btnCancel == null) {
            // 布局缺少按钮时直接走本地预览
            openPreview(context, projectId, scopeId);
            return;
        }

        btnLocal.setOnClickListener(v -> {
            dialog.dismiss();
            // The scope id becomes the optional second path segment of the preview URL.
            openPreview(context, projectId, scopeId);
        });
        btnWxView.setOnClickListener(v -> {
            dialog.dismiss();
            showQrDialog(context, projectId, scopeId, platform, retryAfterSettings, settingsInterceptor);
        });
        btnCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Builds and shows the QR dialog, then asks for project settings. The reply relabels the title
     * and hint and decides whether the preview job starts; a failed settings call starts the job
     * anyway. The share, save, settings and close buttons are used without null checks, so the
     * layout must contain them.
     */
    public static void showQrDialog(
            Context context,
            String projectId,
            String scopeId,
            String platform,
            Runnable retryAfterSettings,
            SettingsInterceptor settingsInterceptor) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_minapp_qr);
        Window w = dialog.getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int margin = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.86);
            w.setLayout(margin, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        ImageView qrImage = dialog.findViewById(R.id.iv_qr);
        TextView loading = dialog.findViewById(R.id.tv_qr_loading);
        ProgressBar progressBar = dialog.findViewById(R.id.pb_qr_progress);
        TextView percentText = dialog.findViewById(R.id.tv_qr_percent);
        TextView btnSettings = dialog.findViewById(R.id.btn_minapp_settings);
        TextView btnShare = dialog.findViewById(R.id.btn_share_wx);
        TextView btnSave = dialog.findViewById(R.id.btn_save_qr);
        // One-element holders that the lambdas and callbacks can change. qrBitmap receives the
        // decoded code for share and save. dialogActive is true only while the dialog is shown,
        // and every async step checks it before touching views.
        final Bitmap[] qrBitmap = new Bitmap[1];
        final boolean[] dialogActive = new boolean[1];
        // Share and save do nothing until a QR bitmap has been decoded.
        btnShare.setOnClickListener(v -> {
            if (qrBitmap[0] != null) {
                shareBitmapToWechat(context, qrBitmap[0]);
            }
        });
        btnSave.setOnClickListener(v -> {
            if (qrBitmap[0] != null) {
                saveBitmapToGallery(context, qrBitmap[0]);
            }
        });
        // Clears the flag before dismissing so queued replies and polls stop, then runs the
        // caller's retry runnable, if there is one.
        btnSettings.setOnClickListener(v -> {
            dialogActive[0] = false;
            dialog.dismiss();
            if (retryAfterSettings != null) {
                retryAfterSettings.run();
            }
        });
        // Any dismissal, including the close button, stops pending work through this flag.
        dialog.setOnDismissListener(d -> dialogActive[0] = false);
        dialog.findViewById(R.id.btn_close_qr).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        // Set only after show and before the settings request, so the dismiss listener can clear
        // it and replies that arrive later see true.
        dialogActive[0] = true;

        String platformLabel = platformLabel(platform == null ? "wechat" : platform);
        // Title and hint are located by their initial resource text, so both lookups come before
        // the setText calls; the found views are kept so the settings reply can relabel them.
        TextView title = findTextByString(dialog, R.string.minapp_qr_title);
        if (title != null) {
            title.setText(platformLabel + "开发版");
        }
        TextView hint = findTextByString(dialog, R.string.minapp_qr_hint);
        if (hint != null) {
            hint.setText("保存二维码后用" + platformLabel + "扫一扫。扫码账号必须已加入该小程序的开发者。");
        }
        loading.setText(R.string.minapp_progress_checking);
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.getProjectSettings(projectId, scopeId), new ApiCallback<ProjectChat.SettingsResult>() {
            @Override
            public void onSuccess(ProjectChat.SettingsResult result, BaseResponse.Cursor cursor) {
                mainHandler.post(() -> {
                    if (!dialogActive[0]) {
                        return;
                    }
                    // The label changes here if the platform in settings differs from the one
                    // passed in.
                    Map resp = result == null ? null : result.getSettings();
                    String effectivePlatform = resolvePlatform(resp);
                    String label = platformLabel(effectivePlatform);

                    if (title != null) {
                        title.setText(label + "开发版");
                    }
                    if (hint != null) {
                        hint.setText("保存二维码后用" + label + "扫一扫。扫码账号必须已加入该小程序的开发者。");
                    }

                    // With an interceptor that returns false, nothing more happens in this branch:
                    // the dialog keeps its checking text until the retry runnable is run.
                    if (!isPlatformConfigured(resp)) {
                        // 平台 AppID/密钥没填齐：交给拦截器决定；没有拦截器时提示去设置
                        if (settingsInterceptor != null && settingsInterceptor.shouldInterceptSettings(
                                resp,
                                () -> mainHandler.post(() -> startPreviewJob(context, projectId, scopeId, dialog, qrImage, loading, progressBar, percentText, btnSettings, btnShare, btnSave, qrBitmap, dialogActive)))) {
                            startPreviewJob(context, projectId, scopeId, dialog, qrImage, loading, progressBar, percentText, btnSettings, btnShare, btnSave, qrBitmap, dialogActive);
                        } else if (settingsInterceptor == null) {
                            // Without an interceptor, the generic settings message is shown;
                            // whether the settings button appears depends on that message's
                            // wording, as decided in showQrError.
                            showQrError(dialog, btnSettings, context.getString(R.string.minapp_qr_settings));
                        }
                        return;
                    }

                    // 配置齐全 → 直接开跑二维码申请
                    startPreviewJob(context, projectId, scopeId, dialog, qrImage, loading, progressBar, percentText, btnSettings, btnShare, btnSave, qrBitmap, dialogActive);
                });
            }

            @Override
            public void onFailure(String errorMsg) {
                // A failed settings call does not block the job; the server's needConfig answer
                // can still ask for settings.
                mainHandler.post(() -> startPreviewJob(context, projectId, scopeId, dialog, qrImage, loading, progressBar, percentText, btnSettings, btnShare, btnSave, qrBitmap, dialogActive));
            }
        });
    }

    /**
     * Same as startPreviewJob.
     */
    public static void runPreviewJob(
            Context context,
            String projectId,
            String scopeId,
            Dialog dialog,
            ImageView qrImage,
            TextView loading,
            ProgressBar progressBar,
            TextView percentText,
            TextView btnSettings,
            TextView btnShare,
            TextView btnSave,
            Bitmap[] qrBitmap,
            boolean[] dialogActive) {
        startPreviewJob(context, projectId, scopeId, dialog, qrImage, loading, progressBar, percentText, btnSettings, btnShare, btnSave, qrBitmap, dialogActive);
    }

    /**
     * Resets the dialog to its progress state at 3% and asks the server to start a preview job. A
     * reply flagged needConfig shows the settings error, and a reply with a non-empty job id
     * starts polling at attempt 0. A reply without a job id, or any failure, falls back to
     * prepareQrFetch and a single direct preview request.
     */
    public static void startPreviewJob(
            Context context,
            String projectId,
            String scopeId,
            Dialog dialog,
            ImageView qrImage,
            TextView loading,
            ProgressBar progressBar,
            TextView percentText,
            TextView btnSettings,
            TextView btnShare,
            TextView btnSave,
            Bitmap[] qrBitmap,
            boolean[] dialogActive) {
        // Returns if the dialog was dismissed, which covers the delayed retry from a settings
        // interceptor.
        if (!dialogActive[0]) {
            return;
        }

        // Hides any earlier error row so that a retry starts again from the progress view.
        View qrFrame = dialog.findViewById(R.id.fl_qr);
        View qrErrRow = dialog.findViewById(R.id.row_qr_err);
        if (qrFrame != null) {
            qrFrame.setVisibility(View.VISIBLE);
        }
        if (qrErrRow != null) {
            qrErrRow.setVisibility(View.GONE);
        }
        progressBar.setVisibility(View.VISIBLE);
        percentText.setVisibility(View.VISIBLE);
        qrImage.setVisibility(View.GONE);
        updateProgressLabel(progressBar, percentText, 3, loading, context.getString(R.string.minapp_qr_loading));

        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.startMinAppPreview(new ProjectIdRequest(projectId, scopeId)), new ApiCallback<ProjectChat.MinAppPreviewJob>() {
            @Override
            public void onSuccess(ProjectChat.MinAppPreviewJob job, BaseResponse.Cursor cursor) {
                mainHandler.post(() -> {
                    if (!dialogActive[0]) {
                        return;
                    }
                    if (job != null && job.isNeedConfig()) {
                        showQrError(dialog, btnSettings, context.getString(R.string.minapp_qr_settings));
                        return;
                    }
                    if (job != null && job.getJobId() != null && !job.getJobId().isEmpty()) {
                        requestQrJob(context, projectId, scopeId, job.getJobId(), dialog, qrImage, loading, progressBar, percentText, btnSettings, btnShare, btnSave, qrBitmap, dialogActive, 0);
                    } else {
                        prepareQrFetch(context, projectId, scopeId, dialog, qrImage, loading, progressBar, percentText, btnSettings, btnShare, btnSave, qrBitmap, dialogActive);
                    }
                });
            }

            @Override
            public void onFailure(String errorMsg) {
                // No dialogActive check is needed here because prepareQrFetch makes it.
                mainHandler.post(() -> prepareQrFetch(context, projectId, scopeId, dialog, qrImage, loading, progressBar, percentText, btnSettings, btnShare, btnSave, qrBitmap, dialogActive));
            }
        });
    }

    /**
     * Makes a single request that is expected to return the finished QR image directly. Its reply
     * is posted through qrImage.post rather than the shared handler and is not gated on
     * dialogActive. A decoded image fills the holder and shows share and save; otherwise the
     * result's message, or the generic failure text, goes to showQrError.
     */
    public static void fetchPreviewQr(
            Context context,
            String projectId,
            String scopeId,
            Dialog dialog,
            ImageView qrImage,
            TextView loading,
            TextView btnSettings,
            TextView btnShare,
            TextView btnSave,
            Bitmap[] qrBitmap) {
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.runMinAppPreview(new ProjectIdRequest(projectId, scopeId)), new ApiCallback<ProjectChat.MinAppPreviewResult>() {
            @Override
            public void onSuccess(ProjectChat.MinAppPreviewResult result, BaseResponse.Cursor cursor) {
                qrImage.post(() -> {
                    Bitmap bmp = decodeQrBitmap(result == null ? null : result.getQrCode());
                    if (bmp != null) {
                        qrBitmap[0] = bmp;
                        loading.setVisibility(View.GONE);
                        qrImage.setImageBitmap(bmp);
                        btnShare.setVisibility(View.VISIBLE);
                        btnSave.setVisibility(View.VISIBLE);
                    } else {
                        String msg = result != null && result.getMessage() != null
                                ? result.getMessage() : context.getString(R.string.minapp_qr_fail);
                        showQrError(dialog, btnSettings, msg);
                    }
                });
            }

            @Override
            public void onFailure(String errorMsg) {
                qrImage.post(() -> showQrError(dialog, btnSettings, errorMsg));
            }
        });
    }

    /**
     * Requests the job's status once. Only projectId and jobId are sent; scopeId travels inside
     * PreviewJobCallback so the next poll can pass it on. The callback decides whether to show the
     * image, fail, or schedule attempt + 1.
     */
    public static void pollQrJob(
            Context context,
            String projectId,
            String scopeId,
            String jobId,
            Dialog dialog,
            ImageView qrImage,
            TextView loading,
            ProgressBar progressBar,
            TextView percentText,
            TextView btnSettings,
            TextView btnShare,
            TextView btnSave,
            Bitmap[] qrBitmap,
            boolean[] dialogActive,
            int attempt) {
        if (!dialogActive[0]) {
            return;
        }
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.getMinAppPreviewStatus(projectId, jobId),
                new PreviewJobCallback(dialogActive, dialog, context, loading, progressBar, percentText, qrImage, btnShare, btnSave, qrBitmap, btnSettings, attempt, projectId, scopeId, jobId));
    }

    /**
     * Entry point that PreviewJobCallback uses for each delayed poll.
     */
    public static void requestQrJob(
            Context context,
            String projectId,
            String scopeId,
            String jobId,
            Dialog dialog,
            ImageView qrImage,
            TextView loading,
            ProgressBar progressBar,
            TextView percentText,
            TextView btnSettings,
            TextView btnShare,
            TextView btnSave,
            Bitmap[] qrBitmap,
            boolean[] dialogActive,
            int attempt) {
        pollQrJob(context, projectId, scopeId, jobId, dialog, qrImage, loading, progressBar, percentText, btnSettings, btnShare, btnSave, qrBitmap, dialogActive, attempt);
    }

    /**
     * Called by PreviewJobCallback when a job reaches success.
     */
    public static void showQrFromJob(
            Dialog dialog,
            Context context,
            String qrCode,
            TextView loading,
            ProgressBar progressBar,
            TextView percentText,
            ImageView qrImage,
            TextView btnShare,
            TextView btnSave,
            Bitmap[] qrBitmap) {
        showQrImage(dialog, context, qrCode, loading, progressBar, percentText, qrImage, btnShare, btnSave, qrBitmap);
    }

    /**
     * Called by PreviewJobCallback with the percent from a running job; setProgressValue clamps
     * the value.
     */
    public static void updateProgressLabel(ProgressBar progressBar, TextView percentText, int percent, TextView loading, String message) {
        setProgressValue(progressBar, percentText, percent, loading, message);
    }

    /**
     * Same as decodeBase64Bitmap, so the result already has its white border.
     */
    public static Bitmap decodeQrBitmap(String qrCode) {
        return decodeBase64Bitmap(qrCode);
    }

    /**
     * Gives PreviewJobCallback the shared main handler.
     */
    public static Handler getHandler() {
        return mainHandler;
    }

    /**
     * Called by PreviewJobCallback for failed jobs, poll errors and the give-up case.
     */
    public static void showErrorMessage(Dialog dialog, TextView btnSettings, String errorMsg) {
        showQrError(dialog, btnSettings, errorMsg);
    }

    /**
     * Same as prepareQrFetch.
     */
    public static void beginPreviewFetch(
            Context context,
            String projectId,
            String scopeId,
            Dialog dialog,
            ImageView qrImage,
            TextView loading,
            ProgressBar progressBar,
            TextView percentText,
            TextView btnSettings,
            TextView btnShare,
            TextView btnSave,
            Bitmap[] qrBitmap,
            boolean[] dialogActive) {
        prepareQrFetch(context, projectId, scopeId, dialog, qrImage, loading, progressBar, percentText, btnSettings, btnShare, btnSave, qrBitmap, dialogActive);
    }

    /**
     * Switches the dialog from progress to error: progress, percent, loading text and the QR frame
     * are hidden. The message then goes into the error row, or into the loading text if the layout
     * has no error row. A null dialog is ignored, and a null btnSettings leaves that button as it
     * was.
     */
    public static void showQrError(Dialog dialog, TextView btnSettings, String errorMsg) {
        if (dialog == null) {
            return;
        }
        final ProgressBar pb = dialog.findViewById(R.id.pb_qr_progress);
        final TextView pct = dialog.findViewById(R.id.tv_qr_percent);
        final TextView loading = dialog.findViewById(R.id.tv_qr_loading);
        final View qrFrame = dialog.findViewById(R.id.fl_qr);
        final View qrErrRow = dialog.findViewById(R.id.row_qr_err);
        final TextView qrErrTv = dialog.findViewById(R.id.tv_qr_error);
        final TextView btnToggle = dialog.findViewById(R.id.btn_qr_err_toggle);
        final TextView btnCopy = dialog.findViewById(R.id.btn_qr_err_copy);
        if (pb != null) {
            pb.setVisibility(View.GONE);
        }
        if (pct != null) {
            pct.setVisibility(View.GONE);
        }
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
        if (qrFrame != null) {
            qrFrame.setVisibility(View.GONE);
        }

        // Null or empty messages fall back to the generic failure string, so the checks below
        // always have text.
        String safeMsg = (errorMsg == null || errorMsg.isEmpty())
                ? dialog.getContext().getString(R.string.minapp_qr_fail) : errorMsg;

        if (qrErrRow != null && qrErrTv != null) {
            qrErrRow.setVisibility(View.VISIBLE);
            qrErrTv.setText(safeMsg);

            // 长文本默认折叠，提供展开 + 复制
            int lines = 1;
            for (int i = 0; i < safeMsg.length(); i++) {
                if (safeMsg.charAt(i) == '\n') lines++;
            }
            boolean isLong = safeMsg.length() > 120 || lines > 6;
            final boolean[] expanded = {false};

            if (btnToggle != null) {
                if (isLong) {
                    btnToggle.setVisibility(View.VISIBLE);
                    setErrorExpanded(qrErrTv, btnToggle, false);
                    // expanded[0] ^= true flips the stored state and passes the new value, so the
                    // first tap expands the text.
                    btnToggle.setOnClickListener(v -> setErrorExpanded(qrErrTv, btnToggle, expanded[0] ^= true));
                } else {
                    btnToggle.setVisibility(View.GONE);
                    qrErrTv.setMaxLines(Integer.MAX_VALUE);
                    qrErrTv.setEllipsize(null);
                }
            }
            if (btnCopy != null) {
                final String text = safeMsg;
                btnCopy.setOnClickListener(v -> {
                    android.content.ClipboardManager cm = (android.content.ClipboardManager)
                            dialog.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    if (cm != null) {
                        // Copies the full message, not the collapsed view, under the clip label
                        // minapp_err.
                        cm.setPrimaryClip(android.content.ClipData.newPlainText("minapp_err", text));
                        android.widget.Toast.makeText(dialog.getContext(),
                                R.string.minapp_qr_err_copied, android.widget.Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else if (loading != null) {
            // 布局没有可折叠错误行时，把错误消息显示在 loading 区域
            loading.setVisibility(View.VISIBLE);
            loading.setText(safeMsg);
        }

        // 只有错误信息提到配置项时才显示「去设置」按钮
        boolean canFixByConfig = safeMsg.contains("AppID")
                || safeMsg.contains("上传密钥")
                || safeMsg.contains("填写");
        if (btnSettings != null) {
            btnSettings.setVisibility(canFixByConfig ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Collapsed shows 6 lines with an ellipsis at the end, matching the 6-line threshold in
     * showQrError; expanded removes the limit. The button text names the action the next tap
     * performs.
     */
    public static void setErrorExpanded(TextView tv, TextView btn, boolean expand) {
        if (expand) {
            tv.setMaxLines(Integer.MAX_VALUE);
            tv.setEllipsize(null);
            btn.setText(R.string.minapp_qr_err_collapse);
        } else {
            tv.setMaxLines(6);
            tv.setEllipsize(android.text.TextUtils.TruncateAt.END);
            btn.setText(R.string.minapp_qr_err_expand);
        }
    }

    /**
     * Used for a finished job: decodes and frames the base64 image and stores it in the shared
     * holder for share and save. It then hides the progress and error views and shows the image
     * with its buttons.
     */
    public static void showQrImage(
            Dialog dialog,
            Context context,
            String dataUrl,
            TextView loading,
            ProgressBar progressBar,
            TextView percentText,
            ImageView qrImage,
            TextView btnShare,
            TextView btnSave,
            Bitmap[] qrBitmap) {
        Bitmap bmp = decodeBase64Bitmap(dataUrl);
        if (bmp == null) {
            // Passes no settings button, so that button's visibility stays as it was.
            showQrError(dialog, null, context.getString(R.string.minapp_qr_fail));
            return;
        }
        qrBitmap[0] = bmp;
        View errRow = dialog.findViewById(R.id.row_qr_err);
        if (errRow != null) {
            errRow.setVisibility(View.GONE);
        }
        progressBar.setVisibility(View.GONE);
        percentText.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
        qrImage.setVisibility(View.VISIBLE);
        qrImage.setImageBitmap(bmp);
        btnShare.setVisibility(View.VISIBLE);
        btnSave.setVisibility(View.VISIBLE);
    }

    /**
     * Accepts a data URL or bare base64. Returns null for null input, malformed base64, or bytes
     * that are not an image; otherwise returns the image with a white border from addQuietZone.
     */
    public static Bitmap decodeBase64Bitmap(String dataUrl) {
        if (dataUrl == null) {
            return null;
        }
        // Everything up to the first comma is dropped: data:image/png;base64,AAAA leaves AAAA, and
        // text with no comma is decoded whole.
        int comma = dataUrl.indexOf(',');
        String b64 = comma >= 0 ? dataUrl.substring(comma + 1) : dataUrl;
        try {
            byte[] bytes = Base64.decode(b64, Base64.DEFAULT);
            // decodeByteArray gives null for non-image bytes, and addQuietZone passes that null
            // through.
            return addQuietZone(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Draws the source onto a new white ARGB_8888 bitmap with a margin on every side of one
     * twelfth of the width, but at least 16 px. A 300x300 image gets 25 px and becomes 350x350; a
     * 120x120 image gets 16 px and becomes 152x152. Each call adds another border.
     */
    public static Bitmap addQuietZone(Bitmap source) {
        if (source == null) {
            return null;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        if (w <= 0 || h <= 0) {
            return source;
        }
        int pad = Math.max(w / 12, 16);
        Bitmap framed = Bitmap.createBitmap(w + pad * 2, h + pad * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(framed);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(source, pad, pad, null);
        return framed;
    }

    /**
     * Switches to the direct-request view: progress and percent are hidden and the image view is
     * shown. The loading text stays visible until fetchPreviewQr replaces it with the image or an
     * error. Does nothing once the dialog is dismissed.
     */
    public static void prepareQrFetch(
            Context context,
            String projectId,
            String scopeId,
            Dialog dialog,
            ImageView qrImage,
            TextView loading,
            ProgressBar progressBar,
            TextView percentText,
            TextView btnSettings,
            TextView btnShare,
            TextView btnSave,
            Bitmap[] qrBitmap,
            boolean[] dialogActive) {
        if (!dialogActive[0]) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        percentText.setVisibility(View.GONE);
        qrImage.setVisibility(View.VISIBLE);
        fetchPreviewQr(context, projectId, scopeId, dialog, qrImage, loading, btnSettings, btnShare, btnSave, qrBitmap);
    }

    /**
     * Clamps the value to 0..100 before showing it: 140 shows 100% and -5 shows 0%. A null message
     * leaves the loading text as it was.
     */
    public static void setProgressValue(ProgressBar pb, TextView pct, int value, TextView loading, String msg) {
        int v = Math.max(0, Math.min(100, value));
        pb.setProgress(v);
        pct.setText(v + "%");
        if (msg != null) {
            loading.setText(msg);
        }
    }

    /**
     * Adds another white border before sharing, on top of any border the bitmap already has.
     */
    public static void shareFramedBitmap(Context context, Bitmap source) {
        shareBitmapToWechat(context, addQuietZone(source));
    }

    /**
     * Tries the WeChat SDK first, sending the image to a chat session. If WeChat is not installed
     * or sendReq returns false, the PNG is written to a file and shared by intent. If that throws,
     * a toast is shown and a system chooser is offered for the same file.
     */
    public static void shareBitmapToWechat(Context context, Bitmap bitmap) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        if (api.isWXAppInstalled()) {
            WXImageObject imageObject = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObject;
            msg.title = context.getString(R.string.minapp_qr_title);
            // SDK messages carry a thumbnail as bytes; the image is scaled to 120x120 and stored
            // as JPEG at quality 70.
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
            java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, 70, baos);
            msg.thumbData = baos.toByteArray();

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The timestamp makes each transaction tag distinct.
            req.transaction = "minapp_qr_" + System.currentTimeMillis();
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            if (api.sendReq(req)) {
                return;
            }
        }
        // SDK 发送不成功时，存成文件后用分享 Intent 直接发给微信
        try {
            File dir = context.getExternalFilesDir(null);
            if (dir == null) {
                dir = context.getCacheDir();
            }
            // A fixed file name, so each share overwrites the previous image.
            File file = new File(dir, "minapp-preview-qr.png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // The authority must match a FileProvider declared in the manifest as the package name
            // plus .fileprovider; otherwise getUriForFile throws and the chooser path is taken.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Restricted to the WeChat package; if no activity there accepts the intent,
            // startActivity throws and the catch below offers the chooser instead.
            intent.setPackage("com.tencent.mm");
            context.startActivity(intent);
        } catch (Exception e) {
            android.widget.Toast.makeText(context, R.string.minapp_qr_share_fail, android.widget.Toast.LENGTH_SHORT).show();
            // 再走一次系统选择器
            try {
                // Reuses the file written above without writing it again; exceptions here are
                // dropped without a message.
                File dir = context.getExternalFilesDir(null);
                if (dir == null) dir = context.getCacheDir();
                File file = new File(dir, "minapp-preview-qr.png");
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                Intent chooser = new Intent(Intent.ACTION_SEND);
                chooser.setType("image/png");
                chooser.putExtra(Intent.EXTRA_STREAM, uri);
                chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(Intent.createChooser(chooser, context.getString(R.string.minapp_qr_share)));
            } catch (Exception ignored) {}
        }
    }

    public static void saveFramedBitmap(Context context, Bitmap source) {
        saveBitmapToGallery(context, addQuietZone(source));
    }

    /**
     * Inserts a MediaStore image entry with a timestamped PNG name and writes the bitmap into it;
     * any failure, including a null URI or stream, ends in the failure toast.
     */
    public static void saveBitmapToGallery(Context context, Bitmap bitmap) {
        try {
            ContentValues values = new ContentValues();
            values.put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, "minapp-dev-" + System.currentTimeMillis() + ".png");
            values.put(android.provider.MediaStore.Images.Media.MIME_TYPE, "image/png");
            // RELATIVE_PATH is only set from Q onwards, placing the file under Pictures/AppEyes;
            // on older versions the provider chooses the location.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(android.provider.MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/AppEyes");
            }
            Uri uri = context.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                // Both null cases throw so that the single catch shows the failure toast.
                throw new IllegalStateException("insert");
            }
            java.io.OutputStream out = context.getContentResolver().openOutputStream(uri);
            if (out == null) {
                throw new IllegalStateException("stream");
            }
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            android.widget.Toast.makeText(context, R.string.minapp_qr_saved, android.widget.Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            android.widget.Toast.makeText(context, R.string.minapp_qr_fail, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Searches the dialog's content tree depth-first and returns the first TextView, including
     * subclasses such as buttons, whose current text equals the resource string exactly, or null
     * if none does. Because it matches live text, a view whose text has already been changed is no
     * longer found.
     */
    public static TextView findTextByString(Dialog dialog, int resId) {
        View root = dialog.findViewById(android.R.id.content);
        if (root == null) {
            return null;
        }
        String target = dialog.getContext().getString(resId);
        List<TextView> all = new ArrayList<>();
        collectTextViews(root, all);
        for (TextView tv : all) {
            if (tv.getText() != null && target.equals(tv.getText().toString())) {
                return tv;
            }
        }
        return null;
    }

    /**
     * Pre-order walk: a view is added before its children, so outer views win in findTextByString
     * when several match.
     */
    public static void collectTextViews(View v, List<TextView> out) {
        if (v instanceof TextView) {
            out.add((TextView) v);
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectTextViews(g.getChildAt(i), out);
            }
        }
    }
}
