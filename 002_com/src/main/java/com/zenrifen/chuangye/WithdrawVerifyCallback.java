/*
 * Receives the result of the withdrawal identity submission that RealNameVerifier starts and
 * updates that dialog on the UI thread.
 */
package com.zenrifen.chuangye;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.BaseResponse;

public class WithdrawVerifyCallback implements ApiCallback {
    public final Activity activity;
    public final Dialog dialog;
    public final TextView submitButton;
    public final TextView errorView;

    public WithdrawVerifyCallback(Activity activity, Dialog dialog, TextView submitButton, TextView errorView) {
        this.activity = activity;
        this.dialog = dialog;
        this.submitButton = submitButton;
        this.errorView = errorView;
    }

    /**
     * Restores the submit button so the user can retry, and shows the server message in the error
     * view, or a default when it is null or empty.
     */
    @Override
    public void onFailure(String message) {
        activity.runOnUiThread(() -> {
            submitButton.setEnabled(true);
            submitButton.setText("提交");
            RealNameVerifier.showFieldError(errorView, message == null || message.isEmpty() ? "提交失败，请核对后再试" : message);
        });
    }

    /**
     * The response body is ignored. Success shows a toast and closes the form unless the activity
     * is finishing.
     */
    @Override
    public void onSuccess(Object result, BaseResponse.Cursor cursor) {
        activity.runOnUiThread(() -> {
            Toast.makeText(activity, "身份信息已提交，可以重新提现", Toast.LENGTH_SHORT).show();
            if (!activity.isFinishing()) dialog.dismiss();
        });
    }
}
