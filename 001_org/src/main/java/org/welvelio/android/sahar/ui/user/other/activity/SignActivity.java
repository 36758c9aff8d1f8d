/*
 * Daily check-in screen backed by AttendanceApi. initData loads the sign list, and showSignInfo
 * parses the server's current date into currentYear, currentMonth and currentDay. It then sets the
 * button and status text, configures the calendar so later dates cannot be picked, and colours
 * each listed day of that month. Tapping the button calls signIn only while its text reads "签到". A
 * successful sign-in shows a points dialog, updates the labels and reloads the list. The button
 * text doubles as the signed-in state, and the date fields must be set by showSignInfo before
 * setupCalendar and the calendar listeners read them.
 */
package org.welvelio.android.sahar.ui.user.other.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.velledex.android.basicuse.activity.SignAlertDialog;
import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.util.ToastUtil;
import cc.velledex.android.basicuse.network.MsgCallback;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.ClockInRecordBean;
import org.welvelio.android.sahar.bean.salary.SignHistroyBean;
import org.welvelio.android.sahar.bean.salary.SignListBean;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.widget.SelectTimeLayout;

public class SignActivity extends TitleActivity {
	@BindView(R.id.layout_calendar_calendar)
	CalendarView mCalendar;
	@BindView(R.id.layout_calendar_select_time_layout)
	SelectTimeLayout mSelectTimeLayout;
	@BindView(R.id.Bt_sign)
	Button mBtSign;
	@BindView(R.id.Tv_status)
	TextView mTvStatus;
	@BindView(R.id.Tv_date)
	TextView mTvDate;

	/**
	 * Held in a field so the positive-button listener can dismiss the same dialog it belongs to.
	 */
	private SignAlertDialog signDialog;

	/**
	 * Filled only from the server date in showSignInfo; until then these hold the int default 0.
	 */
	private int currentYear;
	private int currentMonth;
	private int currentDay;

	public static void start(Context context) {
		Intent intent = new Intent(context, SignActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout__calendar_sign;
	}

	@Override
	protected void initView() {
		setTitleMode(0);
		mSelectTimeLayout.applyLightBackground();
	}

	/**
	 * Called only from showSignInfo, after the date fields are set. The listener installed here
	 * compares only the day, and showSignInfo replaces it straight after with one that also checks
	 * year and month.
	 */
	private void setupCalendar() {
		mCalendar.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
			@Override
			public boolean onCalendarIntercept(Calendar calendar) {
				if(calendar.getDay() > currentDay)
					return true;
				return false;
			}

			@Override
			public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {

			}
		});
		if (currentYear != -1 || currentMonth != -1) {
			mCalendar.scrollToCalendar(currentYear, currentMonth, currentDay, false);
		}
		// Links the time layout to this calendar and passes null to each of its three click
		// callbacks.
		mSelectTimeLayout.setCalendarView(mCalendar);
		mSelectTimeLayout.setOnTimeClock(null);
		mSelectTimeLayout.setOnLastClock(null);
		mSelectTimeLayout.setOnNextClock(null);
	}

	@Override
	protected void initData() {
		loadSignList();
	}

	/**
	 * Runs at start and again after a successful sign-in, so labels and marks reflect the server.
	 * A response with null data leaves the screen unchanged.
	 */
	private void loadSignList() {
		getApi(AttendanceApi.class).getSignList()
				.enqueue(new MsgCallback<AppBean<SignListBean>>(this) {
					@Override
					public void onSuccess(AppBean<SignListBean> appBean) {
						if (appBean.getData() == null) {
							return;
						}
						showSignInfo(appBean.getData());
					}
				});
	}

	private void showSignInfo(SignListBean appBean) {
		// Reads fixed character positions: 0 to 3 for the year, 5 to 6 for the month, 8 to 9 for
		// the day. A month of "07" parses to 7, so the header shows no leading zero. A shorter
		// string throws StringIndexOutOfBoundsException, and non-digits throw
		// NumberFormatException.
		currentYear=Integer.valueOf(appBean.getCurrentDate().substring(0,4));
		currentMonth=Integer.valueOf(appBean.getCurrentDate().substring(5,7));
		currentDay=Integer.valueOf(appBean.getCurrentDate().substring(8,10));
		mTvDate.setText(currentYear+"年"+currentMonth+"月");
		// This text is what onClickNeg tests to decide whether a sign-in request may be sent.
		if(appBean.isCheckInToday()){
			mBtSign.setText("已签到");
		}else {
			mBtSign.setText("签到");
		}
		// A day count of zero or less shows the no-recent-sign-in message instead of a count.
		if (appBean.getDayNum() > 0) {
			mTvStatus.setText("本月共签到" + appBean.getDayNum() + "天");
		} else {
			mTvStatus.setText("近期未签到");
		}
		setupCalendar();
		// Must come after setupCalendar, because it replaces that method's listener. Example with
		// currentMonth 5 and currentDay 10: day 11 of month 5 is blocked, any day of month 6 is
		// blocked, and any day of month 4 or of an earlier year is allowed.
		mCalendar.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
			@Override
			public boolean onCalendarIntercept(Calendar calendar) {
				// Blocks any date after today, comparing year, then month, then day.
				if(calendar.getYear() != currentYear)
					return calendar.getYear() > currentYear;
				if(calendar.getMonth() != currentMonth)
					return calendar.getMonth() > currentMonth;
				if(calendar.getDay() > currentDay)
					return true;
				return false;
			}

			@Override
			public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {

			}
		});
		// Marks use the server's current month, not whichever month the user has scrolled to.
		markSignDays(currentYear,currentMonth, appBean);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);

	}

	/**
	 * Any button text other than "签到" only shows a toast, so no second request is sent.
	 */
	@OnClick({R.id.Bt_sign})
	void onClickNeg() {
		if(mBtSign.getText().toString().equals("签到")){
			signIn();
		}else{
			ToastUtil.show("您今天已经签到,无需重复签到");
		}


	}

	/**
	 * On success the button and status change at once and the dialog appears. loadSignList then
	 * refreshes everything from the server, so the status text is overwritten by the monthly
	 * count. Null data changes nothing.
	 */
	private void signIn() {
		getApi(AttendanceApi.class).signIn()
				.enqueue(new MsgCallback<AppBean<SignHistroyBean>>(this) {
					@Override
					public void onSuccess(AppBean<SignHistroyBean> appBean) {
						if (appBean.getData() == null) {
							return;
						}
						signDialog = new SignAlertDialog(SignActivity.this.getContext()).builder();
						signDialog.prepare()
								.setTitle("签到成功")
								.setMessage("+" + appBean.getData().getIntegralNum() + " 积分")
								.setDetail("已签到" + appBean.getData().getDayNum() + "天")
								.setPositiveButton("确定", R.color.my_blue,
										new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												signDialog.dismiss();
											}
										}).show();
						// Setting this before the reload returns means a quick second tap takes
						// the toast branch.
						mBtSign.setText("已签到");
						mTvStatus.setText("已签到" + appBean.getData().getDayNum() + "天");
						loadSignList();

					}
				});
	}

	/**
	 * 标记签到日期
	 */
	private synchronized void markSignDays(final int year,final int month, SignListBean clockInRecordBean) {
		// A null or empty month list returns early, leaving any earlier marks on the calendar.
		if(clockInRecordBean.getCurentMonthList()==null){
			return;
		}
		if (clockInRecordBean.getCurentMonthList().size() == 0) {
			return;
		}
		List<SignListBean.SignBean> signBeanList=clockInRecordBean.getCurentMonthList();
		// Keys are the day as a decimal string, with value 1 for checked-in and 2 otherwise; if a
		// day appears twice, its last entry wins.
		Map<String,Integer> signMap=new HashMap<>();
		ClockInRecordBean bean = new ClockInRecordBean();
		for(int i=0;i<signBeanList.size();i++){
			int signDay = signBeanList.get(i).getDay();
			String dayKey = signDay+"";
			signMap.put(dayKey,(signBeanList.get(i).IsCheckIn ? 1 : 2));
		}
		bean.setMonth_list(signMap);

		if (bean == null) {
			return;
		}
		Map<String, Integer> monthMap = bean.getMonth_list();
		if (monthMap == null || monthMap.size() == 0) {
			return;
		}

		// Converts the string keys back to day numbers, skipping empty keys, non-numeric keys and
		// statuses outside 1 to 3, so bad entries are dropped rather than failing the whole month.
		Map<String, Calendar> map = new HashMap<>();
		Iterator<String> it = monthMap.keySet().iterator();
		while (it.hasNext()) {
			String count = it.next();
			if (TextUtils.isEmpty(count)) {
				continue;
			}
			Integer status = monthMap.get(count);
			if (status == null || status < 1 || status > 3) {
				continue;
			}
			Integer day;
			try {
				day = Integer.parseInt(count);
			} catch (Exception e) {
				continue;
			}
			Calendar calendar = new Calendar();
			calendar.setYear(year);
			calendar.setMonth(month);
			calendar.setDay(day);
			int color = 0;
			// Status 1 and status 2 map to different scheme colours, so checked-in and missed days
			// look distinct.
			switch (status) {
			default:
				break;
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
			calendar.setSchemeColor(color);
			calendar.setScheme(" ");
			// Each day is keyed by its Calendar's toString, giving one entry per marked date.
			map.put(calendar.toString(), calendar);
		}
		// The whole map is handed over in one call once every day has been built.
		mCalendar.setSchemeDate(map);

	}
}
