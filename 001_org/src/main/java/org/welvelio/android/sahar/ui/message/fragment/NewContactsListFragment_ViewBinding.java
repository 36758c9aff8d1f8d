/*
 * Fills NewContactsListFragment's location label and notice row from the source layout with typed,
 * required lookups, and clears both fields in unbind.
 */
package org.welvelio.android.sahar.ui.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class NewContactsListFragment_ViewBinding<T extends NewContactsListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NewContactsListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // No click listeners are set here, because the fragment attaches the notice row's handler in
    // initView. unbind therefore has only fields to clear.
    target.right_location = Utils.findRequiredViewAsType(source, R.id.right_all, "field 'right_location'", TextView.class);
    target.notice_rel = Utils.findRequiredViewAsType(source, R.id.notice_rel, "field 'notice_rel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.right_location = null;
    target.notice_rel = null;

    this.target = null;
  }
}
