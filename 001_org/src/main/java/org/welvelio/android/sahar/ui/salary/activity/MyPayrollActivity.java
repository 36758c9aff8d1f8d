/*
 * Shows one worker's payroll for a chosen month: the base, bonus and charge amounts, the planned
 * and received totals, and a pie chart of how base, bonus and charge divide. start passes the ids,
 * name, date and source through the intent, and readArguments reads them back. initCalendar seeds
 * a shared Calendar from the date and loads that month. The previous and next arrows and the month
 * picker all move that same Calendar, update the label and call loadPayroll, whose response
 * renderPayroll draws. The menu item opens the yearly payroll list.
 */
package org.welvelio.android.sahar.ui.salary.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.utils.DisplayUtils;
import cc.velledex.android.basicuse.widget.ValueTextView;

import com.razerdp.widget.animatedpieview.AnimatedPieView;
import com.razerdp.widget.animatedpieview.AnimatedPieViewConfig;
import com.razerdp.widget.animatedpieview.data.SimplePieInfo;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.PayrollBean;
import org.welvelio.android.sahar.common.CommonUtils;
import org.welvelio.android.sahar.common.RoleChecker;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.ui.listener.AttendanceLoader;
import org.welvelio.android.sahar.widget.MyDatePickerDialog;

@SuppressLint("NonConstantResourceId")
public class MyPayrollActivity extends TitleActivity implements AttendanceLoader {

    /**
     * Intent extra keys. start writes these and readArguments reads them, so both sides must use
     * the same constants.
     */
    private static final String PARAM_UID = "uid";
    private static final String PARAM_DATE = "date";
    private static final String PARAM_PID = "pid";
    private static final String PARAM_NAME = "name";
    private static final String PARAM_NO = "no";
    private static final String PARAM_SOURCE_FROM = "source_from";


    private long uid;
    private long pid;
    private String name;
    private String no;
    private int sourceFrom;

    @BindView(R.id.activity_my_payroll_image_date_last)
    ImageView mImageDateLast;
    @BindView(R.id.activity_my_payroll_text_date)
    TextView mTextDate;
    @BindView(R.id.activity_my_payroll_image_date_next)
    ImageView mImageDateNext;
    @BindView(R.id.activity_my_payroll_apv_payroll)
    AnimatedPieView mAnimatedPieView;
    @BindView(R.id.activity_my_payroll_list_payroll)
    ExpandableListView mListPayroll;
    @BindView(R.id.activity_my_payroll_text_wages_value)
    ValueTextView mTextWagesValue;
    @BindView(R.id.activity_my_payroll_text_receive_wages_value)
    TextView mTextReceiveWagesValue;
    @BindView(R.id.BasicAmt)
    ValueTextView mBasicAmt;
    @BindView(R.id.ProjectBonus)
    ValueTextView mProjectBonus;
    @BindView(R.id.ChargeAmt)
    ValueTextView mChargeAmt;


    /**
     * The month being shown. It is set in initCalendar and then moved by the arrows and the
     * picker, so those handlers depend on initCalendar having run first.
     */
    private Calendar calendar;

    /**
     * Slice colors, in the order renderPayroll adds its slices: base, bonus, charge.
     */
    private int[] pieColors;

    public static void start(Context context, long uid, String name, Date date, long pid, String no, int sourceFrom) {
        // If the role check restricts MyPayroll, no intent is built and the call returns silently.
        if (RoleChecker.isRestricted("MyPayroll")) return;

        Intent intent = new Intent(context, MyPayrollActivity.class);
        intent.putExtra(PARAM_UID, uid);
        intent.putExtra(PARAM_NAME,name);
        intent.putExtra(PARAM_DATE, date);
        intent.putExtra(PARAM_PID, pid);
        intent.putExtra(PARAM_NO, no);
        intent.putExtra(PARAM_SOURCE_FROM, sourceFrom);
        context.startActivity(intent);
    }

    @Override
    protected void readArguments() {
        // Missing extras fall back to -1 for both ids and 0 for the source. These fallback values
        // are then sent unchanged in the payroll request.
        uid = getLongParam(PARAM_UID, -1L);
        pid = getLongParam(PARAM_PID, -1L);
        name = getStringParam(PARAM_NAME);
        no = getStringParam(PARAM_NO);
        sourceFrom= getIntParam(PARAM_SOURCE_FROM, 0);

        // The title keeps its default when no name was passed.
        if (!TextUtils.isEmpty(name)){
            setTitleText(name);
        }

        pieColors = new int[]{
                ContextCompat.getColor(getContext(), R.color.colorPrimary),
                ContextCompat.getColor(getContext(), R.color.colorYellow_1),
                ContextCompat.getColor(getContext(), R.color.colorRed_1)
        };
    }

    @Override
    protected void initCalendar() {
        calendar = Calendar.getInstance();
        // Without a date extra, the calendar keeps the current time.
        Date date = (Date) getParam(PARAM_DATE);
        if (date != null) {
            calendar.setTime(date);
        }

        int year = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added. For example, March is 2 in the Calendar and 3
        // in the label and the request.
        int month = calendar.get(Calendar.MONTH) + 1;
        String dateS = year + "年" + month + "月";
        mTextDate.setText(dateS);

        loadPayroll(year, month, 1);
    }

    @OnClick(R.id.activity_my_payroll_text_date)
    void onClickPyrollYear() {
        MyDatePickerDialog datePickerDialog = new MyDatePickerDialog(getContext(),
                R.style.NoTitleHoloLightDialog, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The picker gives a 0-based month, which is stored unchanged into the
                        // Calendar. Only the label and the request get month + 1, so a picked
                        // month of 11 is loaded as 12.
                        calendar.set(year, month, dayOfMonth);
                        int monthS = month + 1;
                        String dateS = year + "年" + monthS + "月";
                        mTextDate.setText(dateS);
                        loadPayroll(year, monthS, 1);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        //隐藏日
        DatePicker mDatePicker = datePickerDialog.getDatePicker();
        // The day column is found through the framework's internal id name "day", not through a
        // public constant.
        @SuppressLint("DiscouragedApi") int day = getResources().getIdentifier("day", "id", "android");
        View mDayPickerView = mDatePicker.findViewById(day);
        mDayPickerView.setVisibility(View.GONE);
        datePickerDialog.show();
    }

    @OnClick(R.id.activity_my_payroll_image_date_last)
    void onClickCalendarLast() {
        // Calendar rolls the year over: going back from January (0) gives December of the
        // previous year.
        calendar.add(Calendar.MONTH, -1);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        String dateS = year + "年" + month + "月";
        mTextDate.setText(dateS);
        loadPayroll(year, month, 1);
    }

    @OnClick(R.id.activity_my_payroll_image_date_next)
    void onClickCalendarNext() {
        // Moving forward from December (11) rolls over to January of the next year, and the label
        // and request follow the new year.
        calendar.add(Calendar.MONTH, 1);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        String dateS = year + "年" + month + "月";
        mTextDate.setText(dateS);
        loadPayroll(year, month, 1);
    }

    private void renderPayroll(List<PayrollBean> dayAttendance) {
        // Every value is reset to a dash first. A month with no entries, or with a null first
        // entry, therefore shows dashes instead of the previous month's numbers.
        mBasicAmt.setText("-");
        mProjectBonus.setText("-");
        mChargeAmt.setText("-");
        mTextReceiveWagesValue.setText("-");
        mTextWagesValue.setText("-");

        // pie chart appearance and animation settings
        AnimatedPieViewConfig pieBuilder = new AnimatedPieViewConfig();
        pieBuilder.startAngle(-90.0F)
                .drawText(false)
                .strokeMode(false)
                .splitAngle(1.5F)
                .canTouch(true)
                .duration(800L)
                .strokeWidth(DisplayUtils.dp2px(20f))
                .textSize(getResources().getDimensionPixelOffset(R.dimen.text_size_small))
                .guideLineWidth(0)
                .pieRadiusRatio(0.7f)
                .animatePie(false)
                .guidePointRadius(0)
                .guideLineMarginStart(0)
                .textMargin(3)
                .interpolator(new DecelerateInterpolator())
                .focusAlpha(33)
                .autoSize(true);
        if (dayAttendance == null || dayAttendance.size() <= 0) {
            //do nothing
        } else {
            // Only the first entry of the list is used; any other entries are ignored.
            PayrollBean bean = dayAttendance.get(0);
            if (bean != null) {
                // The charge enters the total as its absolute value, so a negative charge still
                // gets a positive share. Example: base 3000, bonus 1500 and charge -500 give a sum
                // of 5000 and shares of 0.6, 0.3 and 0.1.
                double sum = bean.getBasic_amt() + Math.abs(bean.getCharge_amt()) + bean.getProject_bonus();
                // With a zero total no slice is added, which avoids dividing by zero. The amounts
                // below are still shown.
                if (sum != 0) {
                    double basicShare = bean.getBasic_amt() / sum;
                    double bonusShare = bean.getProject_bonus() / sum;
                    double chargeShare = Math.abs(bean.getCharge_amt()) / sum;
                    pieBuilder.addData(new SimplePieInfo(basicShare, pieColors[0]), true)
                            .addData(new SimplePieInfo(bonusShare, pieColors[1]), true)
                            .addData(new SimplePieInfo(chargeShare, pieColors[2]), true);
                }
                mBasicAmt.setText(CommonUtils.formatAmount(bean.getBasic_amt(), false));
                mProjectBonus.setText(CommonUtils.formatAmount(bean.getProject_bonus(), false));
                // The charge text uses the signed value, while its pie share above uses the
                // absolute value.
                mChargeAmt.setText(CommonUtils.formatAmount(bean.getCharge_amt(), false));
                mTextReceiveWagesValue.setText(CommonUtils.formatAmount(bean.getReal_amt(), false));
                mTextWagesValue.setText(CommonUtils.formatAmount(bean.getPlan_amt(), false));
            }
        }

        // The chart is started on every render, whether or not any slices were added.
        mAnimatedPieView.start(pieBuilder);
    }

    @Override
    public void loadPayroll(int year, int month, int batchNumber) {
        // The worker's payroll of the month is drawn by renderPayroll.
        showLoading();
        // A loading indicator is shown before the call and hidden in onSuccess. The response's
        // data list, which may be null or empty, is handed to renderPayroll.
        createService(AttendanceApi.class)
                .getPayroll(uid, pid, year, month, no, sourceFrom)
                .enqueue(new MsgCallback<AppListBean<PayrollBean>>(getContext()) {
                    @Override
                    public void onSuccess(AppListBean<PayrollBean> data) {
                        MyPayrollActivity.this.hideLoading();
                        renderPayroll(data.getData());
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_calendar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This opens the year list with only uid and name; pid, no and the source are not passed
        // on.
        if (item.getItemId() == R.id.menu_calendar) {
            //跳转页面
            MyPayrollYearListActivity.launch(getContext(),uid, name);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected int getLayoutId() {
        // Layout whose ids the @BindView fields and click handlers above refer to.
        return R.layout.activity_m_user__my_payroll;
    }
}
