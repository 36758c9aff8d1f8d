/*
 * Connects HomeFragment's fields and its notice click handler to views in the given layout root.
 * The constructor finds R.id.notice and R.id.RecyclerLayout, stores them in mNotice and
 * mRecyclerLayout, and sends notice clicks to onMNoticeClick through a debouncing listener. unbind
 * undoes this by clearing the fields and the listener, and a second unbind throws
 * IllegalStateException.
 */
package org.welvelio.android.sahar.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.ValueTextView;
import cc.velledex.android.module.recyclerview.RecyclerLayout;

import org.welvelio.android.sahar.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the notice view.
   */
  private View viewNotice;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error thrown when the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.notice, "field 'mNotice' and method 'onMNoticeClick'");
    target.mNotice = Utils.castView(view, R.id.notice, "field 'mNotice'", ValueTextView.class);
    viewNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMNoticeClick(v);
      }
    });
    target.mRecyclerLayout = Utils.findRequiredViewAsType(source, R.id.RecyclerLayout, "field 'mRecyclerLayout'", RecyclerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is null only after a previous unbind, so each binding can be cleared just once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNotice = null;
    target.mRecyclerLayout = null;

    viewNotice.setOnClickListener(null);
    viewNotice = null;

    this.target = null;
  }
}
