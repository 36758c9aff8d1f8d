/*
 * Binds the four text views of a wage history row to MyWagesHistoryListAdapter.ViewHolder and
 * releases them on unbind. The constructor sets each field by looking up its id. unbind nulls the
 * fields and the target, so a second unbind throws IllegalStateException.
 */
package org.welvelio.android.sahar.ui.contract.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class MyWagesHistoryListAdapter$ViewHolder_ViewBinding<T extends MyWagesHistoryListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyWagesHistoryListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The lookups run against source, the row view; a missing id, or a view that is not a
    // TextView, stops construction with an exception that names the field.
    target.message_right = Utils.findRequiredViewAsType(source, R.id.message_right, "field 'message_right'", TextView.class);
    target.message_title = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'message_title'", TextView.class);
    target.project_right = Utils.findRequiredViewAsType(source, R.id.project_right, "field 'project_right'", TextView.class);
    target.time_right = Utils.findRequiredViewAsType(source, R.id.time_right, "field 'time_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.message_right = null;
    target.message_title = null;
    target.project_right = null;
    target.time_right = null;

    this.target = null;
  }
}
