/*
 * Binds the date selector, avatar list, count text, pie view and the three legend labels from the
 * statistics layout into PayrollStatisticsFragment fields, using Butter Knife's helpers. A click
 * on the attendances layout is routed to onStartNumberClicked. unbind nulls every bound field,
 * detaches that listener and may run only once.
 */
package org.welvelio.android.sahar.ui.salary.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.razerdp.widget.animatedpieview.AnimatedPieView;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.widget.SelectTimeLayout;
import org.welvelio.android.sahar.widget.ShapeTextView;

public class PayrollStatisticsFragment_ViewBinding<T extends PayrollStatisticsFragment> implements Unbinder {
    protected T target;

    /**
     * Holds the clickable layout so unbind can remove its listener after the target's field is
     * already null.
     */
    private View startAttendancesView;

    @UiThread
    public PayrollStatisticsFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or has the wrong type, so a layout
        // mismatch fails at bind time.
        target.vSelectDate = Utils.findRequiredViewAsType(source, R.id.SelectDate, "field 'vSelectDate'", SelectTimeLayout.class);
        target.vStartAttendancesList = Utils.findRequiredViewAsType(source, R.id.StartAttendancesList, "field 'vStartAttendancesList'", LinearLayout.class);
        target.vStartNumber = Utils.findRequiredViewAsType(source, R.id.StartNumber, "field 'vStartNumber'", TextView.class);
        // Looked up once and then cast, because the same view is both a field and the click
        // source; the description names both for error messages.
        View view = Utils.findRequiredView(source, R.id.StartAttendancesLayout, "field 'vStartAttendancesLayout' and method 'onStartNumberClicked'");
        target.vStartAttendancesLayout = Utils.castView(view, R.id.StartAttendancesLayout, "field 'vStartAttendancesLayout'", LinearLayout.class);
        startAttendancesView = view;
        // The debouncing listener suppresses rapid repeat taps, so the detail dialog opens once
        // per burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStartNumberClicked();
            }
        });
        target.vStartPieView = Utils.findRequiredViewAsType(source, R.id.StartPieView, "field 'vStartPieView'", AnimatedPieView.class);
        target.vNormal = Utils.findRequiredViewAsType(source, R.id.Normal, "field 'vNormal'", ShapeTextView.class);
        target.vFail = Utils.findRequiredViewAsType(source, R.id.Fail, "field 'vFail'", ShapeTextView.class);
        target.vUnissued = Utils.findRequiredViewAsType(source, R.id.Unissued, "field 'vUnissued'", ShapeTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call fails here, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.vSelectDate = null;
        target.vStartAttendancesList = null;
        target.vStartNumber = null;
        target.vStartAttendancesLayout = null;
        target.vStartPieView = null;
        target.vNormal = null;
        target.vFail = null;
        target.vUnissued = null;

        // Removing the listener drops the anonymous class's hold on the fragment through target.
        startAttendancesView.setOnClickListener(null);
        startAttendancesView = null;

        this.target = null;
    }
}
