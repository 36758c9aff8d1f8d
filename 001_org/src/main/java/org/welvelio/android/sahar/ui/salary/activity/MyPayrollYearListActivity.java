/*
 * Lists a person's payroll months for one selected year, fetched one year at a time from the
 * attendance API, with arrows and a year-only date picker to change the year. The base list class
 * drives loading through createCall. This class supplies the layout, adapter and call, and turns
 * off paging so a whole year arrives in one request. calendar holds the selected year, and every
 * change goes through updateDate, which relabels the header and, except at startup, triggers a
 * refresh that runs createCall again.
 */
package org.welvelio.android.sahar.ui.salary.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.activity.BaseListActivity;
import cc.velledex.android.basicuse.util.DensityUtils;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;
import cc.velledex.android.module.recyclerview.OffsetDecoration;
import cc.velledex.android.module.recyclerview.RefreshLayout;

import java.util.Calendar;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.PayrollMonthBean;
import org.welvelio.android.sahar.common.RoleChecker;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.ui.adapter.PayrollYearAdapter;
import org.welvelio.android.sahar.widget.MyDatePickerDialog;

import retrofit2.Call;

public class MyPayrollYearListActivity extends BaseListActivity<PayrollMonthBean> {

  private Long uid;

  @BindView(R.id.Prev)
  ImageView mPrev;
  @BindView(R.id.Date)
  TextView mDate;
  @BindView(R.id.Next)
  ImageView mNext;
  private Calendar calendar;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_m_salary__my_payroll_year;
  }

  @Override
  protected void initView() {
    super.initView();

    // Null when the launching intent carried no uid extra; it is passed unchanged to
    // getPayrollYearList.
    uid = getExtra("uid", (Long) null);

    String name_ = getExtraString("name");
    // The default title stays when no name was passed.
    if (!TextUtils.isEmpty(name_)) {
      setTitleText(name_);
    }

    // 设置全局顶部区域大小
    setExtendBarHeight(R.dimen.app_extend_bar_height_select_time);

    calendar = Calendar.getInstance();
    // At startup this only labels the header; no refresh is requested from here.
    updateDate(false);
  }

  public static void launch(Context ctx, Long uid, String name) {
    if (RoleChecker.isDenied("MyPayroll"))
      return;

    Intent intent = new Intent(ctx, MyPayrollYearListActivity.class);
    intent.putExtra("uid", uid);
    intent.putExtra("name", name);
    ctx.startActivity(intent);
  }

  @Override
  public RecyclerView.LayoutManager createLayoutManager(Context context) {
    return new LinearLayoutManager(context);
  }

  @Override
  public LoadMoreAdapter<PayrollMonthBean> createAdapter(Context context, List<PayrollMonthBean> data) {
    return new PayrollYearAdapter(context, data);
  }

  @Override
  public void initList(RefreshLayout refreshLayout, RecyclerView contentList, LoadMoreAdapter<PayrollMonthBean> adapter) {
    super.initList(refreshLayout, contentList, adapter);

    int dp_10 = DensityUtils.dpToPx(10f);
    // Applies 16dp horizontal and 10dp vertical padding to the list, plus a 10dp offset between
    // items.
    int dp_15 = DensityUtils.dpToPx(16f);
    contentList.setPadding(dp_15, dp_10, dp_15, dp_10);
    contentList.addItemDecoration(new OffsetDecoration(dp_10));
  }

  @Override
  public boolean isLoadMoreEnabled() {
    // With paging off, the single call from createCall returns the whole year.
    return false;
  }


  @Override
  public Call<AppListBean<PayrollMonthBean>> createCall() {
    // Only the year of calendar is sent; its month and day play no part in the request.
    return createApi(AttendanceApi.class)
        .getPayrollYearList(uid, calendar.get(Calendar.YEAR));
  }

  @OnClick(R.id.Prev)
  public void onMPrevClicked() {
    shiftMonth(-1);
  }

  @OnClick(R.id.Date)
  public void onMDateClicked() {

    // 选择日期
    MyDatePickerDialog mDialog = new MyDatePickerDialog(getContext(), R.style.NoTitleHoloLightDialog,
        new DatePickerDialog.OnDateSetListener() {

          @Override
          public void onDateSet(DatePicker view,
                                int year, int monthOfYear, int dayOfMonth) {
            // 设置日期并刷新
            calendar.set(year, monthOfYear, dayOfMonth);
            // The picker reports monthOfYear counting from 0, which is what Calendar.set expects,
            // so no adjustment is needed before refreshing.
            updateDate(true);

          }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
        .get(Calendar.DAY_OF_MONTH));
    // Hides the day and month spinners by looking up the platform's own view ids, leaving a picker
    // that only selects a year.
    mDialog.getDatePicker().findViewById(getResources().getIdentifier(
        "day", "id", "android")).setVisibility(View.GONE);
    mDialog.getDatePicker().findViewById(getResources().getIdentifier(
        "month", "id", "android")).setVisibility(View.GONE);

    mDialog.show();
  }

  @OnClick(R.id.Next)
  public void onMNextClicked() {
    shiftMonth(+1);
  }

  private void shiftMonth(int value) {
    // Moves the calendar by whole years, so Prev and Next step one year back or forward.
    calendar.add(Calendar.YEAR, value);
    updateDate(true);
  }

  private void updateDate(boolean isUpdate) {
    String time_s = calendar.get(Calendar.YEAR) + "年";
    mDate.setText(time_s);

    // refreshLayout comes from the base class; refreshing runs createCall again with the newly
    // selected year.
    if (isUpdate)
      refreshLayout.onRefresh();
  }

}
