/*
 * Binds the five views of a shop list row to its holder's fields: picture, name, price text, stock
 * text and the clickable container. unbind clears all of them. The lookups happen once in the
 * constructor, and unbind is allowed only once.
 */
package org.welvelio.android.sahar.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class ShopListAdapter$ViewHolder_ViewBinding<T extends ShopListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShopListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing or the view has another type, and the error
    // message names the field.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.point = Utils.findRequiredViewAsType(source, R.id.point, "field 'point'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.Lin_shop = Utils.findRequiredViewAsType(source, R.id.Lin_shop, "field 'Lin_shop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeat unbind finds null and throws instead of clearing twice.
    this.target = null;

    target.icon = null;
    target.name = null;
    target.point = null;
    target.number = null;
    target.Lin_shop = null;
  }
}
