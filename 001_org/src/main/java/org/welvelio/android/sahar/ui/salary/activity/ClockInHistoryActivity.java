/*
 * Shows one user's clock-in totals for a single calendar year, with one list row per month key
 * returned by the attendance API. The year comes from a Calendar that the Prev and Next arrows
 * shift by one year and the date dialog sets directly. Each change clears the list, sends a
 * request for that year and, on success, turns the response map into adapter rows. A sequence
 * counter ties each response to the latest request, so only the newest year's data is applied.
 */
package org.welvelio.android.sahar.ui.salary.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.activity.BaseListActivity;
import cc.velledex.android.basicuse.util.DateUtils;
import cc.velledex.android.basicuse.util.DensityUtils;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;
import cc.velledex.android.module.recyclerview.OffsetDecoration;
import cc.velledex.android.module.recyclerview.RefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.common.Tuple3;
import org.welvelio.android.sahar.bean.salary.ClockInHistoryBean;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.ui.adapter.ClockInHistoryAdapter;
import org.welvelio.android.sahar.widget.MyDatePickerDialog;

import retrofit2.Call;

/**
 * 打卡记录
 */
public class ClockInHistoryActivity extends BaseListActivity<Tuple3<Integer, String, Integer>> {
    @BindView(R.id.Prev)
    ImageView mPrev;
    @BindView(R.id.Date)
    TextView mDate;
    @BindView(R.id.Next)
    ImageView mNext;
    /**
     * User whose history is requested, read from the uid extra with -1 as the fallback.
     */
    private long userId;
    /**
     * Holds the selected year. It starts at the current date, and only its YEAR field is shown and
     * sent to the server.
     */
    private Calendar calendar;
    /**
     * Incremented on every fetch, and a response is applied only if its captured value still
     * equals this. For example, pressing Next twice quickly sends year+1 with 1 and year+2 with 2.
     * When the first reply arrives requestSeq is already 2, so that reply is dropped.
     */
    private int requestSeq;

    public static void start(Context context, Long uid) {
        Intent intent = new Intent(context, ClockInHistoryActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    protected void initList() {
        super.initList();
        setExtendBarHeight(R.dimen.app_extend_bar_height_select_time);
        userId = getExtra("uid", -1L);
        calendar = Calendar.getInstance();
        // The first fetch happens here, after userId and calendar are set, since refreshYear reads
        // both.
        refreshYear(true);
    }

    @Override
    public LoadMoreAdapter<Tuple3<Integer, String, Integer>> createAdapter(Context context, List<Tuple3<Integer, String, Integer>> items) {
        return new ClockInHistoryAdapter(context, items);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public void initRecyclerView(RefreshLayout refreshLayout, RecyclerView recyclerView, LoadMoreAdapter<Tuple3<Integer, String, Integer>> adapter) {
        super.initRecyclerView(refreshLayout, recyclerView, adapter);
        // The list gets 10dp vertical and 16dp horizontal padding around it, and OffsetDecoration
        // adds a 10dp offset between rows.
        int spacing = DensityUtils.dp2px(10.0F);
        int sidePadding = DensityUtils.dp2px(16.0F);
        recyclerView.setPadding(sidePadding, spacing, sidePadding, spacing);
        recyclerView.addItemDecoration(new OffsetDecoration(spacing));
    }

    @OnClick(R.id.Prev)
    public void onMPrevClicked() {
        shiftYear(-1);
    }

    @OnClick(R.id.Date)
    public void onMDateClicked() {
        MyDatePickerDialog dateDialog=new MyDatePickerDialog(getContext(), R.style.NoTitleHoloLightDialog, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Month and day are stored too, but only the year reaches the label and the
                // request.
                calendar.set(year, month, dayOfMonth);
                refreshYear(true);
            }
        },calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
        // only the year spinner is shown
        View vDay=dateDialog.getDatePicker().findViewById(getResources().getIdentifier("day", "id", "android"));
        vDay.setVisibility(View.GONE);
        View vMonth=dateDialog.getDatePicker().findViewById(getResources().getIdentifier("month", "id", "android"));
        vMonth.setVisibility(View.GONE);
        dateDialog.show();
    }

    @OnClick(R.id.Next)
    public void onMNextClicked() {
        shiftYear(1);
    }

    /**
     * Calendar.add changes the year and keeps month and day, so Prev and Next move by one year. A
     * February 29 date is pinned to February 28 in a non-leap year.
     */
    private void shiftYear(int years) {
        calendar.add(Calendar.YEAR, years);
        refreshYear(true);
    }

    /**
     * When fetch is false, only the year label is updated and nothing is fetched.
     */
    private void refreshYear(boolean fetch) {
        final int year = calendar.get(Calendar.YEAR);
        String date = year + "年";
        mDate.setText(date);
        if (fetch) {
            // Clearing first makes the old year's rows vanish at once, and a null or empty reply
            // leaves the list empty rather than stale.
            mAdapter.clear(true);
            final int seq = ++requestSeq;
            showLoading();
            // The year is captured as final, so results are labelled with the year that was
            // requested; a response overtaken by a later request is dropped.
            createApi(AttendanceApi.class).getClockInHistory(userId, year).enqueue(new MsgCallback<AppBean<ClockInHistoryBean>>(getContext()) {
                @Override
                public void onSuccess(AppBean<ClockInHistoryBean> appBean) {
                    // The loading indicator is dismissed before the staleness check, so it closes
                    // on every successful reply.
                    dismissLoading();
                    if (seq != requestSeq) {
                        return;
                    }
                    addMonthItems(year, appBean.getData());
                }
            });
        }
    }

    /**
     * Turns the month map into rows of (year, month label, value) and appends them. A null bean or
     * a null or empty map adds nothing, which leaves the list cleared.
     */
    private void addMonthItems(int year, ClockInHistoryBean bean) {
        if (bean == null) {
            return;
        }
        Map totalList = bean.getTotal_list();
        if (totalList == null || totalList.size() == 0) {
            return;
        }
        List<Tuple3<Integer, String, Integer>> tuples=new ArrayList<>();
        // Keys are cast to String, so a map with other key types fails with ClassCastException.
        // Rows follow the map's own key iteration order.
        for (String key : (Set<String>) totalList.keySet()) {
            String month;
            try {
                // A numeric key such as 3 is parsed and formatted by DateUtils.formatMonth. A key
                // that is not an integer, or that fails formatting, is shown as it is.
                month = DateUtils.formatMonth(Integer.parseInt(key));
            } catch (Exception e) {
                month = key;
            }
            tuples.add(new Tuple3(year, month, totalList.get(key)));
        }
        // Rows are added straight to the adapter's backing list, and notifyDataChanged then
        // redraws it.
        mAdapter.getListData().addAll(tuples);
        mAdapter.notifyDataChanged();
    }

    /**
     * No list request is supplied here; rows enter the adapter only through addMonthItems.
     */
    @Override
    public Call<AppListBean<Tuple3<Integer, String, Integer>>> getListCall() {
        return null;
    }

    @Override
    protected int getListLayoutId() {
        return R.layout.activity_m_salary__my_payroll_year;
    }

    @Override
    public boolean isRefreshEnable() {
        return false;
    }

    @Override
    public boolean isLoadMoreEnable() {
        return false;
    }
}
