/*
 * Receives the result of the real-name request sent from ConsentManager.submitRealName and applies
 * it on the UI thread. Success updates the cached user flags, shows a toast and restarts
 * ConsentManager.checkRealName. Failure does one of three things: it treats the user as already
 * verified, routes to the beta-code bind dialog, or shows the message and re-enables the submit
 * button.
 */
package com.zenrifen.chuangye;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.UserInfo;

import java.util.Map;

public class RealNameCallback implements ApiCallback {
    private final TextView button;
    private final TextView errorView;
    private final Activity activity;
    private final Dialog dialog;

    public RealNameCallback(Activity activity, Dialog dialog, TextView button, TextView errorView) {
        this.activity = activity;
        this.dialog = dialog;
        this.button = button;
        this.errorView = errorView;
    }

    @Override
    public void onSuccess(Object data, BaseResponse.Cursor cursor) {
        int points = 0;
        boolean needWechat = false;
        // Anything but a Map leaves 0 points and no WeChat prompt; needWechat counts only when it
        // is exactly Boolean true, so a string "true" is ignored.
        if (data instanceof Map) {
            Map<String, Object> resultData = (Map<String, Object>) data;
            Object pointsObj = resultData.get("points");
            if (pointsObj instanceof Number) points = ((Number) pointsObj).intValue();
            needWechat = Boolean.TRUE.equals(resultData.get("needWechat"));
        }
        final int finalPoints = points;
        final boolean finalNeedWechat = needWechat;
        activity.runOnUiThread(new Runnable() {
            @Override public void run() { showVerifySuccess(finalPoints, finalNeedWechat, activity, dialog); }
        });
    }

    @Override
    public void onFailure(String message) {
        activity.runOnUiThread(new Runnable() {
            @Override public void run() { handleVerifyResult(message, dialog, button, activity, errorView); }
        });
    }

    public static void handleVerifyResult(String message, Dialog dialog, TextView button, Activity activity, TextView errorView) {
        if (message == null || message.isEmpty()) message = "认证没通过，请核对姓名和身份证号";
        // Messages containing 已通过 are treated as already verified: the cached flag is set and the
        // dialog closes without the button being restored.
        if (message.contains("已通过")) {
            UserInfo info = UserInfoStore.getUserInfo();
            if (info != null) {
                info.setV2Auth(true);
                UserInfoStore.saveUserInfo(info);
            }
            dialog.dismiss();
            return;
        }
        button.setEnabled(true);
        button.setText("提交认证");
        if (message.contains("内测码")) {
            dialog.dismiss();
            LaunchRouter.showBindDialog(activity, new Runnable() {
                @Override public void run() { recheckRealName(activity); }
            });
            return;
        }
        ConsentManager.showErrorMessage(errorView, message);
    }

    public static void showVerifySuccess(int points, boolean needWechat, Activity activity, Dialog dialog) {
        UserInfo info = UserInfoStore.getUserInfo();
        if (info != null) {
            info.setV2Auth(true);
            // needWechat is applied after points, so when both are set the user ends up marked as
            // not bound.
            if (points > 0) info.setBindWx(true);
            if (needWechat) info.setBindWx(false);
            UserInfoStore.saveUserInfo(info);
        }
        Toast.makeText(activity, points > 0 ? "实名已通过，1000积分已到账"
                : (needWechat && !LoginStateChecker.isCustomRom(activity))
                ? "实名已通过。再绑定微信即可领取 1000 积分"
                : "实名已通过", Toast.LENGTH_SHORT).show();
        // A finishing activity keeps the toast but skips the follow-up dialog. Dismissing before
        // checkRealName lets the showing-dialog guard in ConsentManager pass, so the finished
        // panel can open in its place.
        if (activity.isFinishing()) return;
        dialog.dismiss();
        ConsentManager.checkRealName(activity);
    }

    public static void recheckRealName(Activity activity) {
        ConsentManager.checkRealName(activity);
    }
}
