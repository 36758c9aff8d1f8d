/*
 * Binds the views of a task progress row to its holder's fields: two connector lines, avatar,
 * name, state and date. unbind clears them all. The constructor does every lookup, and unbind may
 * run only once.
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

public class TaskProgressAdapter$ViewHolder_ViewBinding<T extends TaskProgressAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TaskProgressAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The two connector lines are looked up as plain views with no type cast, so any view class
    // works for them. The other four views must match their declared types.
    target.LineTop = Utils.findRequiredView(source, R.id.LineTop, "field 'LineTop'");
    target.Avatar = Utils.findRequiredViewAsType(source, R.id.Avatar, "field 'Avatar'", CircleImageView.class);
    target.LineBottom = Utils.findRequiredView(source, R.id.LineBottom, "field 'LineBottom'");
    target.Name = Utils.findRequiredViewAsType(source, R.id.Name, "field 'Name'", TextView.class);
    target.State = Utils.findRequiredViewAsType(source, R.id.State, "field 'State'", TextView.class);
    target.Date = Utils.findRequiredViewAsType(source, R.id.Date, "field 'Date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.LineTop = null;
    target.Avatar = null;
    target.LineBottom = null;
    target.Name = null;
    target.State = null;
    target.Date = null;
  }
}
