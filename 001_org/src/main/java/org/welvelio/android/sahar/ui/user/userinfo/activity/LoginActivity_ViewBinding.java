/*
 * Connects LoginActivity's annotated fields and click handlers to the views in its layout. The
 * constructor finds each required view by id, assigns the four field views, and wraps each handler
 * in a DebouncingOnClickListener. It keeps the six clicked views so that unbind can detach their
 * listeners and clear every reference. Binding needs the layout already in place, and unbind may
 * run only once.
 */
package org.welvelio.android.sahar.ui.user.userinfo.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View viewCodeLogin;
    private View viewUserAgreement;
    private View viewPrivacyAgreement;
    private View viewForget;
    private View viewLogin;
    private View viewBack;

    /**
     * Uses the window's decor view as the search root, so the content view must already be set or
     * the required lookups fail.
     */
    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        // This one local variable is reused for each view that gets a click listener, and each
        // view is copied to its own field before the next lookup.
        View view;
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.activity_login_edit_phone, "field 'mPhone'", EditText.class);
        target.mPassword = Utils.findRequiredViewAsType(source, R.id.activity_login_edit_code, "field 'mPassword'", EditText.class);
        // code_login_tv is both a bound field and a click target, so it is found once, cast for
        // the field, and kept for unbind.
        view = Utils.findRequiredView(source, R.id.code_login_tv, "field 'code_login_tv' and method 'onCodeLoginClick'");
        target.code_login_tv = Utils.castView(view, R.id.code_login_tv, "field 'code_login_tv'", TextView.class);
        viewCodeLogin = view;
        // The debouncing listener drops rapid repeat taps. On the login button that keeps a double
        // tap from sending two login requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCodeLoginClick();
            }
        });
        // The checkbox is bound only as a field. Its change listener is attached in
        // LoginActivity.initViewsAndSdk.
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_view, "field 'checkBox'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.yhxy_tv, "method 'onClickYhxy'");
        viewUserAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickYhxy();
            }
        });
        view = Utils.findRequiredView(source, R.id.ysxy_tv, "method 'onClickYsxy'");
        viewPrivacyAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickYsxy();
            }
        });
        view = Utils.findRequiredView(source, R.id.forget_tv, "method 'onForgetClick'");
        viewForget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onForgetClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_login_text_login, "method 'onMLoginClick'");
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMLoginClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onBackClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
    }

    /**
     * target is cleared first, so a second call throws IllegalStateException. The field views are
     * nulled and every listener is detached, so no view keeps a reference to the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhone = null;
        target.mPassword = null;
        target.code_login_tv = null;
        target.checkBox = null;

        viewCodeLogin.setOnClickListener(null);
        viewCodeLogin = null;
        viewUserAgreement.setOnClickListener(null);
        viewUserAgreement = null;
        viewPrivacyAgreement.setOnClickListener(null);
        viewPrivacyAgreement = null;
        viewForget.setOnClickListener(null);
        viewForget = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
