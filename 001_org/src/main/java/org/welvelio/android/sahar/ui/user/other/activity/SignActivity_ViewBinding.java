/*
 * Binds SignActivity's views: the constructor finds each required view in source by id, casts it
 * and stores it in the activity's fields, and routes the sign button's clicks to onClickNeg.
 * unbind clears those fields and the click listener, and throws if called a second time.
 */
package org.welvelio.android.sahar.ui.user.other.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.widget.SelectTimeLayout;

public class SignActivity_ViewBinding<T extends SignActivity> implements Unbinder {
    protected T target;

    private View signButtonView ;
    @UiThread
    public SignActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.mCalendar = Utils.findRequiredViewAsType(source, R.id.layout_calendar_calendar, "field 'mCalendar'", CalendarView.class);
        target.mSelectTimeLayout = Utils.findRequiredViewAsType(source, R.id.layout_calendar_select_time_layout, "field 'mSelectTimeLayout'", SelectTimeLayout.class);
        View btSignClickView = Utils.findRequiredView(source, R.id.Bt_sign, "field 'mBtSign' and method 'onClickNeg'");
        target.mBtSign = Utils.castView(btSignClickView, R.id.Bt_sign, "field 'mBtSign'", Button.class);
        this.signButtonView = btSignClickView;
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled, so a double tap cannot start two sign-in requests.
        btSignClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNeg();
            }
        });
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.Tv_status, "field 'mTvStatus'", TextView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.Tv_date, "field 'mTvDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so a repeat call lands here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCalendar = null;
        target.mSelectTimeLayout = null;
        target.mBtSign = null;
        target.mTvStatus = null;
        target.mTvDate = null;
        // The button is kept in signButtonView so its listener can be detached here.
        this.signButtonView.setOnClickListener(null);
        this.signButtonView = null;
        this.target = null;
    }
}
