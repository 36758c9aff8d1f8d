/*
 * Shows one day's attendance as counts on two radio buttons, a grid of staff and a map position.
 * initData creates the calendar at today and fetches that day, and the previous and next controls
 * move the calendar by one day and fetch again. A successful response fills freshList and usedList
 * in showAttendance. updateList then copies whichever list the checked radio button selects into
 * displayedList, the list the adapter was built with. The MapView's lifecycle and permission
 * results are passed on to the map and location code.
 */
package org.welvelio.android.sahar.ui.project.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import cc.velledex.android.basicuse.fargment.BaseFragment;
import cc.velledex.android.basicuse.network.MsgCallback;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.AttendanceBean;
import org.welvelio.android.sahar.bean.salary.AttendanceStaffBean;
import org.welvelio.android.sahar.common.CommonUtils;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.service.BaiduLocationService;
import org.welvelio.android.sahar.ui.listener.AttendanceLoader;
import org.welvelio.android.sahar.ui.adapter.AttendanceStaffAdapter;
import org.welvelio.android.sahar.widget.SelectTimeLayout;

/**
 * 考勤统计
 *
 */
public class AttendanceStatisticsFragment extends BaseFragment implements AttendanceLoader {
    @BindView(R.id.fragment_attendance_statistics_text_location)
    TextView mTextLocation;
    @BindView(R.id.fragment_attendance_statistics_select_time_layout)
    SelectTimeLayout mSelectTimeLayout;
    @BindView(R.id.fragment_attendance_statistics_rg_clock)
    RadioGroup mRgClock;
    @BindView(R.id.fragment_attendance_statistics_rb_new_clock)
    RadioButton mNewClock;
    @BindView(R.id.fragment_attendance_statistics_rb_not_clock)
    RadioButton mNotClock;
    @BindView(R.id.fragment_attendance_statistics_recycler_personnel)
    RecyclerView mListView;
    @BindView(R.id.fragment_attendance_statistics_map)
    MapView mMapView;
    /**
     * This is assigned only in initData, and the day-shift click handlers read it, so they depend
     * on initData having run first.
     */
    private Calendar calendar;

    /**
     * This is handed to the adapter once and afterwards only cleared and refilled, never
     * reassigned, so the adapter keeps pointing at the same list.
     */
    List<AttendanceStaffBean> displayedList = new ArrayList<>();
    List<AttendanceStaffBean> freshList = new ArrayList<>();
    List<AttendanceStaffBean> usedList = new ArrayList<>();

    AttendanceStaffAdapter staffAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_m_project__attendance_statistics;
    }

    @Override
    protected void initView(View viewLayout) {
        initTimeControls();

        staffAdapter = new AttendanceStaffAdapter(getActivityContext(), displayedList);
        mListView.setAdapter(staffAdapter);
        // The grid shows five staff entries per row.
        mListView.setLayoutManager(new GridLayoutManager(getActivityContext(), 5));


        mRgClock.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching tabs only re-filters the lists already loaded, with no new request.
                updateList();
            }
        });
    }

    @Override
    protected void initData(View viewLayout) {
        calendar = Calendar.getInstance();

        int y = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so one is added to send and show 1 to 12; for example,
        // March reads as 2 and becomes 3.
        int m = calendar.get(Calendar.MONTH) + 1;
        int d = calendar.get(Calendar.DAY_OF_MONTH);


        String timeContent = y + "年" + m + "月" + d + "日";
        mSelectTimeLayout.setTimeContent(timeContent);

        loadAttendance(y, m, d);

    }

    private void initTimeControls() {
        TextView timeView = mSelectTimeLayout.getTimeContent();
        timeView.setBackgroundResource(R.drawable.bg_rectangle_oval_solid_black10);
        timeView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray60));


        mSelectTimeLayout.setOnLastClock(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int d = calendar.get(Calendar.DAY_OF_MONTH);
                // The default lenient Calendar normalises an out-of-range day. On March 1 the day
                // becomes 0, which rolls back to the last day of February, and the year and month
                // are read again after the change for that reason.
                calendar.set(Calendar.DAY_OF_MONTH, d - 1);
                int y = calendar.get(Calendar.YEAR);
                int m = calendar.get(Calendar.MONTH) + 1;
                d = calendar.get(Calendar.DAY_OF_MONTH);
                String timeContent = y + "年" + m + "月" + d + "日";
                mSelectTimeLayout.setTimeContent(timeContent);

                loadAttendance(y, m, d);

            }
        });
        mSelectTimeLayout.setOnNextClock(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int d = calendar.get(Calendar.DAY_OF_MONTH);
                // On January 31 the day becomes 32, which rolls over to February 1, so the month
                // and year are re-read after setting.
                calendar.set(Calendar.DAY_OF_MONTH, d + 1);
                int y = calendar.get(Calendar.YEAR);
                int m = calendar.get(Calendar.MONTH) + 1;
                d = calendar.get(Calendar.DAY_OF_MONTH);
                String timeContent = y + "年" + m + "月" + d + "日";
                mSelectTimeLayout.setTimeContent(timeContent);

                loadAttendance(y, m, d);

            }
        });
    }

    public static AttendanceStatisticsFragment newInstance() {

        Bundle args = new Bundle();

        AttendanceStatisticsFragment fragment = new AttendanceStatisticsFragment();
        // The argument bundle is empty, since the fragment needs no parameters.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadAttendance(int year, int month, int date) {
        showLoadingDialog();
        // The dialog is dismissed only inside onSuccess.
        getService(AttendanceApi.class).getAttendance(year, month, date).enqueue(new MsgCallback<AppBean<AttendanceBean>>(getActivityContext()) {
            @Override
            public void onSuccess(AppBean<AttendanceBean> attendanceBeanAppBean) {
                dismissLoadingDialog();

                showAttendance(attendanceBeanAppBean.getData());

            }
        });

    }

    private void showAttendance(AttendanceBean data) {
        // The tags hold the base labels, and counts are appended to those rather than to the
        // current text. For example, a tag "X" with getFresh of 3 reads "X 3" on every reload
        // instead of piling up counts.
        String notClock = (String) mNotClock.getTag();
        String newClock = (String) mNewClock.getTag();

        // All three lists are emptied first, so a day with no data never shows the previous day's
        // staff.
        displayedList.clear();
        freshList.clear();
        usedList.clear();

        // With no data, the map is hidden, the labels return to their bare tags, and the adapter
        // is refreshed over the now-empty list.
        if (data == null) {
            mMapView.setVisibility(View.GONE);
            mNewClock.setText(newClock);
            mNotClock.setText(notClock);

            staffAdapter.notifyDataSetChanged();
            return;
        }
        // LatLng takes latitude then longitude, so the bean's Y is used as latitude and X as
        // longitude.
        CommonUtils.moveMapTo(mMapView, new LatLng(data.getY(), data.getX()));


        mNewClock.setText(newClock + " " + data.getFresh());
        mNotClock.setText( notClock+ " "+data.getUsed());

        List<AttendanceStaffBean> freshAttendanceList = data.getFreshAttendanceList();
        // Null or empty lists from the response are skipped, leaving the matching local list
        // empty.
        if (freshAttendanceList != null && freshAttendanceList.size() > 0) {
            freshList.addAll(freshAttendanceList);
        }
        List<AttendanceStaffBean> usedAttendanceList = data.getUsedAttendanceList();
        if (usedAttendanceList != null && usedAttendanceList.size() > 0) {
            usedList.addAll(usedAttendanceList);
        }


        updateList();
    }

    private void updateList() {
        displayedList.clear();
        // If neither button is checked, displayedList stays empty.
        if (mRgClock.getCheckedRadioButtonId() == R.id.fragment_attendance_statistics_rb_new_clock) {
            displayedList.addAll(freshList);
        } else if (mRgClock.getCheckedRadioButtonId() == R.id.fragment_attendance_statistics_rb_not_clock) {
            displayedList.addAll(usedList);
        }

        staffAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Permission results are also passed to the Baidu location service, which receives the
        // hosting activity.
        BaiduLocationService.onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The Baidu MapView needs its host's onResume, onPause and onDestroy passed on to it to
        // manage map rendering.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

}
