/*
 * Wires the fragment's four annotated views and the arrow's click handler to a given root view,
 * and clears them again on unbind. The constructor looks up each view by id, checks its type and
 * assigns it to the target's field. unbind() nulls those fields and detaches the listener.
 */
package org.welvelio.android.sahar.ui.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.widget.SelectTimeLayout;

public class CheckWorkAttendanceFragment_ViewBinding<T extends CheckWorkAttendanceFragment> implements Unbinder {
  protected T target;

  private View changeCalendarTypeView;

  /**
   * Every lookup is required, so a missing id or a wrong view type fails here with the field name
   * given in the message.
   */
  @UiThread
  public CheckWorkAttendanceFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.layout_calendar_layout, "field 'mCalendarLayout'", CalendarLayout.class);
    target.mCalendar = Utils.findRequiredViewAsType(source, R.id.layout_calendar_calendar, "field 'mCalendar'", CalendarView.class);
    changeCalendarTypeView = Utils.findRequiredView(source, R.id.layout_calendar_image_change_calendar_type, "field 'mImageChangeCalendarType' and method 'onChangeCalendarType'");
    target.mImageChangeCalendarType = Utils.castView(changeCalendarTypeView, R.id.layout_calendar_image_change_calendar_type, "field 'mImageChangeCalendarType'", ImageView.class);
    // The debouncing listener forwards clicks to the target's onChangeCalendarType, ignoring
    // repeated taps that arrive too close together.
    changeCalendarTypeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeCalendarType();
      }
    });
    target.mSelectTimeLayout = Utils.findRequiredViewAsType(source, R.id.layout_calendar_select_time_layout, "field 'mSelectTimeLayout'", SelectTimeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCalendarLayout = null;
    target.mCalendar = null;
    target.mImageChangeCalendarType = null;
    target.mSelectTimeLayout = null;

    // Removing the listener drops the reference from the view to the fragment.
    changeCalendarTypeView.setOnClickListener(null);
    changeCalendarTypeView = null;

    this.target = null;
  }
}
