/*
 * Binds one pay-project row: the constructor finds seven TextViews and the top wrapper view inside
 * source by id and stores them on the holder. unbind later clears them and drops the holder, so it
 * can run only once.
 */
package org.welvelio.android.sahar.ui.salary.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class PayProjectListAdapter$ViewHolder_ViewBinding<T extends PayProjectListAdapter.ViewHolder>
  implements Unbinder
{
  protected T target;

  @UiThread
  public PayProjectListAdapter$ViewHolder_ViewBinding(T target, View source)
  {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view is not a TextView,
    // and the field name is put in the message.
    target.vTitle = Utils.findRequiredViewAsType(source, R.id.Title, "field 'vTitle'", TextView.class);
    target.vAmt = Utils.findRequiredViewAsType(source, R.id.Amt, "field 'vAmt'", TextView.class);
    target.vCompanyName = Utils.findRequiredViewAsType(source, R.id.CompanyName, "field 'vCompanyName'", TextView.class);
    target.vArea = Utils.findRequiredViewAsType(source, R.id.Area, "field 'vArea'", TextView.class);
    target.vNumber = Utils.findRequiredViewAsType(source, R.id.Number, "field 'vNumber'", TextView.class);
    target.vApplyEmpCount = Utils.findRequiredViewAsType(source, R.id.ApplyEmpCount, "field 'vApplyEmpCount'", TextView.class);
    target.vDelete = Utils.findRequiredViewAsType(source, R.id.Delete, "field 'vDelete'", TextView.class);
    target.vTopWrapper = Utils.findRequiredView(source, R.id.top_wrapper, "field 'vTopWrapper'");
  }

  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    // Fails on a repeated unbind, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vTitle = null;
    target.vAmt = null;
    target.vCompanyName = null;
    target.vArea = null;
    target.vNumber = null;
    target.vApplyEmpCount = null;
    target.vDelete = null;
    target.vTopWrapper = null;

    this.target = null;
  }
}
