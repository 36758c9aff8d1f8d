/*
 * Shows a worker's attendance for one project on a calendar, with a month view and a week view
 * that the arrow icon switches between. In month view, loadMonthAttendance fetches the month's
 * clock-in summary. It colours each day by status, fills the selected day's count, hours and
 * first-in and last-out times, and sets the month-confirmation button. In week view,
 * loadWorkDetails fetches the selected day's entries and lists each entry and exit line in a
 * RecyclerView. Calendar, view-switch and month-change listeners drive these loads, and confirming
 * through the dialog marks the month as confirmed.
 */
package org.welvelio.android.sahar.ui.project.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cc.velledex.android.basicuse.fargment.BaseFragment;
import cc.velledex.android.basicuse.network.MsgCallback;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.ClockInRecordBean;
import org.welvelio.android.sahar.bean.salary.MyClockInBean;
import org.welvelio.android.sahar.bean.salary.WorkDetailBean;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.ui.adapter.WorkDetailAdapter;
import org.welvelio.android.sahar.view.IosAlertDialog;
import org.welvelio.android.sahar.widget.SelectTimeLayout;

/**
 * 工人每日工作时长
 */

public class CheckWorkAttendanceFragment extends BaseFragment {


    @BindView(R.id.layout_calendar_calendar)
    CalendarView mCalendar;

    @BindView(R.id.layout_calendar_layout)
    CalendarLayout mCalendarLayout;

    @BindView(R.id.layout_calendar_image_change_calendar_type)
    ImageView mImageChangeCalendarType;

    @BindView(R.id.layout_calendar_select_time_layout)
    SelectTimeLayout mSelectTimeLayout;

    private RecyclerView recyclerView;
    private WorkDetailAdapter adapter;
    /**
     * The adapter is built around this very list instance, and loadWorkDetails clears and refills
     * it in place. Reassigning the field would leave the adapter showing a stale list.
     */
    private List<String> attendanceItems = new ArrayList<>();
    private IosAlertDialog confirmDialog;
    /**
     * userId, projectId, year and month are read from the fragment arguments in initView, and the
     * code treats -1 as "not supplied".
     */
    private long userId;
    private long projectId;
    private int year;
    private int month;
    private LinearLayout bottomAllLayout;
    private LinearLayout bottomEmptyLayout;
    private LinearLayout recycleViewLayout;
    private TextView allNumberText;
    private TextView allTimeText;
    private RelativeLayout topDateLayout;
    private RelativeLayout bottomDateLayout;
    private TextView topDateText;
    private TextView bottomDateText;
    private Button confirmButton;
    /**
     * Set to 1 when the month response has a first record and 0 when it is empty or that record is
     * null.
     */
    private int hasRecord;


    /**
     * 点击箭头时在月模式与周模式之间切换。
     */
    @OnClick(R.id.layout_calendar_image_change_calendar_type)
    void onChangeCalendarType() {

        if (mCalendarLayout.isExpand()) {//月模式
            mCalendarLayout.shrink();//切换为周模式
        } else {
            mCalendarLayout.expand();//切换为月模式
        }
    }

    /**
     * Builds the fragment without year and month arguments, so they read as -1 and initData falls
     * back to the calendar's selected month.
     */
    public static CheckWorkAttendanceFragment newInstance(long uid, Date workerEntryTime, long projectId) {

        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        bundle.putSerializable("date", workerEntryTime);
        bundle.putLong("pid", projectId);
        CheckWorkAttendanceFragment fragment = new CheckWorkAttendanceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the shorter factory, but also stores the year and month the calendar should open on.
     */
    public static CheckWorkAttendanceFragment newInstance(long uid, Date workerEntryTime, long projectId, int year, int month) {

        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        bundle.putSerializable("date", workerEntryTime);
        bundle.putLong("pid", projectId);
        bundle.putInt("year", year);
        bundle.putInt("month", month);
        CheckWorkAttendanceFragment fragment = new CheckWorkAttendanceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private Unbinder unbinder;

    /**
     * ButterKnife binds the four annotated views and the arrow click handler to the view returned
     * by the base class; the Unbinder is kept so onDestroyView can release them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife-bound fields and the arrow's click listener once the view is
        // gone.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout__calendar;
    }

    @Override
    protected void initView(View contentView) {

        // The dialog is built once and reused; each click calls reset() before setting fresh
        // title, message and buttons.
        confirmDialog = new IosAlertDialog(getContext()).builder();
        userId = getLongArgument("uid", -1L);
        projectId = getLongArgument("pid", -1L);
        year = getIntArgument("year", -1);
        month = getIntArgument("month", -1);

        confirmButton = (Button) contentView.findViewById(R.id.button1);
        allNumberText = (TextView) contentView.findViewById(R.id.all_number);
        allTimeText = (TextView) contentView.findViewById(R.id.all_time);
        topDateText = (TextView) contentView.findViewById(R.id.top_Date);
        bottomDateText = (TextView) contentView.findViewById(R.id.bottom_Date);
        topDateLayout = (RelativeLayout) contentView.findViewById(R.id.top_Date_rel);
        bottomDateLayout = (RelativeLayout) contentView.findViewById(R.id.bottom_Date_rel);
        bottomAllLayout = (LinearLayout) contentView.findViewById(R.id.bottom_all_lin);
        bottomEmptyLayout = (LinearLayout) contentView.findViewById(R.id.bottom_empty_lin);
        recycleViewLayout = (LinearLayout) contentView.findViewById(R.id.RecycleViewLin);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.RecyclerLayout);


        // The views found here are used by the network callbacks below, so they must be assigned
        // before any load completes.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager lm = new LinearLayoutManager(this.getContext());
        recyclerView.setLayoutManager(lm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(true);
        // The adapter shares attendanceItems instead of copying it, which is why later updates
        // only need notifyDataSetChanged.
        adapter = new WorkDetailAdapter(this.getContext(), attendanceItems);
        recyclerView.setAdapter(adapter);

        mSelectTimeLayout.applyLightBackground();

        bindListeners();
    }

    @Override
    protected void initData(View contentView) {


       Calendar calendar = mCalendar.getSelectedCalendar();
        // Only when both year and month are -1 does the selected calendar date decide the month;
        // otherwise the month from the arguments is used with the selected day.
        if (year==-1&&month==-1) {
            loadMonthAttendance(calendar.getYear(), calendar.getMonth(), calendar.getDay());
        }else {
            loadMonthAttendance(year, month, calendar.getDay());
        }
    }


    private void bindListeners() {

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.reset().setTitle("确认考勤")
                        .setMessage("是否确认本月考勤")
                        .setNegativeButton("取消", R.color.dialog_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                confirmDialog.dismiss();
                            }
                        })
                        .setPositiveButton("确定", R.color.my_blue, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                confirmAttendance();
                            }
                        })
                        .show();
            }
        });


        // If either year or month was supplied, the calendar is moved to day 1 of that month
        // without animation before the listeners are attached.
        Date date = (Date) getSerializableArgument("date");
        if (year != -1 || month != -1) {
            mCalendar.scrollToCalendar(year, month, 1, false);
        }
        // The up arrow marks month view, the initial mode.
        mImageChangeCalendarType.setImageResource(R.drawable.icon_up_arrow);

        // Lets the month selector drive the calendar; its month-change listener is set further
        // down.
        mSelectTimeLayout.setCalendarView(mCalendar);

        mCalendar.setOnViewChangeListener(new CalendarView.OnViewChangeListener() {//月周模式切换监听
            @Override
            public void onViewChange(boolean isMonthView) {
                // Month view hides the day-detail list and reloads the month summary. Week view
                // hides the first-in and last-out rows and loads the selected day's entries.
                if (isMonthView) {
                    mImageChangeCalendarType.setImageResource(R.drawable.icon_up_arrow);
                    recycleViewLayout.setVisibility(View.GONE);
                    Calendar calendar = mCalendar.getSelectedCalendar();
                    loadMonthAttendance(calendar.getYear(), calendar.getMonth(), calendar.getDay());

                } else {
                    topDateLayout.setVisibility(View.GONE);
                    bottomDateLayout.setVisibility(View.GONE);
                    Calendar calendar = mCalendar.getSelectedCalendar();
                    loadWorkDetails(calendar.getYear(), calendar.getMonth(), calendar.getDay());
                    mImageChangeCalendarType.setImageResource(R.drawable.icon_down_arrow);
                }
            }
        });


        mCalendar.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {//日期选中监听
            @Override
            public void onCalendarSelect(Calendar calendar, boolean recyclsInit) {

                // Loads only when the library's boolean flag is true. The reload follows the
                // layout's current mode: the summary when expanded, the day details when shrunk.
                if (recyclsInit) {
                    if (mCalendarLayout.isExpand()) {
                        loadMonthAttendance(calendar.getYear(), calendar.getMonth(), calendar.getDay());
                    } else {
                        loadWorkDetails(calendar.getYear(), calendar.getMonth(), calendar.getDay());
                    }
                }

            }

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }
        });

        // i and i1 are the new year and month. The expanded layout reloads the month; the shrunk
        // layout loads details for day 1 of that month.
        mSelectTimeLayout.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {//月份发生变化监听
            @Override
            public void onMonthChange(int i, int i1) {

                if (mCalendarLayout.isExpand()) {
                    loadMonthAttendance(i, i1, 0);
                } else {
                    loadWorkDetails(i, i1, 1);
                }


            }
        });
    }

    private void loadWorkDetails(int year, int month, int day) {

        // Asks for the given project, user and date. Both a null list and an empty list switch to
        // the empty layout and hide the list.
        getService(AttendanceApi.class).getWorkDetails(projectId, userId, year, month, day).enqueue(new MsgCallback<AppListBean<WorkDetailBean>>(getCallbackContext()) {
            @Override
            public void onSuccess(AppListBean<WorkDetailBean> appBean) {

                if (appBean.getData() == null) {

                    bottomAllLayout.setVisibility(View.GONE);
                    bottomEmptyLayout.setVisibility(View.VISIBLE);
                    recycleViewLayout.setVisibility(View.GONE);
                } else if (appBean.getData().size() == 0) {
                    bottomAllLayout.setVisibility(View.GONE);
                    bottomEmptyLayout.setVisibility(View.VISIBLE);
                    recycleViewLayout.setVisibility(View.GONE);
                } else {
                    recycleViewLayout.setVisibility(View.VISIBLE);
                    // Each record adds two rows, its entry text then its exit text, so three
                    // records produce six rows in record order.
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < appBean.getData().size(); i++) {
                        list.add(appBean.getData().get(i).getEnterAttendanceInfo());
                        list.add(appBean.getData().get(i).getExitAttendanceInfo());
                    }

                    attendanceItems.clear();
                    attendanceItems.addAll(list);
                    adapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.VISIBLE);
                    bottomAllLayout.setVisibility(View.VISIBLE);

                }
            }
        });
    }

    /**
     * The service receives 2 followed by the selected calendar's year and month. On success the
     * button switches to its disabled "confirmed" state.
     */
    private void confirmAttendance() {

         Calendar calendar = mCalendar.getSelectedCalendar();

        getService(AttendanceApi.class).confirmAttendance(2, calendar.getYear(), calendar.getMonth()).enqueue(new MsgCallback< AppBean<Boolean>>(getCallbackContext()) {
            @Override
            public void onSuccess( AppBean<Boolean> appBean) {

                hideLoading();
                updateConfirmButton(true);

            }
        });
    }

    private void loadMonthAttendance(final int year, final int month, final int day) {


        // Skips loading entirely when no uid argument was given.
        if (userId == -1) return;
        showLoading();
        // The month summary is requested by projectId, year and month only; userId is not sent.
        getService(AttendanceApi.class).getMonthClockIn(projectId, year, month).enqueue(new MsgCallback<AppListBean<MyClockInBean>>(getCallbackContext()) {
            @Override
            public void onSuccess(AppListBean<MyClockInBean> appBean) {
                hideLoading();

                // A null list returns right after hiding the loader and changes no views, unlike
                // an empty list, which shows the empty layout.
                if (appBean.getData() == null) {return;}

                if (appBean.getData().size() == 0) {
                    hasRecord = 0;
                    topDateLayout.setVisibility(View.GONE);
                    bottomDateLayout.setVisibility(View.GONE);
                    bottomAllLayout.setVisibility(View.GONE);
                    bottomEmptyLayout.setVisibility(View.VISIBLE);
                    confirmButton.setVisibility(View.GONE);

                } else if (appBean.getData().get(0) == null) {
                    hasRecord = 0;
                    topDateLayout.setVisibility(View.GONE);
                    bottomDateLayout.setVisibility(View.GONE);
                    bottomAllLayout.setVisibility(View.GONE);
                    bottomEmptyLayout.setVisibility(View.VISIBLE);
                    confirmButton.setVisibility(View.GONE);

                } else {
                    hasRecord = 1;
                    topDateLayout.setVisibility(View.VISIBLE);
                    bottomDateLayout.setVisibility(View.VISIBLE);
                    bottomAllLayout.setVisibility(View.VISIBLE);
                    bottomEmptyLayout.setVisibility(View.GONE);
                    recycleViewLayout.setVisibility(View.GONE);
                    // updateConfirmButton always makes the button visible first. The hide checks
                    // below must run after it, or the current and future months would show the
                    // button.
                    updateConfirmButton(appBean.getData().get(0).isAttendanceConfirm());


                    //当前时间为选中时间时，不显示确认考勤按钮
                    java.util.Calendar now = java.util.Calendar.getInstance();
                    int nowYear = now.get(java.util.Calendar.YEAR);
                    // java.util.Calendar months count from 0, so the +1 matches the calendar
                    // library's 1-based month. In March, MONTH gives 2 and nowMonth becomes 3.
                    int nowMonth = now.get(java.util.Calendar.MONTH) + 1;
                    // Together these three checks hide the button for the current month and any
                    // later month, so confirmation is offered only for past months.
                    if (year == nowYear && month == nowMonth) {
                        confirmButton.setVisibility(View.GONE);
                    }
                    //año futuro o año actual en el que después del mes actual, no muestra ningún botón
                    if (year > nowYear) {
                        confirmButton.setVisibility(View.GONE);
                    }
                    if (year == nowYear && month > nowMonth) {
                        confirmButton.setVisibility(View.GONE);
                    }

                    showSelectedDayStats(appBean.getData());

                    // Clearing first keeps a previous load's day marks from staying on the newly
                    // loaded month.
                    mCalendar.clearSchemeDate();
                    setCalendarSchemes(year, month, appBean.getData());


                }
            }
        });
    }

    /**
     * true disables the button with grey "confirmed" styling; false enables it in blue as the
     * confirm action.
     */
    private void updateConfirmButton(boolean confirmed) {
        confirmButton.setVisibility(View.VISIBLE);
        if (confirmed) {
            confirmButton.setEnabled(false);
            confirmButton.setText("本月考勤已确认");
            confirmButton.setBackgroundColor(getResources().getColor(R.color.gray20));
            confirmButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            confirmButton.setEnabled(true);
            confirmButton.setText("确认");
            confirmButton.setBackgroundColor(getResources().getColor(R.color.my_blue));
            confirmButton.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Finds the entry in the first record's day list whose day matches the calendar's selected
     * day. It fills that day's totals and times and stops at the first match.
     */
    private void showSelectedDayStats(List<MyClockInBean> clockInBeen) {

        if (clockInBeen.size() == 0) return;
        if (clockInBeen.get(0) == null) return;

        List<MyClockInBean.DayStatsListBean> dayStatsList = clockInBeen.get(0).getDayStatsList();

        for (int i = 0; i < dayStatsList.size(); i++) {

            // Characters 8 and 9 of the day string are taken as the day of month. For a yyyy-MM-dd
            // value "…-05" gives "05", which parses to 5. Strings shorter than 10 characters
            // throw.
            String day = dayStatsList.get(i).getDay().substring(8, 10);

            if (mCalendar.getSelectedCalendar().getDay() == Integer.valueOf(dayStatsList.get(i).getDay().substring(8, 10))) {

                allNumberText.setText(dayStatsList.get(i).getCount() + "次");
                allTimeText.setText(dayStatsList.get(i).getSumtimeDay() + "小时");

                // The non-short-circuit & still evaluates both getters. The day shows as empty
                // only when both the first-in and last-out times are null.
                if ((dayStatsList.get(i).getLatestOutTime() == null) & (dayStatsList.get(i).getEarliestInTime() == null)) {

                    topDateLayout.setVisibility(View.GONE);
                    bottomDateLayout.setVisibility(View.GONE);
                    bottomAllLayout.setVisibility(View.GONE);
                    bottomEmptyLayout.setVisibility(View.VISIBLE);

                } else {
                    //如果签到时间为空显示考勤异常
                    if (dayStatsList.get(i).getEarliestInTime() == null) {
                        topDateText.setText("考勤异常");
                        topDateText.setTextColor(getResources().getColor(R.color.my_red));
                    } else {
                        topDateText.setTextColor(getResources().getColor(R.color.gray60));
                        topDateText.setText(dayStatsList.get(i).getEarliestInTime());
                    }
                    //如果签出时间为空显示考勤异常
                    if (dayStatsList.get(i).getLatestOutTime() == null) {
                        bottomDateText.setText("考勤异常");
                        bottomDateText.setTextColor(getResources().getColor(R.color.my_red));
                    } else {
                        bottomDateText.setText(dayStatsList.get(i).getLatestOutTime());
                        bottomDateText.setTextColor(getResources().getColor(R.color.gray60));
                    }

                }
                break;
            }
        }
    }


    /**
     * Builds a day-to-status map from the first record's day list and turns it into coloured marks
     * on the calendar for the given year and month.
     */
    private synchronized void setCalendarSchemes(int year, int month, List<MyClockInBean> clockInBeen) {

        if (clockInBeen.size() == 0) return;
         if (clockInBeen.get(0) == null) return;
        List<MyClockInBean.DayStatsListBean> dayStatsList = clockInBeen.get(0).getDayStatsList();

        Map<String, Integer> monthList = new HashMap<>();
        ClockInRecordBean mClockInRecordBean = new ClockInRecordBean();
        for(int i = 0; i < dayStatsList.size(); i++){
            String day=dayStatsList.get(i).getDay().substring(8, 10);
            // Keys are the two-digit day strings. If the list repeats a day, the later entry
            // overwrites the earlier one.
            monthList.put(dayStatsList.get(i).getDay().substring(8, 10),dayStatsList.get(i).getStatus());

        }

          mClockInRecordBean.setMonth_list(monthList);

        if (mClockInRecordBean == null) {
            return;
        }

        Map<String, Integer> data = mClockInRecordBean.getMonth_list();

        if (data == null || data.size() == 0) {
            return;
        }

        Map<String, Calendar> map = new HashMap<>();

        for (String key : data.keySet()) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            Integer value = data.get(key);

            // Only statuses 1, 2 and 3 get a mark; null or any other value leaves that day
            // unmarked.
            if (value == null || value < 1 || value > 3) {
                continue;
            }


            Integer day;
            try {
                // "05" parses to 5. Keys that are not numbers are skipped instead of failing the
                // whole update.
                day = Integer.parseInt(key);
            } catch (Exception e) {
                continue;
            }

            Calendar calendar = new Calendar();
            calendar.setYear(year);
            calendar.setMonth(month);
            calendar.setDay(day);

            int color = 0;
            switch (value) {
                case 1:
                    color = 0xFFF0A734;
                    break;
                case 2://灰色
                    color = 0xFFC6C6C6;
                    break;
                case 3://红色
                    color = 0xFFFF5657;
                    break;
            }

            calendar.setSchemeColor(color);
            // Each mark gets a single-space scheme text along with its colour.
            calendar.setScheme(" ");
            // Entries are keyed by the calendar's toString(), one entry per marked day, and the
            // whole map is handed to the view in one call.
            map.put(calendar.toString(), calendar);
        }


        mCalendar.setSchemeDate(map);
    }


}
