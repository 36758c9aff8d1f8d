/*
 * Connects the clock-in history activity's Prev, Date and Next views to its fields and click
 * handlers, and undoes both on unbind. Each view is found once, cast into its field and kept in a
 * private field here. It is then given a DebouncingOnClickListener that forwards to the activity's
 * handler.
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

public class ClockInHistoryActivity_ViewBinding<T extends ClockInHistoryActivity> implements Unbinder {
  protected T target;

  private View prevView;
  private View dateView;
  private View nextView;

  @UiThread
  public ClockInHistoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // This is a required lookup: a missing id throws, naming both the field and the method that
    // depend on it. castView then fails if the view is not an ImageView.
    View prevSource = Utils.findRequiredView(source, R.id.Prev, "field 'mPrev' and method 'onMPrevClicked'");
    target.mPrev = Utils.castView(prevSource, R.id.Prev, "field 'mPrev'", ImageView.class);
    // Kept so unbind can remove the listener even after the target's field is cleared.
    prevView=prevSource;
    // The debouncing listener drops repeat taps that arrive before it re-enables itself, so a
    // burst of taps triggers one year shift.
    prevSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMPrevClicked();
      }
    });
    View dateSource = Utils.findRequiredView(source, R.id.Date, "field 'mDate' and method 'onMDateClicked'");
    target.mDate = Utils.castView(dateSource, R.id.Date, "field 'mDate'", TextView.class);
    dateView=dateSource;
    dateSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMDateClicked();
      }
    });
    View nextSource = Utils.findRequiredView(source, R.id.Next, "field 'mNext' and method 'onMNextClicked'");
    target.mNext = Utils.castView(nextSource, R.id.Next, "field 'mNext'", ImageView.class);
    nextView=nextSource;
    nextSource.setOnClickListener(new DebouncingOnClickListener() {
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPrev = null;
    target.mDate = null;
    target.mNext = null;

    // Listeners are removed so these views no longer reach the activity through the anonymous
    // listeners.
    prevView.setOnClickListener(null);
    prevView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    this.target = null;
  }
}
