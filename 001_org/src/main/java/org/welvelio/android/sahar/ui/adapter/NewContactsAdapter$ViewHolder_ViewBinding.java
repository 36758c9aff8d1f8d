/*
 * Connects a NewContactsAdapter.ViewHolder to its contact row. The constructor finds the seven
 * views the adapter uses (avatar, name, state, padding text, top wrapper, status-code icon and
 * phone button) and assigns them to the holder. Each lookup throws if the view is missing or of
 * another type. unbind nulls the same fields and the target, and the null check makes a second
 * call fail.
 */
package org.welvelio.android.sahar.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.CircleImageView;

import org.welvelio.android.sahar.R;

public class NewContactsAdapter$ViewHolder_ViewBinding<T extends NewContactsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NewContactsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.Avatar = Utils.findRequiredViewAsType(source, R.id.Avatar, "field 'Avatar'", CircleImageView.class);
    target.Name = Utils.findRequiredViewAsType(source, R.id.Name, "field 'Name'", TextView.class);
    target.State = Utils.findRequiredViewAsType(source, R.id.State, "field 'State'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    // The view with id top_wrapper goes into the field named linearLayout; the field name and the
    // id differ.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.top_wrapper, "field 'linearLayout'", LinearLayout.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", ImageView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.Avatar = null;
    target.Name = null;
    target.State = null;
    target.text = null;
    target.linearLayout = null;
    target.code = null;
    target.phone = null;

    this.target = null;
  }
}
