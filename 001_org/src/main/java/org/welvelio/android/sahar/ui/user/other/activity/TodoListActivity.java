/*
 * Shows a month calendar whose days carry colored to-do markers and, under it, a paged list of
 * to-dos for a chosen date, all fetched through AttendanceApi. initData and onResume both go
 * through loadMonthData, which resets paging and asks for the month's markers. Without waiting for
 * that reply, it also asks for page 1 of the list. The month reply colors the grid and, through
 * setDate, stores the date and installs the calendar and header listeners. The fields year, month,
 * day and page are the shared state: day clicks, the month arrows, load-more and every popup
 * action change them and then reload through loadTodoList.
 */
package org.welvelio.android.sahar.ui.user.other.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.util.DensityUtils;
import cc.velledex.android.basicuse.util.ToastUtils;
import cc.velledex.android.basicuse.network.MsgCallback;

import com.haibin.calendarview.CalendarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.ClockInRecordBean;
import org.welvelio.android.sahar.bean.salary.TodoTexListBean;
import org.welvelio.android.sahar.bean.salary.TodoTimeListBean;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.ui.listener.AttendanceLoader;
import org.welvelio.android.sahar.ui.home.adapter.TodoListAdapter;
import org.welvelio.android.sahar.ui.salary.activity.AddTodoListActivity;
import org.welvelio.android.sahar.ui.salary.activity.ItemClickListener;
import org.welvelio.android.sahar.widget.SelectTimeLayout;

/**
 * onDateSelected is the AttendanceLoader callback; the month arrows in this class also call it
 * directly.
 */
public class TodoListActivity extends TitleActivity implements AttendanceLoader {

    @BindView(R.id.layout_calendar_calendar)
    CalendarView mCalendarView;
    @BindView(R.id.layout_calendar_select_time_layout)
    SelectTimeLayout mSelectTimeLayout;
    @BindView(R.id.Bt_sign)
    Button mBtSign;
    @BindView(R.id.Tv_status)
    TextView mTvStatus;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private TodoListAdapter adapter;
    /**
     * Every path changes this list in place and then calls notifyDataSetChanged; the field is
     * never reassigned, so the adapter built in initView keeps working on the same instance.
     */
    private List<TodoTexListBean> todoList = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * Its month is zero-based. Only the arrow buttons move it, and they move it from its own value
     * rather than from a clicked day.
     */
    private Calendar calendar;//当前选择时间
    private View popupView;//弹窗布局
    private PopupWindow popupWindow;
    /**
     * One-based page index sent to getTodoList. Every fresh load resets it to 1, and only
     * load-more increments it.
     */
    private int page = 1;

    /**
     * Date the list is loaded for. Month is one-based (Calendar.MONTH + 1). Day is 0 after
     * initData or an arrow click until a day is clicked, and setDate overwrites all three when a
     * month reply arrives.
     */
    private int year, month, day;

    /**
     * Starts the screen with a plain Intent carrying no extras.
     */
    public static void start(Context activity) {
        activity.startActivity(new Intent(activity, TodoListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout__calendar_todo;
    }

    @Override
    protected void initView() {
        mSelectTimeLayout.applyLightBackground();

        recyclerView = findViewById(R.id.end_recycle);
        //设置固定大小
        recyclerView.setHasFixedSize(true);
        //创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);
        //设置Item默认动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(true);

        adapter = new TodoListAdapter(this, todoList);
        adapter.setOnitemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                showPopup(view, todoList.get(position));
            }
        });
        recyclerView.setAdapter(adapter);

        // 禁用刷新
        smartRefreshLayout.setEnableRefresh(false);

        // 加载更多
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // 2秒后结束加载
                smartRefreshLayout.finishLoadMore(2000);
                // Page is advanced before the call because loadTodoList reads the field and
                // captures it as requestPage. The indicator is ended by the 2000 ms timer above,
                // not by the reply.
                page++;
                // Uses the stored year/month/day, set by setDate or by a date clicked in the grid.
                loadTodoList(year, month, day);
            }
        });

    }

    /**
     * Builds a new popup for one row on each call and anchors it to the clicked view. Each
     * successful reply dismisses the popup and shows its message. When the reply carries non-null
     * data, it also resets to page 1, empties the list and reloads the stored date.
     */
    private void showPopup(View v, TodoTexListBean bean) {
        popupView = LayoutInflater.from(this).inflate(R.layout.todolist_pop, null);
        TextView mTvTop = popupView.findViewById(R.id.pop_top);
        TextView mTvDel = popupView.findViewById(R.id.pop_del);
        TextView mTvOver = popupView.findViewById(R.id.pop_over);
        View mViewDel = popupView.findViewById(R.id.del_view);
        // Finished items hide the finish action and its divider, and delete gets a drawable
        // background. Unfinished items show both, get a flat grey delete and get a finish handler.
        if (bean.isIs_finish()) {
            mTvOver.setVisibility(View.GONE);
            mViewDel.setVisibility(View.GONE);
            mTvDel.setBackgroundResource(R.drawable.shape_bottomcircle_gren);
        } else {
            mTvOver.setVisibility(View.VISIBLE);
            mViewDel.setVisibility(View.VISIBLE);
            mTvDel.setBackgroundColor(Color.parseColor("#666666"));
            mTvOver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getApi(AttendanceApi.class).finishTodo(bean.getId()).enqueue(new MsgCallback<AppBean<String>>(getContext()) {
                        @RequiresApi(api = Build.VERSION_CODES.N)
                        @Override
                        public void onSuccess(AppBean<String> appBean) {
                            // popupWindow is read only when the reply arrives, by which time it
                            // holds the window built at the end of this method.
                            popupWindow.dismiss();
                            if (appBean.getData() != null) {
                                // The page reset must come before the reload because loadTodoList
                                // captures page. With requestPage 1, the reply replaces the list
                                // instead of appending to it.
                                page = 1;
                                todoList.clear();
                                adapter.notifyDataSetChanged();
                                loadTodoList(year, month, day);
                                ToastUtils.show(appBean.getMsg());
                            } else {
                                ToastUtils.show(appBean.getMsg());
                            }
                        }
                    });
                }
            });
        }

        // The pin toggle sends the opposite state: a pinned item sends 0 to setTodoTop, any other
        // sends 1. The label and left padding change with the state.
        if (bean.isIs_top()) {
            mTvTop.setText("取消置顶");
            mTvTop.setPadding(DensityUtils.dp2px(this, 5.0F), 0, 0, 0);
            mTvTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getApi(AttendanceApi.class).setTodoTop(bean.getId(), 0).enqueue(new MsgCallback<AppBean<String>>(getContext()) {
                        @RequiresApi(api = Build.VERSION_CODES.N)
                        @Override
                        public void onSuccess(AppBean<String> appBean) {
                            popupWindow.dismiss();
                            if (appBean.getData() != null) {
                                page = 1;
                                todoList.clear();
                                adapter.notifyDataSetChanged();
                                loadTodoList(year, month, day);
                                ToastUtils.show(appBean.getMsg());
                            } else {
                                ToastUtils.show(appBean.getMsg());
                            }
                        }
                    });
                }
            });
        } else {
            mTvTop.setText("置顶");
            mTvTop.setPadding(DensityUtils.dp2px(this, 19.0F), 0, 0, 0);
            mTvTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getApi(AttendanceApi.class).setTodoTop(bean.getId(), 1).enqueue(new MsgCallback<AppBean<String>>(getContext()) {
                        @RequiresApi(api = Build.VERSION_CODES.N)
                        @Override
                        public void onSuccess(AppBean<String> appBean) {
                            popupWindow.dismiss();
                            if (appBean.getData() != null) {
                                page = 1;
                                todoList.clear();
                                adapter.notifyDataSetChanged();
                                loadTodoList(year, month, day);
                                ToastUtils.show(appBean.getMsg());

                            } else {
                                ToastUtils.show(appBean.getMsg());

                            }
                        }
                    });
                }
            });

        }
        // Delete is wired in both states, after the finished branch has already chosen its
        // background.
        mTvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getApi(AttendanceApi.class).deleteTodo(bean.getId()).enqueue(new MsgCallback<AppBean<String>>(getContext()) {
                    @RequiresApi(api = Build.VERSION_CODES.N)
                    @Override
                    public void onSuccess(AppBean<String> appBean) {
                        popupWindow.dismiss();
                        if (appBean.getData() != null) {
                            page = 1;
                            todoList.clear();
                            adapter.notifyDataSetChanged();
                            loadTodoList(year, month, day);
                            ToastUtils.show(appBean.getMsg());
                        } else {
                            ToastUtils.show(appBean.getMsg());

                        }
                    }
                });
            }
        });

        // Created after every handler is attached, so the field is set before any click can reach
        // those handlers.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 创建一个PopuWidow对象
        // 使其聚焦
        popupWindow.setFocusable(true);
        // 设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // measure(0, 0) passes UNSPECIFIED specs, so the measured size is the content's natural
        // WRAP_CONTENT size.
        popupView.measure(0, 0);
        // 获取布局宽高
        int width = -popupView.getMeasuredWidth();
        int height = popupView.getMeasuredHeight();

        // An x offset of minus the popup's own width shifts it left of the anchor's left edge. A y
        // offset of -60 raw pixels lifts it back over the anchor.
        popupWindow.showAsDropDown(v, width, -60);

        // 设置外置点击消失
        popupWindow.setOutsideTouchable(true);
        // 设置弹出窗体可点击
        popupWindow.setTouchable(true);
    }

    // 待办
    private void loadTodoList(int year, int month, int day) {
        // Captured because page can change before the reply: load-more bumps it, and resets set it
        // back to 1.
        final int requestPage = page;
        // The arguments pick the date, but the page comes from the field; 20 rows are asked for
        // per page.
        getApi(AttendanceApi.class).getTodoList(year, month, day, page, 20).enqueue(
                new MsgCallback<AppListBean<TodoTexListBean>>(this) {
                    @Override
                    public void onSuccess(AppListBean<TodoTexListBean> bean) {
                        // A reply for a page beyond the current one is dropped. Example: load-more
                        // asks for page 3, then a day is clicked and page becomes 1; requestPage 3
                        // > 1, so those rows are not appended to the new day's list.
                        if (requestPage > page) {
                            return;
                        }
                        // Page 1 replaces the list and later pages append. An empty or null page 1
                        // leaves the list empty, while an empty later page leaves it unchanged.
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            if (requestPage == 1) {
                                todoList.clear();
                            }
                            todoList.addAll(bean.getData());
                            adapter.notifyDataSetChanged();

                        } else {
                            if (requestPage == 1) {
                                todoList.clear();
                            }
                            adapter.notifyDataSetChanged();

                        }

                    }
                }
        );
    }

    /**
     * Installs the grid's intercept and select listeners and the header's arrow handlers. setDate
     * calls it after each month reply, so this setup runs again for every month loaded.
     */
    private void setCalendarListeners() {
        mCalendarView.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
            @Override
            public void onCalendarInterceptClick(com.haibin.calendarview.Calendar calendar, boolean isClick) {

            }

            @Override
            public boolean onCalendarIntercept(com.haibin.calendarview.Calendar calendar) {
                // Marks days after the stored day as intercepted. setDate sets another intercept
                // listener, returning false, right after this method returns.
                return calendar.getDay() > day;
            }
        });
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                // Only isClick selections reload; other selections are ignored. The fields are
                // updated before the load so that load-more keeps paging the clicked day.
                if (isClick) {

                    page = 1;
                    // Clears the list before the new day loads, so old rows never mix with the new
                    // day's rows. The stored date fields take the clicked day, so paging continues
                    // on the clicked day.
                    TodoListActivity.this.year = calendar.getYear();
                    TodoListActivity.this.month = calendar.getMonth();
                    TodoListActivity.this.day = calendar.getDay();
                    todoList.clear();
                    adapter.notifyDataSetChanged();

                    loadTodoList(calendar.getYear(), calendar.getMonth(), calendar.getDay());

                }
            }

            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

            }
        });

        // Scrolls the grid to the stored year, month and day, which setDate assigns before calling
        // this method.
        if (year != -1 || month != -1) {
            mCalendarView.scrollToCalendar(year, month, day, true);
        }
        mSelectTimeLayout.setCalendarView(mCalendarView);

        mSelectTimeLayout.setOnTimeClock(null);

        mSelectTimeLayout.setOnLastClock(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onClick(View v) {
                // Moves the zero-based Calendar back one month. Calendar rolls the year, so MONTH
                // 0 becomes MONTH 11 of the previous year and is shown as month 12. The header
                // text is set before the load, and the load uses day 0.
                calendar.add(Calendar.MONTH, -1);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                String text = year + "年" + month + "月";
                mSelectTimeLayout.setTimeContent(text);
                onDateSelected(year, month, 0);

            }
        });

        mSelectTimeLayout.setOnNextClock(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onClick(View v) {
                // Same as the back arrow, one month forward: MONTH 11 rolls to MONTH 0 of the next
                // year and is shown as month 1.
                calendar.add(Calendar.MONTH, 1);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                String text = year + "年" + month + "月";
                mSelectTimeLayout.setTimeContent(text);
                onDateSelected(year, month, 0);

            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void initData() {
        // Starts from today. Only year and month are stored here, so the day field keeps its
        // value, 0 on a new instance, and the first load is for day 0.
        calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        this.year = year;
        this.month = month;
        loadMonthData(year, month, 0);
    }


    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onDateSelected(int year, int month, int day) {
        loadMonthData(year, month, day);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void loadMonthData(int year, int month, int day) {
        page = 1;
        todoList.clear();
        adapter.notifyDataSetChanged();
        getApi(AttendanceApi.class).getTodoMonthList(year, month).enqueue(new MsgCallback<AppListBean<TodoTimeListBean>>(this) {
            @Override
            public void onSuccess(AppListBean<TodoTimeListBean> bean) {
                // Null data skips both marker drawing and setDate, so the listeners and the stored
                // date are not updated from that reply.
                if (bean.getData() != null) {

                    setMonthSchemes(year, month, bean.getData());
                    setDate(year, month, day);
                }
            }
        });
        loadTodoList(year, month, day);//待办数据
    }

    /**
     * Called only from a month reply, so listeners exist only once a month has loaded. The fields
     * are set before setCalendarListeners because that method scrolls the grid to them.
     */
    private void setDate(int year, int month, int day) {
        TodoListActivity.this.year = year;
        TodoListActivity.this.month = month;
        TodoListActivity.this.day = day;
        setCalendarListeners();
        // Set after setCalendarListeners, so this is the intercept listener left in place;
        // returning false intercepts no day.
        mCalendarView.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
            @Override
            public void onCalendarInterceptClick(com.haibin.calendarview.Calendar calendar, boolean isClick) {

            }

            @Override
            public boolean onCalendarIntercept(com.haibin.calendarview.Calendar calendar) {
                return false;
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_todoadd, menu);
        // Returning true displays the inflated add item.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_todoadd) {
            // Opens the add screen. When this screen resumes afterwards, onResume reloads the
            // stored month.
            AddTodoListActivity.start(this, 0L);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Turns the month reply into colored day markers. Each entry becomes a day key with type 1 if
     * it has a tip and 2 otherwise, and a later entry for the same day overwrites an earlier one.
     * The map then passes through ClockInRecordBean, and each key must parse as a number with a
     * type from 1 to 3 before a marker is made. Example: day 5 with a tip and day 12 without give
     * {"5":1, "12":2} and two markers, one of each color.
     */
    private synchronized void setMonthSchemes(int year, int month, List<TodoTimeListBean> date) {

        // Null or empty input returns before setSchemeDate, so markers already on the grid stay.
        if (date == null) {
            return;
        }
        if (date.size() == 0) {
            return;
        }
        Map<String, Integer> map = new HashMap<>();
        ClockInRecordBean bean = new ClockInRecordBean();
        for (int i = 0; i < date.size(); i++) {
            int dayOfMonth = date.get(i).getDay();
            String dayKey = dayOfMonth + "";
            int type = 2;
            if (date.get(i).isHas_tip()) {
                type = 1;
            }

            map.put(dayKey, type);
        }


        bean.setMonth_list(map);//添加打卡

        if (bean == null) {
            return;
        }
        Map<String, Integer> schemes = bean.getMonth_list();
        if (schemes == null || schemes.size() == 0) {
            return;
        }

        Map<String, com.haibin.calendarview.Calendar> schemesM = new HashMap<>();
        for (String dayKey : schemes.keySet()) {

            if (TextUtils.isEmpty(dayKey)) {
                continue;
            }
            Integer type = schemes.get(dayKey);
            if (type == null || type < 1 || type > 3) {
                continue;
            }
            Integer dayOfMonth;
            try {
                dayOfMonth = Integer.parseInt(dayKey);
            } catch (Exception e) {
                continue;
            }
            com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
            calendar.setYear(year);
            calendar.setMonth(month);
            calendar.setDay(dayOfMonth);

            switch (type) {
                case 1:
                    calendar.setSchemeColor(0xfff0a734);
                    break;
                case 2:
                    calendar.setSchemeColor(0xffc6c6c6);
                    break;

                case 3:
                    calendar.setSchemeColor(0xffff5657);
                    break;
                default:
                    calendar.setSchemeColor(0);
                    break;
            }
            calendar.setScheme(" ");
            // Keyed by the marker Calendar's toString, so each day has one entry.
            schemesM.put(calendar.toString(), calendar);
        }
        mCalendarView.setSchemeDate(schemesM);
    }


    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads with the stored fields, which initData sets to the current month.
        loadMonthData(year, month, day);

    }
}
