/*
 * Fills the attendance activity's four calendar-related view fields from a source view by id and
 * clears them again in unbind. Utils.findRequiredViewAsType fails if a view is missing or has the
 * wrong type, so the layout must contain all four.
 */
package org.welvelio.android.sahar.ui.project.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.widget.SelectTimeLayout;

/**
 * 考勤的布局控件绑定
 */
public class CheckWorkAttendanceActivity_ViewBinding<T extends CheckWorkAttendanceActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CheckWorkAttendanceActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.layout_calendar_layout, "field 'mCalendarLayout'", CalendarLayout.class);
        target.mCalendar = Utils.findRequiredViewAsType(source, R.id.layout_calendar_calendar, "field 'mCalendar'", CalendarView.class);
        target.mImageChangeCalendarType = Utils.findRequiredViewAsType(source, R.id.layout_calendar_image_change_calendar_type, "field 'mImageChangeCalendarType'", ImageView.class);
        target.mSelectTimeLayout = Utils.findRequiredViewAsType(source, R.id.layout_calendar_select_time_layout, "field 'mSelectTimeLayout'", SelectTimeLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind works only once: it nulls target, so a second call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCalendarLayout = null;
        target.mCalendar = null;
        target.mImageChangeCalendarType = null;
        target.mSelectTimeLayout = null;

        this.target = null;
    }
}
