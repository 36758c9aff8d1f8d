/*
 * Finds the four views of the exchange-success screen by id, casts them and stores them in the
 * target activity's fields. unbind nulls them and can be called only once.
 */
package org.welvelio.android.sahar.ui.salary.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class ExchangeSuccesActivity_ViewBinding<T extends ExchangeSuccesActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ExchangeSuccesActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the named type, so the layout
    // must contain all four views.
    target.statusimg = Utils.findRequiredViewAsType(source, R.id.statusimg, "field 'statusimg'", ImageView.class);
    target.statustext = Utils.findRequiredViewAsType(source, R.id.statustext, "field 'statustext'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusimg = null;
    target.statustext = null;
    target.price = null;
    target.save = null;

    this.target = null;
  }
}
