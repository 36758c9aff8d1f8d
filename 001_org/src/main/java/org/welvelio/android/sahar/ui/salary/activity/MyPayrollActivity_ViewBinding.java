/*
 * Binds the payroll screen's views to fields of a MyPayrollActivity and connects three of them to
 * click handlers, following the Butter Knife pattern. The constructor looks up each view by id in
 * the source hierarchy and stores it on the target. The lookup fails if the view is absent or of
 * the wrong type. For the date text and the two arrow images it also keeps a reference so their
 * listeners can be removed later. unbind undoes all of this: it nulls the target's fields,
 * detaches the three listeners and drops the target, so a second call throws.
 */
package org.welvelio.android.sahar.ui.salary.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.ValueTextView;

import com.razerdp.widget.animatedpieview.AnimatedPieView;

import org.welvelio.android.sahar.R;

public class MyPayrollActivity_ViewBinding<T extends MyPayrollActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null value here marks the binding as already spent.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the listener set in the constructor; target.mTextDate is nulled
   * separately.
   */
  private View viewTextDate;

  private View viewImageDateLast;

  private View viewImageDateNext;

  @UiThread
  public MyPayrollActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the hierarchy; the message names the field and
    // method the view backs, so a failure points straight at them.
    view = Utils.findRequiredView(source, R.id.activity_my_payroll_text_date, "field 'mTextDate' and method 'onClickPyrollYear'");
    target.mTextDate = Utils.castView(view, R.id.activity_my_payroll_text_date, "field 'mTextDate'", TextView.class);
    viewTextDate = view;
    // The debouncing listener keeps a burst of rapid taps from calling onClickPyrollYear
    // repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPyrollYear();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_my_payroll_image_date_last, "field 'mImageDateLast' and method 'onClickCalendarLast'");
    target.mImageDateLast = Utils.castView(view, R.id.activity_my_payroll_image_date_last, "field 'mImageDateLast'", ImageView.class);
    viewImageDateLast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCalendarLast();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_my_payroll_image_date_next, "field 'mImageDateNext' and method 'onClickCalendarNext'");
    target.mImageDateNext = Utils.castView(view, R.id.activity_my_payroll_image_date_next, "field 'mImageDateNext'", ImageView.class);
    viewImageDateNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCalendarNext();
      }
    });
    // These views get no listener, so one call both finds and casts them, and no extra reference
    // is kept for unbind.
    target.mAnimatedPieView = Utils.findRequiredViewAsType(source, R.id.activity_my_payroll_apv_payroll, "field 'mAnimatedPieView'", AnimatedPieView.class);
    target.mTextReceiveWagesValue = Utils.findRequiredViewAsType(source, R.id.activity_my_payroll_text_receive_wages_value, "field 'mTextReceiveWagesValue'", TextView.class);
    target.mTextWagesValue = Utils.findRequiredViewAsType(source, R.id.activity_my_payroll_text_wages_value, "field 'mTextWagesValue'", ValueTextView.class);
    target.mListPayroll = Utils.findRequiredViewAsType(source, R.id.activity_my_payroll_list_payroll, "field 'mListPayroll'", ExpandableListView.class);
    target.mBasicAmt = Utils.findRequiredViewAsType(source, R.id.BasicAmt, "field 'mBasicAmt'", ValueTextView.class);
    target.mProjectBonus = Utils.findRequiredViewAsType(source, R.id.ProjectBonus, "field 'mProjectBonus'", ValueTextView.class);
    target.mChargeAmt = Utils.findRequiredViewAsType(source, R.id.ChargeAmt, "field 'mChargeAmt'", ValueTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice: the first call sets target to null, so any later call ends
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextDate = null;
    target.mImageDateLast = null;
    target.mImageDateNext = null;
    target.mAnimatedPieView = null;
    target.mTextReceiveWagesValue = null;
    target.mTextWagesValue = null;
    target.mListPayroll = null;
    target.mBasicAmt = null;
    target.mProjectBonus = null;
    target.mChargeAmt = null;

    // Listeners are detached before the references are dropped, because each anonymous listener
    // holds the target and would otherwise keep it reachable from the views.
    viewTextDate.setOnClickListener(null);
    viewTextDate = null;
    viewImageDateLast.setOnClickListener(null);
    viewImageDateLast = null;
    viewImageDateNext.setOnClickListener(null);
    viewImageDateNext = null;

    this.target = null;
  }
}
