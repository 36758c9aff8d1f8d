/*
 * Wires an InvitationListAdapter.ViewHolder to its row views. The constructor finds each required
 * view in source by id and stores it in the matching holder field, and unbind clears those fields
 * again. Each binding is unbound at most once, after which it holds no target.
 */
package org.welvelio.android.sahar.ui.salary.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class InvitationListAdapter$ViewHolder_ViewBinding<T extends InvitationListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public InvitationListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup reports an error naming the field if the id is absent or the view has another
    // type, so the row layout must contain all six ids.
    target.vTvName = Utils.findRequiredViewAsType(source, R.id.Tv_Name, "field 'vTvName'", TextView.class);
    target.vTvInvitationStatus = Utils.findRequiredViewAsType(source, R.id.Tv_invitation_status, "field 'vTvInvitationStatus'", TextView.class);
    target.vTvPersonStatus = Utils.findRequiredViewAsType(source, R.id.Tv_person_status, "field 'vTvPersonStatus'", TextView.class);
    target.vTvInvitationTime = Utils.findRequiredViewAsType(source, R.id.Tv_invitation_time, "field 'vTvInvitationTime'", TextView.class);
    target.vDelete = Utils.findRequiredViewAsType(source, R.id.Delete, "field 'vDelete'", TextView.class);
    // The wrapper is stored as a plain View, with no type cast.
    target.vTopWrapper = Utils.findRequiredView(source, R.id.top_wrapper, "field 'vTopWrapper'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first unbind clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vTvName = null;
    target.vTvInvitationStatus = null;
    target.vTvPersonStatus = null;
    target.vTvInvitationTime = null;
    target.vDelete = null;
    target.vTopWrapper = null;

    this.target = null;
  }
}
