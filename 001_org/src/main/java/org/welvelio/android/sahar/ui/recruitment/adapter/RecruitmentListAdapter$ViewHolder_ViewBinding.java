/*
 * Connects a RecruitmentListAdapter.ViewHolder to one row's views. The constructor looks up the
 * title, Amt, company, area, number, applicant count and delete text views, plus the top wrapper,
 * by id and stores them in the holder. unbind nulls each of them and then the target. A missing
 * view, or a text view of the wrong class, fails at construction; a second unbind throws
 * IllegalStateException.
 */
package org.welvelio.android.sahar.ui.recruitment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class RecruitmentListAdapter$ViewHolder_ViewBinding<T extends RecruitmentListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RecruitmentListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.vTitle = Utils.findRequiredViewAsType(source, R.id.Title, "field 'vTitle'", TextView.class);
    target.vAmt = Utils.findRequiredViewAsType(source, R.id.Amt, "field 'vAmt'", TextView.class);
    target.vCompanyName = Utils.findRequiredViewAsType(source, R.id.CompanyName, "field 'vCompanyName'", TextView.class);
    target.vArea = Utils.findRequiredViewAsType(source, R.id.Area, "field 'vArea'", TextView.class);
    target.vNumber = Utils.findRequiredViewAsType(source, R.id.Number, "field 'vNumber'", TextView.class);
    target.vApplyEmpCount = Utils.findRequiredViewAsType(source, R.id.ApplyEmpCount, "field 'vApplyEmpCount'", TextView.class);
    target.vDelete = Utils.findRequiredViewAsType(source, R.id.Delete, "field 'vDelete'", TextView.class);
    // Only presence is checked for the wrapper, since it is taken as a plain View.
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
    target.vNumber = null;
    target.vApplyEmpCount = null;
    target.vDelete = null;
    target.vTopWrapper = null;

    this.target = null;
  }
}
