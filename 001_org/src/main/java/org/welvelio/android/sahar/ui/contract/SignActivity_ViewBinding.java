/*
 * Connects a SignActivity to its inflated layout. The constructor looks up four required views by
 * id and stores them in the activity's fields. It routes clicks on three of those views to the
 * activity's handler methods. unbind() undoes both the field assignments and the click routing,
 * and it may be called at most once per binder.
 */
package org.welvelio.android.sahar.ui.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.ValueTextView;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.widget.signview.SignatureView;

public class SignActivity_ViewBinding<T extends SignActivity> implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind() call is detected.
   */
  protected T target;

  private View idCardInfoView;

  private View clearView;

  private View okView;

  @UiThread
  public SignActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting this description, if source has no view with this id, so a
    // layout missing any of these ids cannot be bound.
    view = Utils.findRequiredView(source, R.id.IdCardInfo, "field 'vIdCardInfo' and method 'onVIdCardInfoClicked'");
    target.vIdCardInfo = Utils.castView(view, R.id.IdCardInfo, "field 'vIdCardInfo'", ValueTextView.class);
    idCardInfoView = view;
    // The debouncing listener ignores repeat clicks delivered before the main thread re-enables
    // it, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onVIdCardInfoClicked();
      }
    });
    target.vSignature = Utils.findRequiredViewAsType(source, R.id.Signature, "field 'vSignature'", SignatureView.class);
    view = Utils.findRequiredView(source, R.id.Clear, "field 'vClear' and method 'onVClearClicked'");
    target.vClear = Utils.castView(view, R.id.Clear, "field 'vClear'", TextView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onVClearClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.Ok, "field 'vOk' and method 'onVOkClicked'");
    target.vOk = Utils.castView(view, R.id.Ok, "field 'vOk'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onVOkClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vIdCardInfo = null;
    target.vSignature = null;
    target.vClear = null;
    target.vOk = null;

    // Listeners are detached through the binder's own view references because the target's fields
    // were already nulled just above.
    idCardInfoView.setOnClickListener(null);
    idCardInfoView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    okView.setOnClickListener(null);
    okView = null;

    this.target = null;
  }
}
