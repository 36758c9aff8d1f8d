/*
 * Connects a NewRecruitmentListAdapter.ViewHolder to the views of one list row. The constructor
 * looks each view up by id in the row and stores it in the holder's matching field. unbind later
 * nulls those fields so the holder stops pointing at the row's views. A missing id fails at
 * construction, and a second unbind throws because the target reference has already been cleared.
 */
package org.welvelio.android.sahar.ui.recruitment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class NewRecruitmentListAdapter$ViewHolder_ViewBinding<T extends NewRecruitmentListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NewRecruitmentListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.vTitle = Utils.findRequiredViewAsType(source, R.id.Title, "field 'vTitle'", TextView.class);
    target.vAmt = Utils.findRequiredViewAsType(source, R.id.Amt, "field 'vAmt'", TextView.class);
    target.vCompanyName = Utils.findRequiredViewAsType(source, R.id.CompanyName, "field 'vCompanyName'", TextView.class);
    target.vArea = Utils.findRequiredViewAsType(source, R.id.Area, "field 'vArea'", TextView.class);
    target.vDelete = Utils.findRequiredViewAsType(source, R.id.Delete, "field 'vDelete'", TextView.class);
    // The wrapper is fetched as a plain View, so only its presence is checked, not its type.
    target.vTopWrapper = Utils.findRequiredView(source, R.id.top_wrapper, "field 'vTopWrapper'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.vTitle = null;
    target.vAmt = null;
    target.vCompanyName = null;
    target.vArea = null;
    target.vDelete = null;
    target.vTopWrapper = null;

    this.target = null;
  }
}
