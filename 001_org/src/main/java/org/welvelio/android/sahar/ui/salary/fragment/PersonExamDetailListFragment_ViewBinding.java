/*
 * Connects PersonExamDetailListFragment to its layout. The constructor finds the two bottom text
 * views, stores the right one in the fragment's field, and routes clicks on the right and left
 * views to onClickJump and onClickRefuse. unbind reverses all of this and may run only once.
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

public class PersonExamDetailListFragment_ViewBinding<T extends PersonExamDetailListFragment> implements Unbinder {
  protected T target;

  private View viewBottomRightTv;

  private View viewBottomLeftTv;

  @UiThread
  public PersonExamDetailListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is missing from the layout. The
    // found view is also kept so unbind can detach its listener.
    target.bottom_right_tv = Utils.castView(view = Utils.findRequiredView(source, R.id.bottom_right_tv, "field 'bottom_right_tv' and method 'onClickJump'"), R.id.bottom_right_tv, "field 'bottom_right_tv'", TextView.class);
    viewBottomRightTv = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables itself on
    // a later main-thread message.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickJump();
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_left_tv, "method 'onClickRefuse'");
    viewBottomLeftTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRefuse();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bottom_right_tv = null;

    // Listeners are removed so the views stop referencing the fragment through the anonymous
    // listener classes.
    viewBottomRightTv.setOnClickListener(null);
    viewBottomRightTv = null;
    viewBottomLeftTv.setOnClickListener(null);
    viewBottomLeftTv = null;

    this.target = null;
  }
}
