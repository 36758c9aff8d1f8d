/*
 * Connects RetrievePasswordChangePassword to its layout: the constructor finds the two
 * new-password inputs and the submit view under a root view and stores the inputs in the
 * activity's fields. Submit clicks go through a debouncing listener to onSubject; unbind clears
 * all of this and works only once.
 */
package org.welvelio.android.sahar.ui.user.userinfo.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class RetrievePasswordChangePassword_ViewBinding implements Unbinder {
  private RetrievePasswordChangePassword target;

  private View viewSubmit;

  @UiThread
  public RetrievePasswordChangePassword_ViewBinding(RetrievePasswordChangePassword target) {
    // With only the activity given, its window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RetrievePasswordChangePassword_ViewBinding(final RetrievePasswordChangePassword target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not an
    // EditText; the quoted text names the field in that error.
    target.mNewPassword = Utils.findRequiredViewAsType(source, R.id.activity_retrieve_password_password_edit_new_password, "field 'mNewPassword'", EditText.class);
    target.mNewPasswordAgain = Utils.findRequiredViewAsType(source, R.id.activity_retrieve_password_password_edit_new_password_again, "field 'mNewPasswordAgain'", EditText.class);
    viewSubmit = Utils.findRequiredView(source, R.id.activity_retrieve_password_password_text_submit, "method 'onSubject'");
    viewSubmit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubject();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RetrievePasswordChangePassword target = this.target;
    // A second unbind finds target already null and fails here, so the clearing below runs at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewPassword = null;
    target.mNewPasswordAgain = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
