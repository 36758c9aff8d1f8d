/*
 * Binds the eight views of PerformanceStatisticsFragment (legend labels, value texts, the ratio
 * text, two pie charts and the ratio list layout) from the inflated layout. The constructor finds
 * each one by id and casts it to its field's type. unbind nulls every field and then the target.
 */
package org.welvelio.android.sahar.ui.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.razerdp.widget.animatedpieview.AnimatedPieView;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.widget.ShapeTextView;

public class PerformanceStatisticsFragment_ViewBinding<T extends PerformanceStatisticsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PerformanceStatisticsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not the expected
    // class; the quoted field name identifies it in that error.
    target.mTextWorkingHours = Utils.findRequiredViewAsType(source, R.id.fragment_performance_statistics_text_working_hours, "field 'mTextWorkingHours'", ShapeTextView.class);
    target.mTextWorkingHoursValue = Utils.findRequiredViewAsType(source, R.id.fragment_performance_statistics_text_working_hours_value, "field 'mTextWorkingHoursValue'", TextView.class);
    target.mTextWaitHours = Utils.findRequiredViewAsType(source, R.id.fragment_performance_statistics_text_wait_hours, "field 'mTextWaitHours'", ShapeTextView.class);
    target.mTextWaitHoursValue = Utils.findRequiredViewAsType(source, R.id.fragment_performance_statistics_text_wait_hours_value, "field 'mTextWaitHoursValue'", TextView.class);
    // initPieViews and bindData use both pie fields without null checks, so these lookups have to
    // succeed before they run.
    target.mAnimatedPieWaitHours = Utils.findRequiredViewAsType(source, R.id.fragment_performance_statistics_animated_pie_wait_hours, "field 'mAnimatedPieWaitHours'", AnimatedPieView.class);
    target.mTextWaitHoursRatio = Utils.findRequiredViewAsType(source, R.id.fragment_performance_statistics_text_wait_hours_ratio, "field 'mTextWaitHoursRatio'", TextView.class);
    target.mAnimatedPieWorkingRatio = Utils.findRequiredViewAsType(source, R.id.fragment_performance_statistics_animated_pie_working_ratio, "field 'mAnimatedPieWorkingRatio'", AnimatedPieView.class);
    target.mLayoutWorkingRatio = Utils.findRequiredViewAsType(source, R.id.fragment_performance_statistics_layout_working_ratio, "field 'mLayoutWorkingRatio'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping each view reference keeps the fragment from holding views after they are unbound.
    target.mTextWorkingHours = null;
    target.mTextWorkingHoursValue = null;
    target.mTextWaitHours = null;
    target.mTextWaitHoursValue = null;
    target.mAnimatedPieWaitHours = null;
    target.mTextWaitHoursRatio = null;
    target.mAnimatedPieWorkingRatio = null;
    target.mLayoutWorkingRatio = null;

    // Clearing the target marks the binding as released, which the guard above checks.
    this.target = null;
  }
}
