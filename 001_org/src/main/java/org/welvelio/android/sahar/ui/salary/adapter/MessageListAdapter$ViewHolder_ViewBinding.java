/*
 * Wires a MessageListAdapter.ViewHolder to its row views. The constructor finds each required view
 * in source by id and assigns it to the matching holder field, and unbind nulls those fields and
 * drops the target. A binding is meant to be unbound once, on the UI thread.
 */
package org.welvelio.android.sahar.ui.salary.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class MessageListAdapter$ViewHolder_ViewBinding<T extends MessageListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MessageListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup reports an error naming the field if the id is missing or the view has another
    // type, so the row layout must contain all seven ids.
    target.vTitle = Utils.findRequiredViewAsType(source, R.id.Title, "field 'vTitle'", TextView.class);
    target.vMessage_red = Utils.findRequiredViewAsType(source, R.id.message_red, "field 'vMessage_red'", TextView.class);
    target.vMessage_time = Utils.findRequiredViewAsType(source, R.id.message_time, "field 'vMessage_time'", TextView.class);
    target.vMessage_status = Utils.findRequiredViewAsType(source, R.id.message_status, "field 'vMessage_status'", TextView.class);
    target.vDes = Utils.findRequiredViewAsType(source, R.id.Des, "field 'vDes'", TextView.class);
    target.vDelete = Utils.findRequiredViewAsType(source, R.id.Delete, "field 'vDelete'", TextView.class);
    // The wrapper is kept as a plain View, with no type cast.
    target.vTopWrapper = Utils.findRequiredView(source, R.id.top_wrapper, "field 'vTopWrapper'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind again throws, since target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vTitle = null;
    target.vMessage_red = null;
    target.vMessage_time = null;
    target.vMessage_status = null;
    target.vDes = null;
    target.vDelete = null;
    target.vTopWrapper = null;

    this.target = null;
  }
}
