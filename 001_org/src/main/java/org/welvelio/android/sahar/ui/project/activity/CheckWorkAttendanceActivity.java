/*
 * Shows one user's monthly clock-in attendance for one project on a calendar, with per-day
 * statistics, a day-detail list and a button to confirm the month. initView reads the launch
 * extras and builds the views; initData runs again on every onResume and loads the month summary
 * through loadMonthClockIn. That summary fills the selected day's figures through showDayStats and
 * colours calendar days through markCalendarScheme. When the calendar is collapsed to a week, a
 * click or a month change instead calls loadWorkDetails, which fills the entry/exit list.
 * currentYear and currentMonth hold the last month loaded in expanded mode and feed the menu's web
 * pages, while confirmAttendance submits the month of the calendar's selected date.
 */
package org.welvelio.android.sahar.ui.project.activity;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.network.MsgCallback;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.ClockInRecordBean;
import org.welvelio.android.sahar.bean.salary.MyClockInBean;
import org.welvelio.android.sahar.bean.salary.WorkDetailBean;
import org.welvelio.android.sahar.common.SessionHelper;
import org.welvelio.android.sahar.common.session.UserSession;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.ui.adapter.WorkDetailAdapter;
import org.welvelio.android.sahar.ui.contract.MessageEvent;
import org.welvelio.android.sahar.ui.home.activity.UserWebActivity;
import org.welvelio.android.sahar.view.IosAlertDialog;
import org.welvelio.android.sahar.widget.SelectTimeLayout;

/**
 * 项目内考勤主页
 */
public class CheckWorkAttendanceActivity extends TitleActivity {

    /**
     * The extra keys pid, year, month and name must match the getXxxParam reads in initView.
     * Passing -1 for both year and month makes initData fall back to the calendar's selected date.
     */
    public static void start(Context context,
                             long projectId,
                             int year,
                             int month,
                             String name) {
        Intent intent = new Intent(context, CheckWorkAttendanceActivity.class);
        intent.putExtra("pid", projectId);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("name", name);

        context.startActivity(intent);
    }


    /**
     * 当前年份
     */
    private int currentYear;
    /**
     * 当前月份
     */
    private int currentMonth;
    private RelativeLayout topDateLayout;
    private RelativeLayout bottomDateLayout;
    private TextView topDateView;
    private TextView bottomDateView;
    private TextView allTimeView;
    private TextView allNumberView;
    private Button confirmButton;
    private IosAlertDialog alertDialog;
    private LinearLayout recycleViewLayout;
    private RecyclerView recyclerView;
    private WorkDetailAdapter adapter;
    /**
     * The same list object is handed to the adapter in initView, so loadWorkDetails refills it in
     * place and must not reassign it.
     */
    private List<String> dataList = new ArrayList<>();
    private LinearLayout bottomAllLayout;
    private LinearLayout bottomEmptyLayout;

    private int pendingYear;
    private boolean pendingFlag;
    /**
     * Both are -1 when the launch intent carries no year or month extra, which initData and
     * setupListeners test for.
     */
    private int initialYear;
    private int initialMonth;
    /**
     * A value of -1 makes loadMonthClockIn return before sending any request.
     */
    private long userId;
    private long projectId;
    private String projectName;
    /**
     * 当月的数据状态 0 为没数据 1 为有数据
     */
    private int dataState;


    @Override
    protected void initView() {
        EventBus.getDefault().post(new MessageEvent("2"));

        setMenuResId(0);
        setTitle("考勤打卡");
        // A single dialog instance is kept and rebuilt on each confirm click in setupListeners.
        alertDialog = new IosAlertDialog(this).builder();

        userId = SessionHelper.getUserId();
        // The -1 defaults mark absent extras; the checks in initData and setupListeners depend on
        // them.
        projectId = getLongParam("pid", -1L);
        initialYear = getIntParam("year", -1);
        initialMonth = getIntParam("month", -1);
        projectName = getStringParam("name");

        /**
         * 统计区域初始化
         */
        confirmButton = (Button) findViewById(R.id.button1);
        allNumberView = (TextView) findViewById(R.id.all_number);
        allTimeView = (TextView) findViewById(R.id.all_time);
        topDateView = (TextView) findViewById(R.id.top_Date);
        bottomDateView = (TextView) findViewById(R.id.bottom_Date);
        topDateLayout = (RelativeLayout) findViewById(R.id.top_Date_rel);
        bottomDateLayout = (RelativeLayout) findViewById(R.id.bottom_Date_rel);
        bottomAllLayout = (LinearLayout) findViewById(R.id.bottom_all_lin);
        bottomEmptyLayout = (LinearLayout) findViewById(R.id.bottom_empty_lin);

        /**
         * 明细列表初始化
         */
        recycleViewLayout = (LinearLayout) findViewById(R.id.RecycleViewLin);
        recyclerView = (RecyclerView) findViewById(R.id.RecyclerLayout);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(true);
        // The adapter is given dataList itself, so later changes to that list show after
        // notifyDataSetChanged.
        adapter = new WorkDetailAdapter(getContext(), dataList);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        // The day always comes from the calendar's selection, even when the launch extras override
        // the year and month.
        com.haibin.calendarview.Calendar selected = mCalendar.getSelectedCalendar();
        //判断打开的是哪个月份的考勤，如果没有传参就使用日历当前选中的日期
        if (initialYear == -1 && initialMonth == -1) {
            // The request is asynchronous, so currentYear and currentMonth below are set before
            // its response arrives.
            loadMonthClockIn(selected.getYear(), selected.getMonth(), selected.getDay());
            onDateChanged(selected.getYear(), selected.getMonth(), selected.getDay());
            currentYear = selected.getYear();
            currentMonth = selected.getMonth();
        } else {
            // Because onResume calls initData each time, a screen launched with a month reloads
            // that launch month on every resume, whatever month the calendar has moved to since.
            loadMonthClockIn(initialYear, initialMonth, selected.getDay());
            onDateChanged(initialYear, initialMonth, selected.getDay());
            currentYear = initialYear;
            currentMonth = initialMonth;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Three menu resources are inflated into the same menu and each item is then hidden, so
        // none appears until its visibility is changed.
        getMenuInflater().inflate(R.menu.menu_exchange_status, menu);
        getMenuInflater().inflate(R.menu.menu_exchange_statusing, menu);
        getMenuInflater().inflate(R.menu.menu_exchange_status_success, menu);

        menu.findItem(R.id.menu_exchange_status).setVisible(false);
        menu.findItem(R.id.menu_exchange_statusing).setVisible(false);
        menu.findItem(R.id.menu_exchange_status_success).setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_exchange_status) {
            // The page gets currentYear and currentMonth, which is the last month loaded in
            // expanded mode and not necessarily the week on screen, plus the project id, name and
            // session token as query values.
            UserWebActivity.start(getContext(),
                    "申报",
                    "https://h5.example/pages/attendwork/report?" +
                            "pid=" + projectId + "&" +
                            "year=" + currentYear + "&" +
                            "month=" + currentMonth + "&" +
                            "ProjectName=" + projectName + "&" +
                            "token=" + UserSession.getToken()
            );
            return true;
        }

        if (item.getItemId() == R.id.menu_exchange_statusing) {
            // Opens the history page with the same query values as the report page.
            UserWebActivity.start(getContext(),
                    "申报历史",
                    "https://h5.example/pages/attendwork/history?" +
                            "pid=" + projectId + "&" +
                            "year=" + currentYear + "&" +
                            "month=" + currentMonth + "&" +
                            "ProjectName=" + projectName + "&" +
                            "token=" + UserSession.getToken()
            );
            return true;
        }

        if (item.getItemId() == R.id.menu_exchange_status_success) {
            // This item opens the same history page with the same values as the item above.
            UserWebActivity.start(getContext(),
                    "申报历史",
                    "https://h5.example/pages/attendwork/history?" +
                            "pid=" + projectId + "&" +
                            "year=" + currentYear + "&" +
                            "month=" + currentMonth + "&" +
                            "ProjectName=" + projectName + "&" +
                            "token=" + UserSession.getToken()
            );
            return true;
        }

        // Any other item, such as the home button, is left to the base class.
        return super.onOptionsItemSelected(item);
    }

    /**
     * 列表点击事件 和 日历点击事件
     */
    @Override
    protected void setupListeners() {
        /**
         * 点击确认事件
         */
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The positive button calls confirmAttendance; the negative one only dismisses the
                // dialog.
                alertDialog.reset()
                        .setTitle("确认考勤")
                        .setMsg("是否确认本月考勤")
                        .setNegativeButton("取消", R.color.dialog_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                            }
                        })
                        .setPositiveButton("确定", R.color.my_blue, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                confirmAttendance();
                            }
                        }).show();
            }
        });

        Date date = (Date) getParam("date");

        // This test uses OR, unlike the AND in initData, so a single supplied value is enough to
        // scroll to day 1 of the launch month without animation.
        if (initialYear != -1 || initialMonth != -1) {
            mCalendar.scrollToCalendar(initialYear, initialMonth, 1, false);
        }

        // The up arrow matches the expanded month view the screen starts in; onViewChange keeps
        // the icon in step afterwards.
        mImageChangeCalendarType.setImageResource(R.drawable.icon_up_arrow);

        // Links the month selector to the calendar, so its month-change listener below fires when
        // the month changes.
        mSelectTimeLayout.setCalendarView(mCalendar);

        //日历视图切换监听
        mCalendar.setOnViewChangeListener(new CalendarView.OnViewChangeListener() {
            @Override
            public void onViewChange(boolean isMonthView) {
                // Back in month view, the detail list is hidden and the summary is reloaded for
                // the selected date, which also updates currentYear and currentMonth.
                if (isMonthView) {
                    mImageChangeCalendarType.setImageResource(R.drawable.icon_up_arrow);
                    recycleViewLayout.setVisibility(View.GONE);
                    com.haibin.calendarview.Calendar selected = mCalendar.getSelectedCalendar();
                    loadMonthClockIn(selected.getYear(), selected.getMonth(), selected.getDay());
                    onDateChanged(selected.getYear(), selected.getMonth(), selected.getDay());
                    currentYear = selected.getYear();
                    currentMonth = selected.getMonth();
                } else {
                    // In week view the in/out time rows are hidden and the selected day's
                    // entry/exit records are loaded instead.
                    topDateLayout.setVisibility(View.GONE);
                    bottomDateLayout.setVisibility(View.GONE);

                    com.haibin.calendarview.Calendar selected = mCalendar.getSelectedCalendar();
                    loadWorkDetails(selected.getYear(), selected.getMonth(), selected.getDay());

                    mImageChangeCalendarType.setImageResource(R.drawable.icon_down_arrow);
                }
            }
        });

        //日期点击事件
        mCalendar.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                // Only user clicks load data. Selections where isClick is false, such as those
                // caused by scrolling, are ignored.
                if (isClick) {
                    // When expanded, a click reloads the month summary and updates currentYear and
                    // currentMonth. When collapsed, it only loads that day's details and leaves
                    // both fields unchanged.
                    if (mCalendarLayout.isExpand()) {
                        loadMonthClockIn(calendar.getYear(), calendar.getMonth(), calendar.getDay());
                        onDateChanged(calendar.getYear(), calendar.getMonth(), calendar.getDay());
                        currentYear = calendar.getYear();
                        currentMonth = calendar.getMonth();
                    } else {
                        loadWorkDetails(calendar.getYear(), calendar.getMonth(), calendar.getDay());
                    }
                }
            }

            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
            }
        });

        mSelectTimeLayout.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // A month change while expanded reloads the month summary. While collapsed, it
                // shows the details for day 1 of the new month.
                if (mCalendarLayout.isExpand()) {
                    loadMonthClockIn(year, month, 0);
                    currentYear = year;
                    currentMonth = month;
                } else {
                    loadWorkDetails(year, month, 1);
                }
            }
        });
    }

    /**
     * 向服务器获取单日考勤明细
     */
    private void loadWorkDetails(int year, int month, int day) {
        // The response is handled only in onSuccess; the list is replaced only when at least one
        // record arrives.
        createService(AttendanceApi.class).getWorkDetails(
                        projectId,
                        userId,
                        year,
                        month,
                        day)
                .enqueue(new MsgCallback<AppListBean<WorkDetailBean>>(getContext()) {
            @Override
            public void onSuccess(AppListBean<WorkDetailBean> t) {
                //先判断是否没有数据
                if (t.getData() == null) {
                    bottomAllLayout.setVisibility(View.GONE);
                    bottomEmptyLayout.setVisibility(View.VISIBLE);
                    recycleViewLayout.setVisibility(View.GONE);
                    return;
                }
                // An empty list gets the same empty state as a null one: the totals and list are
                // hidden and the empty layout is shown.
                if (t.getData().size() == 0) {
                    bottomAllLayout.setVisibility(View.GONE);
                    bottomEmptyLayout.setVisibility(View.VISIBLE);
                    recycleViewLayout.setVisibility(View.GONE);
                    return;
                }
                recycleViewLayout.setVisibility(View.VISIBLE);

                // Each WorkDetailBean adds two rows, its entry info and then its exit info. For
                // example, three records become six rows in the order enter1, exit1, enter2,
                // exit2, enter3, exit3.
                List list = new ArrayList<>();
                for (int i = 0; i < t.getData().size(); i++) {
                    list.add(t.getData().get(i).getEnterAttendanceInfo());
                    list.add(t.getData().get(i).getExitAttendanceInfo());
                }

                // The list is cleared and refilled in place because the adapter holds this same
                // object.
                dataList.clear();
                dataList.addAll(list);
                adapter.notifyDataSetChanged();
                recyclerView.setVisibility(View.VISIBLE);
                // The totals layout is shown again here because an earlier empty response may have
                // hidden it.
                bottomAllLayout.setVisibility(View.VISIBLE);
            }
        });

    }

    private void confirmAttendance() {
        // Submits the year and month of the calendar's selected date, not currentYear and
        // currentMonth.
        com.haibin.calendarview.Calendar selected = mCalendar.getSelectedCalendar();

        createService(AttendanceApi.class)
                .confirmAttendance(2, selected.getYear(), selected.getMonth())
                .enqueue(new MsgCallback<AppBean<Boolean>>(getContext()) {
            @Override
            public void onSuccess(AppBean<Boolean> t) {
                hideLoading();
                // On success the button switches locally to its confirmed, disabled state without
                // reloading the month.
                updateConfirmButton(true);
            }
        });
    }

    /**
     * 获取指定月份的打卡统计
     */
    private void loadMonthClockIn(final int year, final int month, int day) {
        // With no user id, nothing is requested and no loading indicator is shown.
        if (userId == -1) {
            return;
        }
        showLoading();
        createService(AttendanceApi.class)
                .getMonthClockIn(
                        projectId,
                        year,
                        month)
                .enqueue(new MsgCallback<AppListBean<MyClockInBean>>(getContext()) {
            @Override
            public void onSuccess(AppListBean<MyClockInBean> t) {
                hideLoading();
                // A null data list changes nothing, so the previous month's display stays on
                // screen.
                if (t.getData() != null) {
                    // An empty list sets dataState to 0, hides the time rows, totals and button,
                    // and shows the empty layout.
                    if (t.getData().size() == 0) {
                        dataState = 0;
                        topDateLayout.setVisibility(View.GONE);
                        bottomDateLayout.setVisibility(View.GONE);
                        bottomAllLayout.setVisibility(View.GONE);
                        bottomEmptyLayout.setVisibility(View.VISIBLE);
                        confirmButton.setVisibility(View.GONE);
                        return;
                    }

                    // Only the first element is read; a null first element is treated like an
                    // empty list.
                    if (t.getData().get(0) == null) {
                        dataState = 0;//没数据
                        topDateLayout.setVisibility(View.GONE);
                        bottomDateLayout.setVisibility(View.GONE);
                        bottomAllLayout.setVisibility(View.GONE);
                        bottomEmptyLayout.setVisibility(View.VISIBLE);
                        confirmButton.setVisibility(View.GONE);
                        return;
                    }
                    dataState = 1;//有数据
                    topDateLayout.setVisibility(View.VISIBLE);
                    bottomDateLayout.setVisibility(View.VISIBLE);
                    bottomAllLayout.setVisibility(View.VISIBLE);
                    bottomEmptyLayout.setVisibility(View.GONE);
                    recycleViewLayout.setVisibility(View.GONE);

                    // updateConfirmButton always makes the button visible, so the month checks
                    // after it must run later to be able to hide it again.
                    updateConfirmButton(t.getData().get(0).isAttendanceConfirm());

                    //如果是当月或之后的月份，则不显示确认按钮
                    Calendar c = Calendar.getInstance();//获得一个日历的实例
                    if (year == c.get(Calendar.YEAR)) {
                        if (month == c.get(Calendar.MONTH) + 1) {
                            confirmButton.setVisibility(View.GONE);
                        }
                    }
                    if (year > c.get(Calendar.YEAR)) {
                        confirmButton.setVisibility(View.GONE);
                    }

                    if (year == c.get(Calendar.YEAR)) {
                        if (month > c.get(Calendar.MONTH) + 1) {
                            confirmButton.setVisibility(View.GONE);
                        }
                    }

                    // The selected day's figures are filled first. Scheme marks are then cleared,
                    // so marks from the previously loaded month do not remain, and redrawn for
                    // this month.
                    showDayStats(t.getData());

                    mCalendar.clearSchemeDate();
                    markCalendarScheme(year, month, t.getData());
                }
            }
        });
    }

    /**
     * Makes the button visible in both states; a confirmed month gets a disabled grey button, an
     * unconfirmed one an enabled blue button.
     */
    private void updateConfirmButton(boolean attendanceConfirm) {
        confirmButton.setVisibility(View.VISIBLE);
        if (attendanceConfirm) {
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
     * 统计当日时间
     */
    private void showDayStats(List<MyClockInBean> t) {
        // Same guards as loadMonthClockIn; getDayStatsList of the first element is then read
        // without a null check.
        if (t.size() == 0) {
            return;
        }
        if (t.get(0) == null) {
            return;
        }
        List<MyClockInBean.DayStatsListBean> list = t.get(0).getDayStatsList();

        for (int i = 0; i < list.size(); i++) {
            list.get(i).getDay().substring(8, 10); //提取出月份中的第几天
            // substring(8, 10) takes the characters at indexes 8 and 9, which in a yyyy-MM-dd
            // string are the day. For example "07" parses to 7 and is compared with the selected
            // day.
            if (mCalendar.getSelectedCalendar().getDay() ==
                    Integer.valueOf(list.get(i).getDay().substring(8, 10))) {  //将日历选中的日与字符串中的日对比

                // Only the first entry matching the selected day is shown, and the method returns
                // after it. If no entry matches, the previous texts stay unchanged.
                allNumberView.setText(list.get(i).getCount() + "次"); //当日打卡次数
                allTimeView.setText(list.get(i).getSumtimeDay() + "小时"); //当日总时长

                // When both times are missing, the time rows and totals are hidden and the empty
                // layout is shown.
                if (list.get(i).getLatestOutTime() == null & list.get(i).getEarliestInTime() == null) {
                    topDateLayout.setVisibility(View.GONE);
                    bottomDateLayout.setVisibility(View.GONE);
                    bottomAllLayout.setVisibility(View.GONE);
                    bottomEmptyLayout.setVisibility(View.VISIBLE);
                } else {
                    //判断开始结束时间是否存在
                    if (list.get(i).getEarliestInTime() == null) {
                        // A missing start time is shown as an abnormal-attendance marker in red
                        // instead of a time.
                        topDateView.setText("考勤异常");
                        topDateView.setTextColor(getResources().getColor(R.color.my_red));
                    } else {
                        topDateView.setTextColor(getResources().getColor(R.color.gray60));
                        topDateView.setText(list.get(i).getEarliestInTime()); //开始时间
                    }

                    if (list.get(i).getLatestOutTime() == null) {
                        // The end time follows the same rule as the start time.
                        bottomDateView.setText("考勤异常");
                        bottomDateView.setTextColor(getResources().getColor(R.color.my_red));
                    } else {
                        bottomDateView.setText(list.get(i).getLatestOutTime());  //结束时间
                        bottomDateView.setTextColor(getResources().getColor(R.color.gray60));
                    }
                }
                return;
            }
        }
    }

    //标记符日历,需要获得的年，月，和当月的考勤列表
    private synchronized void markCalendarScheme(int year, int month, List<MyClockInBean> list) {
        if (list.size() == 0) {
            return;
        }
        if (list.get(0) == null) {
            return;
        }
        List<MyClockInBean.DayStatsListBean> dayStatsListBean = list.get(0).getDayStatsList();

        Map<String, Integer> DayMap = new HashMap<String, Integer>();
        ClockInRecordBean clockInRecordBean = new ClockInRecordBean();

        for (int i = 0; i < dayStatsListBean.size(); i++) {
            dayStatsListBean.get(i).getDay().substring(8, 10); //提取出月份中的第几天

            // Keys are the day characters as in showDayStats. A repeated day overwrites the
            // earlier status, so the later entry wins.
            DayMap.put(dayStatsListBean.get(i).getDay().substring(8, 10), dayStatsListBean.get(i).getStatus());
        }

        clockInRecordBean.setMonth_list(DayMap);

        if (clockInRecordBean == null) {
            return;
        }
        Map<String, Integer> month_list = clockInRecordBean.getMonth_list();
        if (month_list == null || month_list.size() == 0) {
            return;
        }

        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        for (String key : month_list.keySet()) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            Integer status = month_list.get(key);  //取出当天的考勤状态
            if (status == null) {
                continue;
            }
            // Only statuses 1, 2 and 3 are marked; any other value leaves that day unmarked.
            if (status < 1 || status > 3) {
                continue;
            }
            int day;
            try {
                // A key such as "07" parses to day 7; a key that fails to parse is skipped.
                day = Integer.parseInt(key);  //抽取天数
            } catch (Exception e) {
                continue;
            }
            com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
            calendar.setYear(year);
            calendar.setMonth(month);
            calendar.setDay(day);
            int color = 0;
            // Each of the three statuses gets its own fixed colour.
            switch (status) {
                case 1:
                    color = 0xFFF0A734;
                    break;
                case 2:
                    color = 0xFFC6C6C6;
                    break;
                case 3:
                    color = 0xFFFF5657;
                    break;
            }
            calendar.setSchemeColor(color);  //配置颜色
            // A non-empty scheme text is set along with the colour.
            calendar.setScheme(" ");
            // The map is keyed by the calendar's toString(), the form setSchemeDate looks dates up
            // by.
            map.put(calendar.toString(), calendar);
        }
        mCalendar.setSchemeDate(map);

    }

    @Override
    protected int getLayoutId() {
        // The layout must contain the four calendar view ids bound below.
        return R.layout.layout__calendar;
    }

    @Override
    protected void onResume() {
        // The month is reloaded on every resume, so returning from one of the web pages refreshes
        // the data.
        super.onResume();
        initData();
    }

    /**
     * These four package-private fields are assigned directly by
     * CheckWorkAttendanceActivity_ViewBinding.
     */
    @BindView(R.id.layout_calendar_image_change_calendar_type)
    ImageView mImageChangeCalendarType;

    @BindView(R.id.layout_calendar_select_time_layout)
    SelectTimeLayout mSelectTimeLayout;

    @BindView(R.id.layout_calendar_layout)
    com.haibin.calendarview.CalendarLayout mCalendarLayout;

    @BindView(R.id.layout_calendar_calendar)
    com.haibin.calendarview.CalendarView mCalendar;

    Unbinder unbinder;

    private void onDateChanged(int year, int month,int day) {
    }
}
