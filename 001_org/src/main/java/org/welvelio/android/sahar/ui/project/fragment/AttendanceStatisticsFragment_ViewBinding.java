/*
 * Looks up the fragment's seven annotated views by id in the inflated layout, assigns them to its
 * fields, and sets them back to null on unbind. Each lookup uses Utils.findRequiredViewAsType,
 * which fails with an exception naming the field when the id is missing or the view has a
 * different type.
 */
package org.welvelio.android.sahar.ui.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.widget.SelectTimeLayout;

public class AttendanceStatisticsFragment_ViewBinding<T extends AttendanceStatisticsFragment> implements Unbinder {
  /**
   * The fragment is kept so that unbind can clear the same fields the constructor filled.
   */
  protected T target;

  @UiThread
  public AttendanceStatisticsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTextLocation = Utils.findRequiredViewAsType(source, R.id.fragment_attendance_statistics_text_location, "field 'mTextLocation'", TextView.class);
    target.mSelectTimeLayout = Utils.findRequiredViewAsType(source, R.id.fragment_attendance_statistics_select_time_layout, "field 'mSelectTimeLayout'", SelectTimeLayout.class);
    target.mRgClock = Utils.findRequiredViewAsType(source, R.id.fragment_attendance_statistics_rg_clock, "field 'mRgClock'", RadioGroup.class);
    target.mNewClock = Utils.findRequiredViewAsType(source, R.id.fragment_attendance_statistics_rb_new_clock, "field 'mNewClock'", RadioButton.class);
    target.mNotClock = Utils.findRequiredViewAsType(source, R.id.fragment_attendance_statistics_rb_not_clock, "field 'mNotClock'", RadioButton.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.fragment_attendance_statistics_recycler_personnel, "field 'mListView'", RecyclerView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.fragment_attendance_statistics_map, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextLocation = null;
    target.mSelectTimeLayout = null;
    target.mRgClock = null;
    target.mNewClock = null;
    target.mNotClock = null;
    target.mListView = null;
    target.mMapView = null;

    // Clearing the reference releases the fragment and marks these bindings as used up.
    this.target = null;
  }
}
