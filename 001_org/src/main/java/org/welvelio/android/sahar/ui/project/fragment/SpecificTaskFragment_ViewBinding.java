/*
 * Binds SpecificTaskFragment's add button and forwards its clicks to onMAddClicked. unbind clears
 * both the field and the listener, and it throws if called again after the target is released.
 */
package org.welvelio.android.sahar.ui.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class SpecificTaskFragment_ViewBinding<T extends SpecificTaskFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on the add button.
   */
  private View viewAdd;

  @UiThread
  public SpecificTaskFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the layout lacks the Add view or if that view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.Add, "field 'mAdd' and method 'onMAddClicked'");
    target.mAdd = Utils.castView(view, R.id.Add, "field 'mAdd'", ImageView.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMAddClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAdd = null;

    viewAdd.setOnClickListener(null);
    viewAdd = null;

    this.target = null;
  }
}
