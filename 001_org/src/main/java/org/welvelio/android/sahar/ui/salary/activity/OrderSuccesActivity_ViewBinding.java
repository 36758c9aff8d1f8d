/*
 * Binds OrderSuccesActivity's four view fields to views looked up by id in source. It also makes
 * the save button call onClickCheckAddress. unbind reverses this by clearing the fields and the
 * listener, and it can succeed only once.
 */
package org.welvelio.android.sahar.ui.salary.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class OrderSuccesActivity_ViewBinding<T extends OrderSuccesActivity> implements Unbinder {
  /**
   * Stays non-null until unbind. A null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View saveView;

  @UiThread
  public OrderSuccesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong type; the message names the field.
    target.statusimg = Utils.findRequiredViewAsType(source, R.id.statusimg, "field 'statusimg'", ImageView.class);
    target.statustext = Utils.findRequiredViewAsType(source, R.id.statustext, "field 'statustext'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onClickCheckAddress'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", Button.class);
    saveView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // opens the shop once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCheckAddress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusimg = null;
    target.statustext = null;
    target.price = null;
    target.save = null;

    saveView.setOnClickListener(null);
    saveView = null;

    this.target = null;
  }
}
