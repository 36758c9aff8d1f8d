/*
 * Connects PersonExamListFragment to its layout. It finds the required bottom_tv view, stores it
 * in the fragment's field and routes its clicks through a debouncing listener to onClickJump.
 * unbind clears the field and the listener and may run only once.
 */
package org.welvelio.android.sahar.ui.salary.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class PersonExamListFragment_ViewBinding<T extends PersonExamListFragment> implements Unbinder {
  protected T target;

  private View viewBottomTv;

  @UiThread
  public PersonExamListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if bottom_tv is missing from the layout; the message names both the field and the
    // method that need it.
    target.bottom_tv = Utils.castView(view = Utils.findRequiredView(source, R.id.bottom_tv, "field 'bottom_tv' and method 'onClickJump'"), R.id.bottom_tv, "field 'bottom_tv'", TextView.class);
    viewBottomTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickJump();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bottom_tv = null;

    viewBottomTv.setOnClickListener(null);
    viewBottomTv = null;

    this.target = null;
  }
}
