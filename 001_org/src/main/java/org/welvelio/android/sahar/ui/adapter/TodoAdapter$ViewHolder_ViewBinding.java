package org.welvelio.android.sahar.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.ValueTextView;

import org.welvelio.android.sahar.R;

public class TodoAdapter$ViewHolder_ViewBinding<T extends TodoAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TodoAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so the row layout must hold all four ids with these view classes.
    target.Date = Utils.findRequiredViewAsType(source, R.id.Date, "field 'Date'", ValueTextView.class);
    target.State = Utils.findRequiredViewAsType(source, R.id.State, "field 'State'", TextView.class);
    target.Content = Utils.findRequiredViewAsType(source, R.id.Content, "field 'Content'", TextView.class);
    target.Recipient = Utils.findRequiredViewAsType(source, R.id.Recipient, "field 'Recipient'", ValueTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a second call on the same binding throws here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Date = null;
    target.State = null;
    target.Content = null;
    target.Recipient = null;
  }
}
