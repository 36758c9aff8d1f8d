/*
 * Wires BindPhoneLoginActivity's fields and click handlers to its layout. The constructor finds
 * the two EditTexts and the code_time label and attaches debouncing click listeners that call
 * onVSendVerificationCodeClicked and onMLoginClick. It keeps the two clicked views so unbind can
 * later detach their listeners. unbind clears the activity's fields and those listeners, and may
 * run only once.
 */
package org.welvelio.android.sahar.ui.user.userinfo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class BindPhoneLoginActivity_ViewBinding implements Unbinder {
    private BindPhoneLoginActivity target;

    /**
     * Held only so unbind can remove the listeners set on these views.
     */
    private View codeTimeView;
    private View loginView;

    @UiThread
    public BindPhoneLoginActivity_ViewBinding(BindPhoneLoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindPhoneLoginActivity_ViewBinding(final BindPhoneLoginActivity target, View source) {
        this.target = target;

        View view;
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.activity_login_edit_phone, "field 'mPhone'", EditText.class);
        target.mCode = Utils.findRequiredViewAsType(source, R.id.activity_login_edit_code, "field 'mCode'", EditText.class);
        // code_time is both a bound field and a click target, so the view is looked up once, cast
        // to TextView for the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.code_time, "field 'code_time' and method 'onVSendVerificationCodeClicked'");
        target.code_time = Utils.castView(view, R.id.code_time, "field 'code_time'", TextView.class);
        codeTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVSendVerificationCodeClicked();
            }
        });
        // The login button has no field; it is looked up only to receive the click listener.
        view = Utils.findRequiredView(source, R.id.activity_login_text_login, "method 'onMLoginClick'");
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMLoginClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindPhoneLoginActivity target = this.target;
        // A second unbind throws because the first set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhone = null;
        target.mCode = null;
        target.code_time = null;

        codeTimeView.setOnClickListener(null);
        codeTimeView = null;
        loginView.setOnClickListener(null);
        loginView = null;
    }
}
