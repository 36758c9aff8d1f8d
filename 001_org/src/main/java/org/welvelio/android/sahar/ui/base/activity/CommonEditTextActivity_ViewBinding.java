/*
 * Binds the activity's two edit fields to views found by id under the given root and clears those
 * fields again on unbind.
 */
package org.welvelio.android.sahar.ui.base.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class CommonEditTextActivity_ViewBinding<T extends CommonEditTextActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CommonEditTextActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is missing or has another type, and names the
    // field in its message.
    target.mEditTextSingleLine = Utils.findRequiredViewAsType(source, R.id.EditTextSingleLine, "field 'mEditTextSingleLine'", EditText.class);
    target.mEditTextTextarea = Utils.findRequiredViewAsType(source, R.id.EditTextTextarea, "field 'mEditTextTextarea'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is dropped at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditTextSingleLine = null;
    target.mEditTextTextarea = null;

    this.target = null;
  }
}
