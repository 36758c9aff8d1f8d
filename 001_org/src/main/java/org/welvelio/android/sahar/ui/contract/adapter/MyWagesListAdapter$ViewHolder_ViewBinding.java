/*
 * Binds the title, image and button views of a wage certificate row to
 * MyWagesListAdapter.ViewHolder and clears them again on unbind. The constructor does all the
 * lookups at once. unbind may run only once, since it nulls the target that its own check tests.
 */
package org.welvelio.android.sahar.ui.contract.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class MyWagesListAdapter$ViewHolder_ViewBinding<T extends MyWagesListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyWagesListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.message_title = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'message_title'", TextView.class);
    // image must be an ImageView and the other two views must be TextViews, or the lookup throws.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.message_button = Utils.findRequiredViewAsType(source, R.id.message_button, "field 'message_button'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.message_title = null;
    target.image = null;
    target.message_button = null;

    this.target = null;
  }
}
