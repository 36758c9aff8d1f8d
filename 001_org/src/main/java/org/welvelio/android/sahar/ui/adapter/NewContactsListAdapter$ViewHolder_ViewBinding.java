/*
 * Connects the row views of a contacts list item to the matching fields of its view holder and
 * later releases them. The constructor runs first and looks up each view by id inside the row.
 * unbind then clears the references, and it may run only once per instance.
 */
package org.welvelio.android.sahar.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.CircleImageView;

import org.welvelio.android.sahar.R;

public class NewContactsListAdapter$ViewHolder_ViewBinding<T extends NewContactsListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NewContactsListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view found is not of the stated
    // type, so the row layout must contain all four ids.
    target.Avatar = Utils.findRequiredViewAsType(source, R.id.Avatar, "field 'Avatar'", CircleImageView.class);
    target.Name = Utils.findRequiredViewAsType(source, R.id.Name, "field 'Name'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.top_wrapper, "field 'linearLayout'", LinearLayout.class);
    target.State = Utils.findRequiredViewAsType(source, R.id.State, "field 'State'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one set target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Avatar = null;
    target.Name = null;
    target.linearLayout = null;
    target.State = null;
  }
}
