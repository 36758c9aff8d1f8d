/*
 * Binds the three views of MyPayrollYearActivity by id when constructed and nulls them again on
 * unbind. No click handlers are attached, so unbind has no listeners to detach. A second unbind
 * throws IllegalStateException, because the first one clears target.
 */
package org.welvelio.android.sahar.ui.salary.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.widget.AbreastBallView;
import org.welvelio.android.sahar.widget.SelectTimeLayout;

public class MyPayrollYearActivity_ViewBinding<T extends MyPayrollYearActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyPayrollYearActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, so a layout
    // mismatch shows up at bind time rather than as a later null field.
    target.mSelectTimeLayout = Utils.findRequiredViewAsType(source, R.id.activity_my_payroll_year_select_time, "field 'mSelectTimeLayout'", SelectTimeLayout.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.activity_my_payroll_year_line_chart, "field 'mLineChart'", LineChart.class);
    target.mAbreastBallView = Utils.findRequiredViewAsType(source, R.id.activity_my_payroll_year_abreast_ball_view, "field 'mAbreastBallView'", AbreastBallView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSelectTimeLayout = null;
    target.mLineChart = null;
    target.mAbreastBallView = null;

    this.target = null;
  }
}
