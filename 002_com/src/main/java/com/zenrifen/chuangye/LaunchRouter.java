/*
 * Gates entry behind a beta-code check and drives the bind dialog. checkBetaBound asks the server
 * for user info and opens the dialog unless the user is already bound. showBindDialog builds a
 * non-cancelable dialog whose buttons send an open request, switch between the beta-code and
 * invite-code boxes, or validate and send a code. Each sending handler disables its button first
 * and hands it to a callback that re-enables it on failure. The static dialogRef tracks the
 * showing dialog so that a second call does nothing, and the dismiss listener clears it.
 */
package com.zenrifen.chuangye;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.UserInfo;

import java.lang.ref.WeakReference;

import network.ApiService;
import app.network.RetrofitClient;

public abstract class LaunchRouter {
    /**
     * Held weakly so the dialog of a finished activity can be collected. It is cleared only by
     * onDialogDismissed, and only for the same dialog.
     */
    public static WeakReference<Dialog> dialogRef;

    /**
     * 内测码门闸：已绑定直接放行；否则弹出绑定框。
     */
    public static void checkBetaBound(final Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.getUserInfo(), new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data, BaseResponse.Cursor cursor) {
                // A null UserInfo is treated as not bound, so the dialog is shown.
                if (data != null && data.isBetaBound()) return;
                showBindDialog(activity, null);
            }

            @Override
            public void onFailure(String msg) {
                // 只有提到内测码的错误才弹框，其余放行
                if (msg != null && msg.contains("内测码")) {
                    showBindDialog(activity, null);
                }
            }
        });
    }

    public static void onOpenClicked(View openButton, Dialog dialog, Activity activity, Runnable onDone, View clicked) {
        // Disabled before the request so repeated taps send one call; BetaOpenCallback re-enables
        // it only on failure.
        openButton.setEnabled(false);
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.submitEnterOpen("1"), new BetaOpenCallback(dialog, activity, onDone, openButton));
    }

    public static void showBetaBox(View inviteBox, View betaBox, EditText codeInput, View clicked) {
        inviteBox.setVisibility(View.GONE);
        betaBox.setVisibility(View.VISIBLE);
        codeInput.requestFocus();
    }

    public static void showInviteBox(View betaBox, View inviteBox, EditText inviteInput, View clicked) {
        betaBox.setVisibility(View.GONE);
        inviteBox.setVisibility(View.VISIBLE);
        inviteInput.requestFocus();
    }

    public static void onConfirmInvite(EditText inviteInput, Activity activity, View confirmButton, Dialog dialog, Runnable onDone, View clicked) {
        String code = inviteInput.getText().toString().trim();
        // The invite code must be 4 to 8 ASCII digits after trimming. For example, "12345" passes,
        // while "123" or "12a45" is rejected with a toast and nothing is sent.
        if (!code.matches("\\d{4,8}")) {
            Toast.makeText(activity, "请填写邀请人的邀请码", Toast.LENGTH_SHORT).show();
            return;
        }
        confirmButton.setEnabled(false);
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.bindInviteCode(code), new InviteBindCallback(dialog, activity, onDone, confirmButton));
    }

    public static void onConfirmBeta(EditText codeInput, Activity activity, View confirmButton, Dialog dialog, Runnable onDone, View clicked) {
        String code = codeInput.getText().toString().trim();
        // Exactly six digits are required after trimming. For example, " 123456 " passes, while
        // "12345" or "1234567" is rejected.
        if (!code.matches("\\d{6}")) {
            Toast.makeText(activity, "请填写6位数字内测码", Toast.LENGTH_SHORT).show();
            return;
        }
        confirmButton.setEnabled(false);
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.bindBetaCode(code), new BetaCodeBindCallback(dialog, activity, onDone, confirmButton));
    }

    public static void onDialogDismissed(Dialog dialog, DialogInterface di) {
        WeakReference<Dialog> ref = dialogRef;
        // The identity check keeps the dismissal of an older dialog from clearing the reference to
        // a newer one.
        if (ref != null && ref.get() == dialog) {
            dialogRef = null;
        }
    }

    /** 显示绑定弹框。onDone 在开启或绑定成功后回调。 */
    public static void showBindDialog(final Activity activity, final Runnable onDone) {
        if (activity == null || activity.isFinishing()) return;
        Dialog existing = dialogRef == null ? null : dialogRef.get();
        // Returns while a dialog is already showing, so repeated checks do not stack dialogs. A
        // dismissed or collected dialog lets a new one be built.
        if (existing != null && existing.isShowing()) return;

        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_bind_beta);
        if (dialog.getWindow() != null) {
            TextFontHelper.applyTextLayoutDefaults(dialog.getWindow().getDecorView());
        }
        // Neither back nor an outside tap closes the dialog, so it stays up until a success
        // callback dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        final View openButton = dialog.findViewById(R.id.btn_enter_open);
        final View enterCodeButton = dialog.findViewById(R.id.btn_enter_code);
        final View enterInviteButton = dialog.findViewById(R.id.btn_enter_invite);
        final View betaBox = dialog.findViewById(R.id.box_beta);
        final View inviteBox = dialog.findViewById(R.id.box_invite);
        final EditText codeInput = dialog.findViewById(R.id.et_beta_code);
        final EditText inviteInput = dialog.findViewById(R.id.et_invite_code);
        final View confirmBindButton = dialog.findViewById(R.id.btn_confirm_bind);
        final View confirmInviteButton = dialog.findViewById(R.id.btn_confirm_invite);
        // Each listener forwards to a static handler along with the views that handler needs, so
        // the dialog logic stays in those methods.
        openButton.setOnClickListener(v -> onOpenClicked(openButton, dialog, activity, onDone, v));
        enterCodeButton.setOnClickListener(v -> showBetaBox(inviteBox, betaBox, codeInput, v));
        enterInviteButton.setOnClickListener(v -> showInviteBox(betaBox, inviteBox, inviteInput, v));
        confirmInviteButton.setOnClickListener(v -> onConfirmInvite(inviteInput, activity, confirmInviteButton, dialog, onDone, v));
        confirmBindButton.setOnClickListener(v -> onConfirmBeta(codeInput, activity, confirmBindButton, dialog, onDone, v));
        dialog.setOnDismissListener(di -> onDialogDismissed(dialog, di));
        // Stored before show(), so the guard above sees this dialog from now on.
        dialogRef = new WeakReference<>(dialog);
        dialog.show();
        // 宽度为屏宽减去两侧各 18dp
        if (dialog.getWindow() != null) {
            // With density 3.0, the 18dp margin is 54 px, so a 1080 px wide screen gives 1080 -
            // 108 = 972 px; the height wraps content.
            float d = activity.getResources().getDisplayMetrics().density;
            int margin = (int) (18 * d);
            int w = activity.getResources().getDisplayMetrics().widthPixels - margin * 2;
            dialog.getWindow().setLayout(w, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
