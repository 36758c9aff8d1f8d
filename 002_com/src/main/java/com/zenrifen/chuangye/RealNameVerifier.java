/*
 * Collects a name, ID number and phone number for withdrawal identity checks in a dialog and
 * submits them. containsRealNameHint lets callers spot a server message that asks for this data.
 * showRealNameDialog builds the form, and submitRealName validates it locally before handing the
 * request and its widgets to WithdrawVerifyCallback.
 */
package com.zenrifen.chuangye;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.model.WithdrawVerifyRequest;

import java.util.regex.Pattern;

import network.ApiService;
import app.network.RetrofitClient;

public abstract class RealNameVerifier {
    /**
     * Accepts 2 to 20 characters, each a CJK ideograph in the basic range or the middle dot.
     */
    public static final Pattern namePattern = Pattern.compile("^[\\u4e00-\\u9fa5·]{2,20}$");
    /**
     * Accepts exactly 11 digits that start with 1.
     */
    public static final Pattern phonePattern = Pattern.compile("^1\\d{10}$");

    /**
     * True when the text contains either of two identity-related phrases; null gives false.
     */
    public static boolean containsRealNameHint(String msg) {
        if (msg == null) return false;
        return msg.contains("身份信息") || msg.contains("实名要求");
    }

    public static void showRealNameDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_realname);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // The dialog is 86% of the screen width: a screen 1080 px wide gives 928 px after
            // truncation.
            lp.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.86f);
            dialog.getWindow().setAttributes(lp);
        }
        final TextView title = dialog.findViewById(R.id.realname_title);
        final TextView sub = dialog.findViewById(R.id.realname_sub);
        final TextView error = dialog.findViewById(R.id.realname_error);
        final EditText nameView = dialog.findViewById(R.id.realname_name);
        final EditText identityView = dialog.findViewById(R.id.realname_card);
        final EditText phoneView = dialog.findViewById(R.id.realname_phone);
        final TextView submit = dialog.findViewById(R.id.realname_submit);
        title.setText("填写打款身份");
        sub.setText("这笔提现需要姓名、身份证号和手机号。提交后才能继续打款，信息只用于打款核验。");
        // Shown explicitly because submitRealName rejects an empty phone number.
        phoneView.setVisibility(View.VISIBLE);
        submit.setText("提交");
        dialog.findViewById(R.id.realname_later).setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> submitRealName(nameView, identityView, phoneView, error, submit, activity, dialog, v));
        dialog.show();
    }

    /**
     * Checks the name, then the ID, then the phone, and shows only the first failure. When all
     * pass, it hides the error, disables submit and sends the request; the callback re-enables
     * submit on failure.
     */
    public static void submitRealName(EditText nameView, EditText identityView, EditText phoneView,
            TextView error, TextView submit, Activity activity, Dialog dialog, View v) {
        String name = nameView.getText() == null ? "" : nameView.getText().toString().trim();
        // Upper-casing turns a trailing lowercase x into X before sending. The ID is checked only
        // for a length of 15 or 18, not for its content.
        String identity = identityView.getText() == null ? "" : identityView.getText().toString().trim().toUpperCase();
        String phone = phoneView.getText() == null ? "" : phoneView.getText().toString().trim();
        if (!namePattern.matcher(name).matches()) {
            showErrorText(error, "请填写 2 到 20 个字的真实姓名");
            return;
        }
        if (identity.length() != 15 && identity.length() != 18) {
            showErrorText(error, "请填写 15 位或 18 位身份证号");
            return;
        }
        if (!phonePattern.matcher(phone).matches()) {
            showErrorText(error, "请填写 11 位手机号");
            return;
        }
        error.setVisibility(View.GONE);
        // Disabled so repeated taps cannot send duplicate requests while one is pending.
        submit.setEnabled(false);
        submit.setText("正在提交");
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.verifyWithdraw(new WithdrawVerifyRequest(name, identity, phone)),
                new WithdrawVerifyCallback(activity, dialog, submit, error));
    }

    public static void showErrorText(TextView error, String text) {
        error.setText(text);
        error.setVisibility(View.VISIBLE);
    }

    /**
     * Same as showErrorText; WithdrawVerifyCallback uses it to report failures.
     */
    public static void showFieldError(TextView error, String text) {
        showErrorText(error, text);
    }
}
