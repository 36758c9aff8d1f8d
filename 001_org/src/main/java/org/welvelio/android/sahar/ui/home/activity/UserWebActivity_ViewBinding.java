/*
 * Connects UserWebActivity to its layout: the constructor finds the Ok view, casts it into the
 * target's vOk field and sends its debounced clicks to onVOkClicked, then fills webView as a
 * VideoEnabledWebView. unbind undoes each step and sets target to null, so a second unbind throws
 * IllegalStateException.
 */
package org.welvelio.android.sahar.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.videoenabledwebview.VideoEnabledWebView;

import org.welvelio.android.sahar.R;

public class UserWebActivity_ViewBinding<T extends UserWebActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener even after target.vOk has been set to null.
   */
  private View viewOk;

  @UiThread
  public UserWebActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.Ok, "field 'vOk' and method 'onVOkClicked'");
    target.vOk = Utils.castView(view, R.id.Ok, "field 'vOk'", TextView.class);
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVOkClicked();
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", VideoEnabledWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vOk = null;
    target.webView = null;

    viewOk.setOnClickListener(null);
    viewOk = null;

    this.target = null;
  }
}
