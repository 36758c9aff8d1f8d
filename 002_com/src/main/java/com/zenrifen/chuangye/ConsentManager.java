/*
 * Drives the real-name verification prompt: checkRealName fetches the user's info, caches it
 * through UserInfoStore, and then opens either the beta-code bind dialog or the real-name dialog.
 * After a bind, it runs again. showRealNameDialog builds a single dialog that shows an entry form
 * or a finished panel, depending on the cached verification flag. submitRealName validates the
 * form before it hands the server call to RealNameCallback. The static currentDialog reference is
 * set on show and cleared on dismiss, which stops a second dialog from opening while one is still
 * showing.
 */
package com.zenrifen.chuangye;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.RealNameRequest;
import com.zenrifen.chuangye.net.model.UserInfo;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

import network.ApiService;
import app.network.RetrofitClient;

public abstract class ConsentManager {
    /**
     * Accepts 2 to 20 characters, each a CJK ideograph in U+4E00–U+9FA5 or the middle dot, so a
     * two-ideograph name matches while Latin letters, digits or spaces fail.
     */
    public static final Pattern NAME_PATTERN = Pattern.compile("^[\\u4e00-\\u9fa5·]{2,20}$");
    /**
     * Weak so the static field does not keep a dismissed dialog, and through it the activity,
     * reachable; null when no dialog from showRealNameDialog is tracked.
     */
    public static WeakReference<Dialog> currentDialog;

    public static void openRealNameDialog(Activity activity) {
        showRealNameDialog(activity);
    }

    public static void showErrorMessage(TextView view, String text) {
        setTextAndShow(view, text);
    }

    /**
     * A verified user gets the finished panel straight away; otherwise fresh user info decides
     * between the beta-code bind dialog and the form. After a successful bind, the callback reruns
     * this method, so the check repeats with new server data.
     */
    public static void checkRealName(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (isRealNameVerified()) {
            showRealNameDialog(activity);
            return;
        }
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onSuccess(Object data, BaseResponse.Cursor cursor) {
                UserInfo info = (UserInfo) data;
                if (info != null) {
                    UserInfoStore.saveUserInfo(info);
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Re-checked after the cache was updated, so a server reply saying the
                        // user is already verified shows nothing; a finishing activity also ends
                        // the flow here.
                        if (activity.isFinishing() || isRealNameVerified()) return;
                        // A null info falls through to the form rather than the bind dialog.
                        if (info != null && !info.isBetaBound()) {
                            LaunchRouter.showBindDialog(activity, new Runnable() {
                                @Override
                                public void run() {
                                    checkRealName(activity);
                                }
                            });
                        } else {
                            openRealNameDialog(activity);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.isFinishing() || isRealNameVerified()) return;
                        // The server asks for a beta code before real-name verification
                        if (message != null && message.contains("内测码")) {
                            LaunchRouter.showBindDialog(activity, new Runnable() {
                                @Override
                                public void run() {
                                    checkRealName(activity);
                                }
                            });
                        } else {
                            // Every other failure message, including a null one, still opens the
                            // form.
                            openRealNameDialog(activity);
                        }
                    }
                });
            }
        };
        ApiManager.enqueueCall(api.getUserInfo(), callback);
    }

    /**
     * Reads only the locally cached user info; no cached info counts as not verified.
     */
    public static boolean isRealNameVerified() {
        UserInfo info = UserInfoStore.getUserInfo();
        return info != null && info.isV2Auth();
    }

    /**
     * Returns without showing anything when the activity is gone or a tracked dialog is still
     * showing.
     */
    public static void showRealNameDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (currentDialog != null) {
            Dialog dialog = currentDialog.get();
            if (dialog != null && dialog.isShowing()) {
                return;
            }
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_realname);
        TextFontHelper.applyTextLayoutDefaults(dialog.getWindow() == null ? null : dialog.getWindow().getDecorView());
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Width is 86% of the screen width, truncated by the cast: a 1080 px wide display
            // gives 928 px.
            params.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.86f);
            dialog.getWindow().setAttributes(params);
        }

        // These three flags decide which panel shows, which texts appear and what the done button
        // does.
        final boolean alreadyVerified = isRealNameVerified();
        UserInfo cachedInfo = UserInfoStore.getUserInfo();
        final boolean wasBound = cachedInfo != null && cachedInfo.isBindWx();
        final boolean pureHarmony = LoginStateChecker.isCustomRom(activity);
        dialog.findViewById(R.id.realname_form).setVisibility(alreadyVerified ? View.GONE : View.VISIBLE);
        dialog.findViewById(R.id.realname_done).setVisibility(alreadyVerified ? View.VISIBLE : View.GONE);

        TextView title = (TextView) dialog.findViewById(R.id.realname_title);
        TextView sub = (TextView) dialog.findViewById(R.id.realname_sub);
        TextView done = (TextView) dialog.findViewById(R.id.realname_ok);
        // Unverified users get a subtitle that depends on WeChat binding and on isCustomRom; a
        // bound, unverified user keeps the layout's own subtitle.
        if (!alreadyVerified && !wasBound && pureHarmony) {
            sub.setText("进入游戏前需要完成实名认证。卓易通里打不开微信，完成实名后就可以使用。姓名和身份证号只用于防沉迷校验。");
        } else if (!alreadyVerified && !wasBound) {
            sub.setText("进入游戏前需要完成实名认证。实名后再绑定微信，1000 积分才会到账。姓名和身份证号只用于防沉迷校验。");
        }
        if (alreadyVerified) {
            title.setText("已完成实名认证");
            // A verified user who is bound, or whose device passes isCustomRom, only gets a close
            // button; a verified user with neither is sent on to WeChat binding instead.
            if (wasBound || pureHarmony) {
                sub.setText(pureHarmony && !wasBound
                        ? "卓易通里打不开微信，手机号登录后可以直接使用。"
                        : "打开游戏时会提示已通过防沉迷校验。");
                done.setText("知道了");
                done.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog(dialog, v);
                    }
                });
            } else {
                sub.setText("再绑定微信即可领取 1000 积分。");
                done.setText("去绑定微信");
                done.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAndNavigate(dialog, activity, v);
                    }
                });
            }
        }

        final TextView error = (TextView) dialog.findViewById(R.id.realname_error);
        final EditText name = (EditText) dialog.findViewById(R.id.realname_name);
        final EditText card = (EditText) dialog.findViewById(R.id.realname_card);
        dialog.findViewById(R.id.realname_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissLater(dialog, v);
            }
        });
        final TextView submit = (TextView) dialog.findViewById(R.id.realname_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRealName(name, card, error, submit, activity, dialog, v);
            }
        });
        // Clears the shared reference once this dialog goes away, however it was dismissed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dlg) {
                onDialogDismissed(dialog, dlg);
            }
        });

        // Recorded before show so the guard above sees this dialog on the next call.
        currentDialog = new WeakReference<Dialog>(dialog);
        dialog.show();
    }

    public static void setTextAndShow(TextView view, String text) {
        view.setText(text);
        view.setVisibility(View.VISIBLE);
    }

    public static void dismissDialog(Dialog dialog, View unused) {
        dialog.dismiss();
    }

    public static void dismissAndNavigate(Dialog dialog, Activity activity, View unused) {
        dialog.dismiss();
        WeChatBindHelper.startWeChatBind(activity);
    }

    public static void dismissLater(Dialog dialog, View unused) {
        dialog.dismiss();
    }

    /**
     * Validates the trimmed inputs and shows the first failing rule in the error view. Only after
     * both checks pass does it lock the button and send the request; RealNameCallback re-enables
     * the button on failure.
     */
    public static void submitRealName(EditText name, EditText card, TextView error, TextView submit,
                                       Activity activity, Dialog dialog, View v) {
        String nameText = name.getText() == null ? "" : name.getText().toString().trim();
        // Uppercased so a trailing lowercase x check character is sent as X.
        String cardText = card.getText() == null ? "" : card.getText().toString().trim().toUpperCase();
        if (!NAME_PATTERN.matcher(nameText).matches()) {
            setTextAndShow(error, "请填写 2 到 20 个字的真实姓名");
            return;
        }
        // Only the length is checked, not the characters: an 18-character input ending in x passes
        // and is sent ending in X.
        if (cardText.length() != 15 && cardText.length() != 18) {
            setTextAndShow(error, "请填写 15 位或 18 位身份证号");
            return;
        }
        error.setVisibility(View.GONE);
        // Disabled while the request is pending so a second tap cannot send it twice.
        submit.setEnabled(false);
        submit.setText("正在核验");
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.verifyRealName(new RealNameRequest(cardText, nameText)),
                new RealNameCallback(activity, dialog, submit, error));
    }

    public static void onDialogDismissed(Dialog dialog, DialogInterface dlg) {
        // Identity check: a late dismiss from an older dialog must not clear the reference to a
        // newer one that is showing.
        if (currentDialog != null && currentDialog.get() == dialog) {
            currentDialog = null;
        }
    }
}
