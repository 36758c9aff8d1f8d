/*
 * Binds the three TextView fields of MyTitleActionView from the source view. The constructor fails
 * if any ID is missing or has another type, and unbind() nulls the fields. unbind() may be called
 * only once: it clears target, so a second call throws IllegalStateException.
 */
package org.welvelio.android.sahar.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class MyTitleActionView_ViewBinding<T extends MyTitleActionView> implements Unbinder {
  protected T target;

  @UiThread
  public MyTitleActionView_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.activity_action_bar_title, "field 'mTitle'", TextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.activity_action_bar_subtitle, "field 'mSubtitle'", TextView.class);
    target.mLeftText = Utils.findRequiredViewAsType(source, R.id.LeftText, "field 'mLeftText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mSubtitle = null;
    target.mLeftText = null;

    this.target = null;
  }
}
