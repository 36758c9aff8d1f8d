/*
 * Connects a RecruitmentDetailsActivity to its inflated layout. The constructor looks up each view
 * by id, stores it in the activity's field, and sets click listeners on Phone, Email, ViewStaff,
 * Enlist and Close that call the matching handler methods. The five clickable views are also kept
 * here so unbind can detach their listeners. unbind reverses this work, nulling every target field
 * and then the target itself, so it can succeed only once.
 */
package org.welvelio.android.sahar.ui.recruitment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.ValueTextView;

import org.welvelio.android.sahar.R;

/**
 * The type parameter lets a subclass of the activity use the same binding.
 */
public class RecruitmentDetailsActivity_ViewBinding<T extends RecruitmentDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * This and the next four view fields exist only so unbind can clear the listener on each
   * clickable view.
   */
  private View viewPhone;

  private View viewEmail;

  private View viewViewStaff;

  private View viewEnlist;

  private View viewClose;

  /**
   * Each required lookup throws if the id is missing from the source view or the view is not the
   * expected type; the message string names the field involved.
   */
  @UiThread
  public RecruitmentDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the target field, remembered in
    // this object, and given a listener.
    View view;
    target.vTitle = Utils.findRequiredViewAsType(source, R.id.Title, "field 'vTitle'", TextView.class);
    target.vAmt = Utils.findRequiredViewAsType(source, R.id.Amt, "field 'vAmt'", TextView.class);
    target.vEmpType = Utils.findRequiredViewAsType(source, R.id.EmpType, "field 'vEmpType'", TextView.class);
    target.vWorkType = Utils.findRequiredViewAsType(source, R.id.WorkType, "field 'vWorkType'", TextView.class);
    target.vCounty = Utils.findRequiredViewAsType(source, R.id.County, "field 'vCounty'", TextView.class);
    target.vApplyEmpCount = Utils.findRequiredViewAsType(source, R.id.ApplyEmpCount, "field 'vApplyEmpCount'", TextView.class);
    target.vAge = Utils.findRequiredViewAsType(source, R.id.Age, "field 'vAge'", TextView.class);
    target.vCompanyName = Utils.findRequiredViewAsType(source, R.id.CompanyName, "field 'vCompanyName'", TextView.class);
    target.vProjectName = Utils.findRequiredViewAsType(source, R.id.ProjectName, "field 'vProjectName'", ValueTextView.class);
    target.vContent = Utils.findRequiredViewAsType(source, R.id.Content, "field 'vContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Phone, "field 'vPhone' and method 'onVPhoneClicked'");
    target.vPhone = Utils.castView(view, R.id.Phone, "field 'vPhone'", ValueTextView.class);
    viewPhone = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap runs
    // onVPhoneClicked once; the same holds for the four listeners below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVPhoneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.Email, "field 'vEmail' and method 'onVEmailClicked'");
    target.vEmail = Utils.castView(view, R.id.Email, "field 'vEmail'", ValueTextView.class);
    viewEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVEmailClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ViewStaff, "field 'vViewStaff' and method 'onVViewStaffClicked'");
    target.vViewStaff = Utils.castView(view, R.id.ViewStaff, "field 'vViewStaff'", TextView.class);
    viewViewStaff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVViewStaffClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.Enlist, "field 'vEnlist' and method 'onVEnlistClicked'");
    target.vEnlist = Utils.castView(view, R.id.Enlist, "field 'vEnlist'", TextView.class);
    viewEnlist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVEnlistClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.Close, "field 'vClose' and method 'onVCloseClicked'");
    target.vClose = Utils.castView(view, R.id.Close, "field 'vClose'", TextView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVCloseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before clearing it; a second call finds null and throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vTitle = null;
    target.vAmt = null;
    target.vEmpType = null;
    target.vWorkType = null;
    target.vCounty = null;
    target.vApplyEmpCount = null;
    target.vAge = null;
    target.vCompanyName = null;
    target.vProjectName = null;
    target.vContent = null;
    target.vPhone = null;
    target.vEmail = null;
    target.vViewStaff = null;
    target.vEnlist = null;
    target.vClose = null;

    // Detaching the listeners stops the views from keeping the anonymous classes, which hold the
    // target, reachable.
    viewPhone.setOnClickListener(null);
    viewPhone = null;
    viewEmail.setOnClickListener(null);
    viewEmail = null;
    viewViewStaff.setOnClickListener(null);
    viewViewStaff = null;
    viewEnlist.setOnClickListener(null);
    viewEnlist = null;
    viewClose.setOnClickListener(null);
    viewClose = null;

    // Cleared last, so any later unbind call throws.
    this.target = null;
  }
}
