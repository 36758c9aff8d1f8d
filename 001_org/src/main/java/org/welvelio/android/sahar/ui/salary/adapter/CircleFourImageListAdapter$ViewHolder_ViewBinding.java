/*
 * Binds the four ImageViews of a CircleFourImageListAdapter row into its ViewHolder fields from
 * the source view. unbind clears them and the target, so a second unbind throws.
 */
package org.welvelio.android.sahar.ui.salary.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class CircleFourImageListAdapter$ViewHolder_ViewBinding<T extends CircleFourImageListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CircleFourImageListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups run in order from img_one to img_four, and the first missing or wrongly typed view
    // throws, naming the field from the quoted text.
    target.img_one = Utils.findRequiredViewAsType(source, R.id.img_one, "field 'img_one'", ImageView.class);
    target.img_two = Utils.findRequiredViewAsType(source, R.id.img_two, "field 'img_two'", ImageView.class);
    target.img_three = Utils.findRequiredViewAsType(source, R.id.img_three, "field 'img_three'", ImageView.class);
    target.img_four = Utils.findRequiredViewAsType(source, R.id.img_four, "field 'img_four'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img_one = null;
    target.img_two = null;
    target.img_three = null;
    target.img_four = null;

    // With target null, the guard above rejects any later unbind.
    this.target = null;
  }
}
