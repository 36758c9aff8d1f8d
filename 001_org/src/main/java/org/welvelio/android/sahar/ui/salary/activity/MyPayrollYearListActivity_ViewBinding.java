/*
 * Binds the Prev, Date and Next views of MyPayrollYearListActivity and sends their clicks to
 * onMPrevClicked, onMDateClicked and onMNextClicked, as the activity's @BindView and @OnClick
 * annotations declare. Each view is found by id, cast to its field's type and also kept in a
 * private field so unbind can detach its listener. unbind nulls the three target fields, removes
 * the listeners and clears target, after which a second call throws.
 */
package org.welvelio.android.sahar.ui.salary.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class MyPayrollYearListActivity_ViewBinding<T extends MyPayrollYearListActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener; target.mPrev is cleared separately.
   */
  private View viewPrev;

  private View viewDate;

  private View viewNext;

  @UiThread
  public MyPayrollYearListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.Prev, "field 'mPrev' and method 'onMPrevClicked'");
    target.mPrev = Utils.castView(view, R.id.Prev, "field 'mPrev'", ImageView.class);
    viewPrev = view;
    // Debounced so a quick double tap on Prev does not step the year twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMPrevClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.Date, "field 'mDate' and method 'onMDateClicked'");
    target.mDate = Utils.castView(view, R.id.Date, "field 'mDate'", TextView.class);
    viewDate = view;
    // Debouncing here keeps rapid taps on the date from opening more than one picker dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMDateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.Next, "field 'mNext' and method 'onMNextClicked'");
    target.mNext = Utils.castView(view, R.id.Next, "field 'mNext'", ImageView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMNextClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a repeated call fails here instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPrev = null;
    target.mDate = null;
    target.mNext = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // activity through the anonymous listeners.
    viewPrev.setOnClickListener(null);
    viewPrev = null;
    viewDate.setOnClickListener(null);
    viewDate = null;
    viewNext.setOnClickListener(null);
    viewNext = null;

    this.target = null;
  }
}
