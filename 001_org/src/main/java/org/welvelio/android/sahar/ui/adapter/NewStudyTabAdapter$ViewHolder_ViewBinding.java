/*
 * Binds the icon and name views of a study category row to the fields of its holder. unbind clears
 * them again and throws if it runs a second time.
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

public class NewStudyTabAdapter$ViewHolder_ViewBinding<T extends NewStudyTabAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NewStudyTabAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Both ids must exist in the row with matching view types, or the lookup throws while the
    // holder is being built.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
  }
}
