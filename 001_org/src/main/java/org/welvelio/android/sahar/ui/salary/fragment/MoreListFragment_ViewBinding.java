/*
 * Connects MoreListFragment's mRecyclerLayout field to the view with id RecyclerLayout, failing
 * with an exception if that view is missing or of another type. unbind() nulls that field and its
 * own target, so a second call throws IllegalStateException.
 */
package org.welvelio.android.sahar.ui.salary.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.velledex.android.module.recyclerview.RecyclerLayout;

import org.welvelio.android.sahar.R;

public class MoreListFragment_ViewBinding<T extends MoreListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MoreListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerLayout = Utils.findRequiredViewAsType(source, R.id.RecyclerLayout, "field 'mRecyclerLayout'", RecyclerLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerLayout = null;

    this.target = null;
  }
}
