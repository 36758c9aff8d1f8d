package org.welvelio.android.sahar.ui.user.other.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.widget.SelectTimeLayout;

/**
 * Holds the target only between construction and unbind; a null target marks the bindings as
 * cleared.
 */
public class TodoListActivity_ViewBinding<T extends TodoListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public TodoListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.layout_calendar_calendar, "field 'mCalendarView'", CalendarView.class);
        target.mSelectTimeLayout = Utils.findRequiredViewAsType(source, R.id.layout_calendar_select_time_layout, "field 'mSelectTimeLayout'", SelectTimeLayout.class);
        target.mBtSign = Utils.findRequiredViewAsType(source, R.id.Bt_sign, "field 'mBtSign'", Button.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.Tv_status, "field 'mTvStatus'", TextView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCalendarView = null;
        target.mSelectTimeLayout = null;
        target.mBtSign = null;
        target.mTvStatus = null;
        target.smartRefreshLayout = null;

        this.target = null;
    }
}
