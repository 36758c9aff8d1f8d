/*
 * Binds the single ImageView with id name into a CircleImageListAdapter row holder. unbind clears
 * it and the target.
 */
package org.welvelio.android.sahar.ui.salary.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class CircleImageListAdapter$ViewHolder_ViewBinding<T extends CircleImageListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CircleImageListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if source has no view with that id or if that view is not an ImageView.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once the target is cleared, any further unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;

    this.target = null;
  }
}
