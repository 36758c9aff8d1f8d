/*
 * Binds RetrievePasswordPhone to its layout. It looks up the phone and SMS-code inputs, the
 * send-code view, and the image-code input and image under a root view, and stores them in the
 * activity's fields. Debounced click listeners call onSendCode and onNext. unbind nulls all five
 * fields and detaches both listeners, and calling it twice throws.
 */
package org.welvelio.android.sahar.ui.user.userinfo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class RetrievePasswordPhone_ViewBinding implements Unbinder {
  private RetrievePasswordPhone target;

  private View viewSendCode;

  private View viewNext;

  @UiThread
  public RetrievePasswordPhone_ViewBinding(RetrievePasswordPhone target) {
    // Without an explicit root, lookups run against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RetrievePasswordPhone_ViewBinding(final RetrievePasswordPhone target, View source) {
    this.target = target;

    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.activity_retrieve_password_phone_edit_phone, "field 'mEditPhone'", EditText.class);
    target.mEditVerificationCode = Utils.findRequiredViewAsType(source, R.id.activity_retrieve_password_phone_edit_verification_code, "field 'mEditVerificationCode'", EditText.class);
    // The send-code view is both a field and a click target, so it is found once here and then
    // cast for mTextSendVerificationCode.
    viewSendCode = Utils.findRequiredView(source, R.id.activity_retrieve_password_phone_text_send_verification_code, "field 'mTextSendVerificationCode' and method 'onSendCode'");
    // castView throws if the view found above is not a TextView.
    target.mTextSendVerificationCode = Utils.castView(viewSendCode, R.id.activity_retrieve_password_phone_text_send_verification_code, "field 'mTextSendVerificationCode'", TextView.class);
    // The debouncing listener drops taps that arrive in quick succession, so a double tap does not
    // start two code requests.
    viewSendCode.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendCode();
      }
    });
    target.vImageVerificationCode = Utils.findRequiredViewAsType(source, R.id.ImageVerificationCode, "field 'vImageVerificationCode'", EditText.class);
    target.vImageVerificationCodeImg = Utils.findRequiredViewAsType(source, R.id.ImageVerificationCodeImg, "field 'vImageVerificationCodeImg'", ImageView.class);
    viewNext = Utils.findRequiredView(source, R.id.activity_retrieve_password_phone_text_next, "method 'onNext'");
    viewNext.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RetrievePasswordPhone target = this.target;
    // target is cleared first; a second unbind sees null and throws before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditPhone = null;
    target.mEditVerificationCode = null;
    target.mTextSendVerificationCode = null;
    target.vImageVerificationCode = null;
    target.vImageVerificationCodeImg = null;

    // Both listeners are detached from the kept views so those views no longer reach the activity
    // after unbind.
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
