/*
 * Connects a ContactsAdapter.ViewHolder to its row view. The constructor looks up the Avatar,
 * Name, Post and State views by id in source and stores them in the holder's fields. Each lookup
 * throws if the view is missing or has another type, so the row layout must contain all four ids.
 * unbind reverses this by clearing the fields and the stored target.
 */
package org.welvelio.android.sahar.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.CircleImageView;

import org.welvelio.android.sahar.R;

public class ContactsAdapter$ViewHolder_ViewBinding<T extends ContactsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ContactsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.Avatar = Utils.findRequiredViewAsType(source, R.id.Avatar, "field 'Avatar'", CircleImageView.class);
    target.Name = Utils.findRequiredViewAsType(source, R.id.Name, "field 'Name'", TextView.class);
    target.Post = Utils.findRequiredViewAsType(source, R.id.Post, "field 'Post'", TextView.class);
    target.State = Utils.findRequiredViewAsType(source, R.id.State, "field 'State'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The stored target is cleared at the end, so a second unbind on the same binding reaches this
    // check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.Avatar = null;
    target.Name = null;
    target.Post = null;
    target.State = null;

    this.target = null;
  }
}
