/*
 * Connects AddCodePassWordActivity to its layout. The constructor finds the two password fields
 * and stores them on the activity, then routes debounced clicks on the confirm and back views to
 * onOkClicked and onBackClick. unbind reverses all of this and may run only once.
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

public class AddCodePassWordActivity_ViewBinding implements Unbinder {
  public AddCodePassWordActivity target;

  public View okView;

  public View backView;

  @UiThread
  public AddCodePassWordActivity_ViewBinding(AddCodePassWordActivity target) {
    // With no explicit source, the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCodePassWordActivity_ViewBinding(final AddCodePassWordActivity target, View source) {
    this.target = target;

    View view;
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.activity_login_edit_phone, "field 'mPhone'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.activity_login_edit_code, "field 'mCode'", EditText.class);
    // findRequiredView throws if the id is absent from the source; the description string names
    // the bound method in that error.
    view = Utils.findRequiredView(source, R.id.activity_login_text_login, "method 'onOkClicked'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCodePassWordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released, which is what the null check above
    // detects on a second call.
    this.target = null;

    target.mPhone = null;
    target.mCode = null;

    okView.setOnClickListener(null);
    okView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
