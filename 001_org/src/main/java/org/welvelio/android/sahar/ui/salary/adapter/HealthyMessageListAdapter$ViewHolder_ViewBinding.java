/*
 * Binds the row views of a HealthyMessageListAdapter holder: six TextViews by id with a type
 * check, and the top wrapper as a plain View. unbind clears all seven fields and the target.
 */
package org.welvelio.android.sahar.ui.salary.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class HealthyMessageListAdapter$ViewHolder_ViewBinding<T extends HealthyMessageListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HealthyMessageListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each field comes from the id in its call, for example vTitle from Title and vDes from Des. A
    // missing or wrongly typed view throws with the quoted field name.
    target.vTitle = Utils.findRequiredViewAsType(source, R.id.Title, "field 'vTitle'", TextView.class);
    target.vMessage_red = Utils.findRequiredViewAsType(source, R.id.message_red, "field 'vMessage_red'", TextView.class);
    target.vMessage_time = Utils.findRequiredViewAsType(source, R.id.message_time, "field 'vMessage_time'", TextView.class);
    target.vMessage_status = Utils.findRequiredViewAsType(source, R.id.message_status, "field 'vMessage_status'", TextView.class);
    target.vDes = Utils.findRequiredViewAsType(source, R.id.Des, "field 'vDes'", TextView.class);
    target.vDelete = Utils.findRequiredViewAsType(source, R.id.Delete, "field 'vDelete'", TextView.class);
    // findRequiredView skips the type check, as vTopWrapper is declared as a plain View.
    target.vTopWrapper = Utils.findRequiredView(source, R.id.top_wrapper, "field 'vTopWrapper'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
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
