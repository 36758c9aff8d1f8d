/*
 * Connects MyFragment to its inflated layout. The constructor looks up each view by id, stores it
 * in the matching fragment field, and wraps click targets in a DebouncingOnClickListener that
 * calls the fragment's handler. Every view given a listener is also kept in a private field, so
 * unbind can detach the listeners after clearing the fragment's fields. Construct it once the
 * layout exists and call unbind once; a second unbind throws because target is already null.
 */
package org.welvelio.android.sahar.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.CircleImageView;
import cc.velledex.android.basicuse.widget.ValueTextView;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.widget.DrawTextTextView;
import org.welvelio.android.sahar.widget.SpotValueTextView;

public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  /**
   * The fragment being bound; it is set to null at the end of unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Each of these holds a view that received a click listener, so unbind can remove it.
   * userInfoView and accountsView are the only ones with no matching fragment field.
   */
  private View treatedView;

  private View userInfoView;

  private View companyView;

  private View accountsView;

  private View taskView;

  private View projectView;

  private View payrollView;

  private View attendanceView;

  private View contractView;

  private View idCardInfoView;

  @UiThread
  public MyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field and method from the description string
    // if the layout lacks this id, so a missing view is reported at bind time rather than as a
    // later null.
    view = Utils.findRequiredView(source, R.id.fragment_my_text_items_to_be_treated, "field 'mTextUntreated' and method 'onClickTreated'");
    // castView checks the found view against the field's type, here SpotValueTextView, before
    // assigning it.
    target.mTextUntreated = Utils.castView(view, R.id.fragment_my_text_items_to_be_treated, "field 'mTextUntreated'", SpotValueTextView.class);
    treatedView = view;
    // Clicks reach onClickTreated through the debouncing listener, and the fragment then applies
    // its own fast-click check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTreated();
      }
    });
    // Views with no click handler are looked up and cast in one step.
    target.mTextCreditValue = Utils.findRequiredViewAsType(source, R.id.fragment_my_text_credit_value, "field 'mTextCreditValue'", DrawTextTextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_my_text_company, "field 'mTextCompany' and method 'onClickMyCompany'");
    target.mTextCompany = Utils.castView(view, R.id.fragment_my_text_company, "field 'mTextCompany'", ValueTextView.class);
    companyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMyCompany();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_text_payroll, "field 'mTextPayroll' and method 'onClickPayroll'");
    target.mTextPayroll = Utils.castView(view, R.id.fragment_my_text_payroll, "field 'mTextPayroll'", ValueTextView.class);
    payrollView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPayroll();
      }
    });
    target.mTextWorkNumber = Utils.findRequiredViewAsType(source, R.id.fragment_my_text_work_number, "field 'mTextWorkNumber'", TextView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.Name, "field 'mTextName'", TextView.class);
    target.mTextPost = Utils.findRequiredViewAsType(source, R.id.fragment_my_text_post, "field 'mTextPost'", TextView.class);
    target.mTextLevel = Utils.findRequiredViewAsType(source, R.id.fragment_my_text_level, "field 'mTextLevel'", TextView.class);
    target.mTextId = Utils.findRequiredViewAsType(source, R.id.fragment_my_text_id, "field 'mTextId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_my_text_task, "field 'mTaskNumber' and method 'onClickTask'");
    target.mTaskNumber = Utils.castView(view, R.id.fragment_my_text_task, "field 'mTaskNumber'", DrawTextTextView.class);
    taskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTask();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_text_project, "field 'mProjectNumber' and method 'onClickProject'");
    target.mProjectNumber = Utils.castView(view, R.id.fragment_my_text_project, "field 'mProjectNumber'", DrawTextTextView.class);
    projectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickProject();
      }
    });
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.fragment_my_image_avatar, "field 'mAvatar'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.fragment_my_text_attendance, "field 'mAttendance' and method 'onClickAttendance'");
    target.mAttendance = Utils.castView(view, R.id.fragment_my_text_attendance, "field 'mAttendance'", ValueTextView.class);
    attendanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAttendance();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_text_contract, "field 'mContract' and method 'onClickContract'");
    target.mContract = Utils.castView(view, R.id.fragment_my_text_contract, "field 'mContract'", ValueTextView.class);
    contractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickContract();
      }
    });
    target.vSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.SwipeRefreshLayout, "field 'vSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // vTicketLayout is a plain View, so it needs no cast.
    target.vTicketLayout = Utils.findRequiredView(source, R.id.TicketLayout, "field 'vTicketLayout'");
    // The ID card row is both a field and a click target; its handler starts the camera permission
    // request.
    view = Utils.findRequiredView(source, R.id.IdCardInfo, "field 'vIdCardInfo' and method 'onVIdCardInfoClicked'");
    target.vIdCardInfo = Utils.castView(view, R.id.IdCardInfo, "field 'vIdCardInfo'", ValueTextView.class);
    idCardInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVIdCardInfoClicked();
      }
    });
    // These two layouts only carry click handlers: the lookup keeps the view locally for unbind
    // but assigns no fragment field.
    view = Utils.findRequiredView(source, R.id.fragment_my_layout_user_info, "method 'onClickUserInfo'");
    userInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUserInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment__my_layout_accounts_bind, "method 'onClickAccounts'");
    accountsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAccounts();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target once and throws if it is already null, which makes a second unbind an error
    // instead of a silent repeat.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every bound field drops the fragment's references to the old view tree, so after
    // unbind these fields read as null.
    target.mTextUntreated = null;
    target.mTextCreditValue = null;
    target.mTextCompany = null;
    target.mTextPayroll = null;
    target.mTextWorkNumber = null;
    target.mTextName = null;
    target.mTextPost = null;
    target.mTextLevel = null;
    target.mTextId = null;
    target.mTaskNumber = null;
    target.mProjectNumber = null;
    target.mAvatar = null;
    target.mAttendance = null;
    target.mContract = null;
    target.vSwipeRefreshLayout = null;
    target.vTicketLayout = null;
    target.vIdCardInfo = null;

    // Removing each listener before dropping the view stops a leftover click from calling into the
    // fragment after unbind.
    treatedView.setOnClickListener(null);
    treatedView = null;
    companyView.setOnClickListener(null);
    companyView = null;
    payrollView.setOnClickListener(null);
    payrollView = null;
    taskView.setOnClickListener(null);
    taskView = null;
    projectView.setOnClickListener(null);
    projectView = null;
    attendanceView.setOnClickListener(null);
    attendanceView = null;
    contractView.setOnClickListener(null);
    contractView = null;
    idCardInfoView.setOnClickListener(null);
    idCardInfoView = null;
    userInfoView.setOnClickListener(null);
    userInfoView = null;
    accountsView.setOnClickListener(null);
    accountsView = null;

    // Cleared last, so the null check at the top of unbind catches any later call.
    this.target = null;
  }
}
