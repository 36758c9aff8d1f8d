/*
 * Binds each annotated view field of AppropriationDetailsActivity to its view inside source and
 * routes clicks to the matching handler methods. The constructor does every lookup at once and
 * keeps a private reference to each clickable view, so that unbind can detach its listener later.
 * unbind nulls the activity's fields and the stored views; it can run only once, and a second call
 * throws. The description string passed with each lookup names the field and method in the error
 * raised when a required id is missing or has the wrong type.
 */
package org.welvelio.android.sahar.ui.salary.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.CircleImageView;
import cc.velledex.android.basicuse.widget.ValueTextView;

import org.welvelio.android.sahar.R;

/**
 * T is bounded by the activity type, so the same binding also serves subclasses of it.
 */
public class AppropriationDetailsActivity_ViewBinding<T extends AppropriationDetailsActivity> implements Unbinder {
  /**
   * Becomes null after unbind, and that null is the "already cleared" flag checked there.
   */
  protected T target;

  /**
   * This and the other view fields below exist only so unbind can remove their click listeners.
   */
  private View companyView;

  private View cancelView;

  private View okView;

  private View allPayrollLayoutView;

  private View leadingOfficialLayoutView;

  private View relevantPersonnelLayoutView;

  @UiThread
  public AppropriationDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field if the id is absent or the view
    // is not a TextView.
    target.mName = Utils.findRequiredViewAsType(source, R.id.Name, "field 'mName'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.Date, "field 'mDate'", ValueTextView.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.Money, "field 'mMoney'", ValueTextView.class);
    target.mAllPayroll = Utils.findRequiredViewAsType(source, R.id.AllPayroll, "field 'mAllPayroll'", TextView.class);
    // For views that are both fields and click targets, lookup and cast are split so the same view
    // is cast, stored for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.Company, "field 'mCompany' and method 'onMCompanyClicked'");
    target.mCompany = Utils.castView(view, R.id.Company, "field 'mCompany'", ValueTextView.class);
    companyView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still being handled, so rapid taps do not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMCompanyClicked();
      }
    });
    target.mLeadingOfficialAvatar = Utils.findRequiredViewAsType(source, R.id.LeadingOfficialAvatar, "field 'mLeadingOfficialAvatar'", CircleImageView.class);
    target.mLeadingOfficialName = Utils.findRequiredViewAsType(source, R.id.LeadingOfficialName, "field 'mLeadingOfficialName'", TextView.class);
    target.mExplain = Utils.findRequiredViewAsType(source, R.id.Explain, "field 'mExplain'", TextView.class);
    target.mRelevantPersonnel = Utils.findRequiredViewAsType(source, R.id.RelevantPersonnel, "field 'mRelevantPersonnel'", TextView.class);
    // The approver list is bound as a field only and gets no click listener.
    target.mApproverLayout = Utils.findRequiredViewAsType(source, R.id.ApproverLayout, "field 'mApproverLayout'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.Cancel, "field 'mCancel' and method 'onMCancelClicked'");
    target.mCancel = Utils.castView(view, R.id.Cancel, "field 'mCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.Ok, "field 'mOk' and method 'onMOkClicked'");
    target.mOk = Utils.castView(view, R.id.Ok, "field 'mOk'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMOkClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.AllPayrollLayout, "field 'AllPayrollLayout' and method 'onAllPayrollLayoutClicked'");
    target.AllPayrollLayout = Utils.castView(view, R.id.AllPayrollLayout, "field 'AllPayrollLayout'", LinearLayout.class);
    allPayrollLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllPayrollLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.LeadingOfficialLayout, "field 'LeadingOfficialLayout' and method 'onLeadingOfficialLayoutClicked'");
    target.LeadingOfficialLayout = Utils.castView(view, R.id.LeadingOfficialLayout, "field 'LeadingOfficialLayout'", LinearLayout.class);
    leadingOfficialLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeadingOfficialLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.RelevantPersonnelLayout, "field 'RelevantPersonnelLayout' and method 'onRelevantPersonnelLayoutClicked'");
    target.RelevantPersonnelLayout = Utils.castView(view, R.id.RelevantPersonnelLayout, "field 'RelevantPersonnelLayout'", LinearLayout.class);
    relevantPersonnelLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRelevantPersonnelLayoutClicked();
      }
    });
    // The action row is bound as a field only; its buttons are wired separately through Ok and
    // Cancel.
    target.mActionLayout = Utils.findRequiredViewAsType(source, R.id.ActionLayout, "field 'mActionLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails fast on a second call instead of hitting the already-nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mName = null;
    target.mDate = null;
    target.mMoney = null;
    target.mAllPayroll = null;
    target.mCompany = null;
    target.mLeadingOfficialAvatar = null;
    target.mLeadingOfficialName = null;
    target.mExplain = null;
    target.mRelevantPersonnel = null;
    target.mApproverLayout = null;
    target.mCancel = null;
    target.mOk = null;
    target.AllPayrollLayout = null;
    target.LeadingOfficialLayout = null;
    target.RelevantPersonnelLayout = null;
    target.mActionLayout = null;

    // Removing each listener drops the anonymous classes that hold target, so the views no longer
    // keep the activity reachable.
    companyView.setOnClickListener(null);
    companyView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
    allPayrollLayoutView.setOnClickListener(null);
    allPayrollLayoutView = null;
    leadingOfficialLayoutView.setOnClickListener(null);
    leadingOfficialLayoutView = null;
    relevantPersonnelLayoutView.setOnClickListener(null);
    relevantPersonnelLayoutView = null;

    // Clearing target last marks the binding as spent for the check at the top.
    this.target = null;
  }
}
