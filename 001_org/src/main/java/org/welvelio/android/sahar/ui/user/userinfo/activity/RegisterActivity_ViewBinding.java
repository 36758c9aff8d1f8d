/*
 * Connects RegisterActivity's annotated fields and click handlers to its layout. The constructor
 * finds each required view by id, assigns the eight fields, and attaches debouncing click
 * listeners for send-code, the agreement text and next. It keeps those three views so unbind can
 * detach their listeners. unbind clears every field and listener, and a second call throws.
 */
package org.welvelio.android.sahar.ui.user.userinfo.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    private View viewSendCode;
    private View viewAgreement;
    private View viewNext;

    /**
     * Searches from the window's decor view, so the activity's content must already be set.
     */
    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.activity_register_edit_phone, "field 'mEditPhone'", EditText.class);
        target.mEditVerificationCode = Utils.findRequiredViewAsType(source, R.id.activity_register_edit_verification_code, "field 'mEditVerificationCode'", EditText.class);
        // The send-code text is both a field (the countdown updates its label) and a click target,
        // so it is found once and cast.
        view = Utils.findRequiredView(source, R.id.activity_register_text_send_verification_code, "field 'mTextSendVerificationCode' and method 'sendCode'");
        target.mTextSendVerificationCode = Utils.castView(view, R.id.activity_register_text_send_verification_code, "field 'mTextSendVerificationCode'", TextView.class);
        viewSendCode = view;
        // Debouncing drops quick repeat taps, which would otherwise send two SMS requests before
        // the countdown disables the button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendCode();
            }
        });
        target.mEditPassword = Utils.findRequiredViewAsType(source, R.id.activity_register_edit_password, "field 'mEditPassword'", EditText.class);
        // The agreement text is also both a field and the view that opens the agreement page.
        view = Utils.findRequiredView(source, R.id.activity_register_text_register_agreement, "field 'mAgreement' and method 'onMAgreementClicked'");
        target.mAgreement = Utils.castView(view, R.id.activity_register_text_register_agreement, "field 'mAgreement'", TextView.class);
        viewAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMAgreementClicked();
            }
        });
        // The checkbox, captcha input and captcha image are bound only as fields, with no click
        // handler here.
        target.mAgreeAgreement = Utils.findRequiredViewAsType(source, R.id.activity_register_text_register_agree_agreement, "field 'mAgreeAgreement'", CheckBox.class);
        target.vImageVerificationCode = Utils.findRequiredViewAsType(source, R.id.ImageVerificationCode, "field 'vImageVerificationCode'", EditText.class);
        target.vImageVerificationCodeImg = Utils.findRequiredViewAsType(source, R.id.ImageVerificationCodeImg, "field 'vImageVerificationCodeImg'", ImageView.class);
        // The next button has no field. It gets only a listener, and viewNext keeps it so unbind
        // can detach that listener.
        view = Utils.findRequiredView(source, R.id.activity_register_text_next, "method 'onNext'");
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNext();
            }
        });
    }

    /**
     * target is nulled first, so a repeated call throws. All eight fields are cleared and the
     * three listeners are removed.
     */
    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditPhone = null;
        target.mEditVerificationCode = null;
        target.mTextSendVerificationCode = null;
        target.mEditPassword = null;
        target.mAgreement = null;
        target.mAgreeAgreement = null;
        target.vImageVerificationCode = null;
        target.vImageVerificationCodeImg = null;

        viewSendCode.setOnClickListener(null);
        viewSendCode = null;
        viewAgreement.setOnClickListener(null);
        viewAgreement = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
