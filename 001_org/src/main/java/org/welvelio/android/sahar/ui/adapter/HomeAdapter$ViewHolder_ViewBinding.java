/*
 * Connects a HomeAdapter.ViewHolder to its home-grid row. It finds the icon image, the name text
 * and the RedPoint image by id and stores them in the holder, and a missing or mistyped view makes
 * the lookup throw. unbind clears all three fields and the target, so a second call throws.
 */
package org.welvelio.android.sahar.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class HomeAdapter$ViewHolder_ViewBinding<T extends HomeAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.RedPoint = Utils.findRequiredViewAsType(source, R.id.RedPoint, "field 'RedPoint'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.icon = null;
    target.name = null;
    target.RedPoint = null;

    this.target = null;
  }
}
