/*
 * Attaches YidongAgreementActivity's Ok view: the lookup fills target.vOk, a debounced click
 * listener forwards to onVOkClicked, and viewOk keeps the view for teardown. unbind clears vOk,
 * removes the listener and sets target to null. A null target is how a repeated unbind is caught,
 * and that call throws IllegalStateException.
 */
package org.welvelio.android.sahar.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class YidongAgreementActivity_ViewBinding<T extends YidongAgreementActivity> implements Unbinder {
  protected T target;

  private View viewOk;

  @UiThread
  public YidongAgreementActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.Ok, "field 'vOk' and method 'onVOkClicked'");
    // castView checks that the found view is a TextView, which matches the type of the vOk field.
    target.vOk = Utils.castView(view, R.id.Ok, "field 'vOk'", TextView.class);
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVOkClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vOk = null;

    viewOk.setOnClickListener(null);
    viewOk = null;

    this.target = null;
  }
}
