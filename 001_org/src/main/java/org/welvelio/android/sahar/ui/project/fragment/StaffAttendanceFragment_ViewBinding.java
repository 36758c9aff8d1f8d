/*
 * Binds StaffAttendanceFragment's fields to the views with matching ids under source and sends
 * clicks on the two attendance layouts to the fragment's handlers. Each lookup is required, so a
 * missing view or one of the wrong type fails with the quoted field description. unbind reverses
 * all of this once: it nulls the fields, detaches both click listeners and clears target, and a
 * second call throws.
 */
package org.welvelio.android.sahar.ui.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.ValueTextView;

import com.razerdp.widget.animatedpieview.AnimatedPieView;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.widget.SelectTimeLayout;

public class StaffAttendanceFragment_ViewBinding<T extends StaffAttendanceFragment> implements Unbinder {
    /**
     * The two clickable layouts are kept here so unbind can remove their listeners after the
     * fragment's own fields have been nulled.
     */
    private View startLayoutView;
    private View cutLayoutView;
    protected T target;
    @UiThread
    public StaffAttendanceFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mSelectDate = Utils.findRequiredViewAsType(source, R.id.SelectDate, "field 'mSelectDate'", SelectTimeLayout.class);
        target.mStartTime = Utils.findRequiredViewAsType(source, R.id.StartTime, "field 'mStartTime'", ValueTextView.class);
        target.mStartAttendancesList = Utils.findRequiredViewAsType(source, R.id.StartAttendancesList, "field 'mStartAttendancesList'", LinearLayout.class);
        target.mStartNumber = Utils.findRequiredViewAsType(source, R.id.StartNumber, "field 'mStartNumber'", TextView.class);
        // One lookup serves both the field and the click handler, so the error text names both.
        View view = Utils.findRequiredView(source, R.id.StartAttendancesLayout, "field 'mStartAttendancesLayout' and method 'onStartNumberClicked'");
        target.mStartAttendancesLayout = Utils.castView(view, R.id.StartAttendancesLayout, "field 'mStartAttendancesLayout'", LinearLayout.class);
        this.startLayoutView = view;
        // DebouncingOnClickListener ignores rapid repeated taps, so a double tap opens one dialog,
        // not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStartNumberClicked();
            }
        });
        target.mStartPieView = Utils.findRequiredViewAsType(source, R.id.StartPieView, "field 'mStartPieView'", AnimatedPieView.class);
        target.mStartNormalClockIn = Utils.findRequiredViewAsType(source, R.id.StartNormalClockIn, "field 'mStartNormalClockIn'", ValueTextView.class);
        target.mStartAbnormalClockIn = Utils.findRequiredViewAsType(source, R.id.StartAbnormalClockIn, "field 'mStartAbnormalClockIn'", ValueTextView.class);
        target.mStartNotClockIn = Utils.findRequiredViewAsType(source, R.id.StartNotClockIn, "field 'mStartNotClockIn'", ValueTextView.class);
        target.mCutTime = Utils.findRequiredViewAsType(source, R.id.CutTime, "field 'mCutTime'", ValueTextView.class);
        target.mCutAttendancesList = Utils.findRequiredViewAsType(source, R.id.CutAttendancesList, "field 'mCutAttendancesList'", LinearLayout.class);
        target.mCutNumber = Utils.findRequiredViewAsType(source, R.id.CutNumber, "field 'mCutNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.CutAttendancesLayout, "field 'mCutAttendancesLayout' and method 'onCutNumberClicked'");
        target.mCutAttendancesLayout = Utils.castView(view, R.id.CutAttendancesLayout, "field 'mCutAttendancesLayout'", LinearLayout.class);
        this.cutLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCutNumberClicked();
            }
        });
        target.mCutPieView = Utils.findRequiredViewAsType(source, R.id.CutPieView, "field 'mCutPieView'", AnimatedPieView.class);
        target.mCutNormalClockIn = Utils.findRequiredViewAsType(source, R.id.CutNormalClockIn, "field 'mCutNormalClockIn'", ValueTextView.class);
        target.mCutAbnormalClockIn = Utils.findRequiredViewAsType(source, R.id.CutAbnormalClockIn, "field 'mCutAbnormalClockIn'", ValueTextView.class);
        target.mCutNotClockIn = Utils.findRequiredViewAsType(source, R.id.CutNotClockIn, "field 'mCutNotClockIn'", ValueTextView.class);
    }

    /**
     * unbind nulls the fields first, then detaches the listeners through this class's own
     * references, and clears target last. target is the flag for whether bindings are already
     * cleared.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSelectDate = null;
        target.mStartTime = null;
        target.mStartAttendancesList = null;
        target.mStartNumber = null;
        target.mStartAttendancesLayout = null;
        target.mStartPieView = null;
        target.mStartNormalClockIn = null;
        target.mStartAbnormalClockIn = null;
        target.mStartNotClockIn = null;
        target.mCutTime = null;
        target.mCutAttendancesList = null;
        target.mCutNumber = null;
        target.mCutAttendancesLayout = null;
        target.mCutPieView = null;
        target.mCutNormalClockIn = null;
        target.mCutAbnormalClockIn = null;
        target.mCutNotClockIn = null;

        this.startLayoutView.setOnClickListener(null);
        this.startLayoutView = null;
        this.cutLayoutView.setOnClickListener(null);
        this.cutLayoutView = null;

        this.target = null;
    }
}
