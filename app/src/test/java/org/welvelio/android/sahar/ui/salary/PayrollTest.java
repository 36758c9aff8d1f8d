package org.welvelio.android.sahar.ui.salary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.click;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.nextStarted;
import static org.welvelio.android.sahar.ui.salary.SalaryTestSupport.shownList;
import static org.welvelio.android.sahar.ui.salary.SalaryTestSupport.signIn;
import static org.welvelio.android.sahar.ui.salary.SalaryTestSupport.start;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.target;
import static org.welvelio.android.sahar.ui.salary.SalaryTestSupport.texts;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.common.CommonUtils;
import org.welvelio.android.sahar.common.RoleChecker;
import org.welvelio.android.sahar.ui.salary.activity.AppropriationDetailsActivity;
import org.welvelio.android.sahar.ui.salary.activity.ClockInHistoryActivity;
import org.welvelio.android.sahar.ui.salary.activity.ConfirmationAppropriationActivity;
import org.welvelio.android.sahar.ui.salary.activity.MyComplaintActivity;
import org.welvelio.android.sahar.ui.salary.activity.MyPayrollActivity;
import org.welvelio.android.sahar.ui.salary.activity.MyPayrollYearListActivity;
import org.welvelio.android.sahar.ui.salary.activity.PayProjectListActivity;
import org.welvelio.android.sahar.ui.salary.activity.PayrollStatisticsActivity;
import org.welvelio.android.sahar.ui.salary.activity.SalaryConfirmDetailActivity;
import org.welvelio.android.sahar.ui.salary.activity.WorkListActivity;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.Map;

import stubs.sahar.SaharPayroll;

/** Payroll: the projects, a year's payslips, confirming one, a month's figures, statistics, complaints, fund transfers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PayrollTest {

    private final LocalDate last = LocalDate.now().withDayOfMonth(1).minusMonths(1);
    private long uid;

    @Before
    public void setUp() throws Exception {
        uid = signIn(RoleChecker.ROLE_WORKER);
    }

    private Map<String, Object> payslip(int confirmstatus) {
        for (Map<String, Object> ps : SaharPayroll.get().list(uid)) {
            if ((int) ps.get("confirmstatus") == confirmstatus) {
                return ps;
            }
        }
        throw new AssertionError("no payslip " + confirmstatus);
    }

    /** What the server holds for January of last month's year. */
    private double januarySum(String field) {
        double sum = 0;
        for (Map<String, Object> ps : SaharPayroll.get().list(uid)) {
            if ((int) ps.get("year") == last.getYear() && (int) ps.get("month") == 1) {
                sum += ((Number) ps.get(field)).doubleValue();
            }
        }
        return sum;
    }

    /** The screen a starter is called from. */
    private static Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aProjectOpensMyPayslips() throws Exception {
        PayProjectListActivity projects = start(PayProjectListActivity.class, new Intent().putExtra("status", 0));
        RecyclerView list = shownList(projects.getWindow().getDecorView());
        assertEquals("滨江花园一期", texts(list, R.id.Title).get(0));

        click(list.getChildAt(0).findViewById(R.id.top_wrapper));
        Intent next = nextStarted();
        assertEquals(WorkListActivity.class.getName(), target(next));
        assertEquals(101L, next.getLongExtra("pid", 0));
    }

    @Test
    public void theYearListsPayslipsByMonthAndStatus() throws Exception {
        WorkListActivity work = start(WorkListActivity.class, new Intent());
        TextView year = work.findViewById(R.id.view_time_selector_text_content);
        if (last.getYear() != LocalDate.now().getYear()) {
            click(work, R.id.view_time_selector_image_last);
        }
        assertEquals(last.getYear() + "年", year.getText().toString());
        // the first tab's list (the next tab is built too, and its list may come first)
        androidx.viewpager.widget.ViewPager pager = work.findViewById(R.id.viewpager);
        RecyclerView all = shownList(((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView());
        assertEquals(last.getMonthValue() + "月工资", texts(all, R.id.Title).get(0));

        // the third tab: only the payslips still waiting (the last two months)
        pager.setCurrentItem(2);
        View waitingPage = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
        RecyclerView waiting = shownList(waitingPage);
        waitFor(() -> waiting.getAdapter().getItemCount() <= 2);
        assertTrue(waiting.getAdapter().getItemCount() <= 2);

        // a payslip opens its detail
        RecyclerView rows = shownList(all.getChildAt(0));
        click(rows.getChildAt(0));
        assertEquals(SalaryConfirmDetailActivity.class.getName(), target(nextStarted()));
    }

    @Test
    public void confirmingAPayslip() throws Exception {
        Map<String, Object> ps = payslip(1);
        SalaryConfirmDetailActivity detail = start(SalaryConfirmDetailActivity.class, new Intent().putExtra("batch_no", (String) ps.get("no")));
        waitFor(() -> detail.findViewById(R.id.money_all) != null && ((TextView) detail.findViewById(R.id.money_all)).length() > 0);
        assertEquals(ps.get("year") + "年" + ps.get("month") + "月", ((TextView) detail.findViewById(R.id.activity_my_payroll_text_date)).getText().toString());
        assertEquals(String.valueOf(ps.get("amt")), ((TextView) detail.findViewById(R.id.money_all)).getText().toString());

        click(detail, R.id.button1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.btn_pos));
        waitFor(() -> (int) ps.get("confirmstatus") == 2);
        assertEquals(2, ps.get("confirmstatus"));
        waitFor(() -> detail.findViewById(R.id.button1).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.money_status).getVisibility());
    }

    @Test
    public void aWorkersMonthIsDrawn() throws Exception {
        Date month = Date.from(last.atStartOfDay(ZoneId.systemDefault()).toInstant());
        MyPayrollActivity payroll = start(MyPayrollActivity.class, new Intent().putExtra("uid", uid).putExtra("pid", 101L).putExtra("date", month));
        TextView basic = payroll.findViewById(R.id.BasicAmt);
        waitFor(() -> !"-".equals(basic.getText().toString()) && basic.length() > 0);
        double basicAmt = 6000 + 100 * last.getMonthValue();
        assertEquals(CommonUtils.formatAmount(basicAmt, false), basic.getText().toString());
        // two projects that month: the first row is drawn (basic + bonus - charge)
        assertEquals(CommonUtils.formatAmount(basicAmt + 500 - 200, false), ((TextView) payroll.findViewById(R.id.activity_my_payroll_text_receive_wages_value)).getText().toString());
    }

    @Test
    public void theCompanysMonthForAManager() throws Exception {
        org.welvelio.android.sahar.common.prefs.UserPrefs.setCurrentRole(RoleChecker.ROLE_MANAGER);
        LocalDate now = LocalDate.now();
        SaharPayroll.get().list(uid);
        SaharPayroll.get().issue(uid, 0, now.getYear(), now.getMonthValue(), 1);
        Map<String, Object> confirmed = SaharPayroll.get().issue(uid, 1, now.getYear(), now.getMonthValue(), 2);
        PayrollStatisticsActivity stats = start(PayrollStatisticsActivity.class, new Intent().putExtra("pid", 101L)
                .putExtra("year", now.getYear()).putExtra("month", now.getMonthValue()));
        assertEquals(View.VISIBLE, stats.findViewById(R.id.TabLayout).getVisibility());
        ((RadioButton) stats.findViewById(R.id.PayrollStatistics)).setChecked(true);
        waitFor(() -> stats.findViewById(R.id.StartNumber) != null && ((TextView) stats.findViewById(R.id.StartNumber)).length() > 0);
        TextView count = stats.findViewById(R.id.StartNumber);
        // this worker's payslips of the month: one still waiting, so the worker counts as not yet done
        assertTrue(count.getText().toString().endsWith("发放"));
        assertNotNull(confirmed);
    }

    @Test
    public void aYearsPayByMonth() throws Exception {
        Activity caller = caller();
        MyPayrollYearListActivity.launch(caller, uid, "张三");
        Intent started = shadowOf(caller).getNextStartedActivity();
        MyPayrollYearListActivity year = start(MyPayrollYearListActivity.class, started);
        if (last.getYear() != LocalDate.now().getYear()) {
            click(year, R.id.Prev);
        }
        RecyclerView list = shownList(year.getWindow().getDecorView());
        List<String> months = texts(list, R.id.Month);
        assertEquals("1月", months.get(0));
        assertEquals(String.format("%.2f元", januarySum("amt")), texts(list, R.id.Days).get(0));
    }

    @Test
    public void clockInDaysOfEachMonth() throws Exception {
        Activity caller = caller();
        ClockInHistoryActivity.start(caller, uid);
        ClockInHistoryActivity history = start(ClockInHistoryActivity.class, shadowOf(caller).getNextStartedActivity());
        if (last.getYear() != LocalDate.now().getYear()) {
            click(history, R.id.Prev);
        }
        RecyclerView list = shownList(history.getWindow().getDecorView());
        assertTrue(texts(list, R.id.Month).get(0).startsWith(last.getYear() + "年"));
        assertEquals((int) januarySum("clock_days") + "天", texts(list, R.id.Days).get(0));
    }

    @Test
    public void aComplaintSendsItsTextAndPickedRegion() throws Exception {
        Activity caller = caller();
        MyComplaintActivity.start(caller);
        MyComplaintActivity complaint = start(MyComplaintActivity.class, shadowOf(caller).getNextStartedActivity());
        ((TextView) complaint.findViewById(R.id.company_right)).setText("宏建劳务有限公司");
        ((TextView) complaint.findViewById(R.id.fragment_my_text_company_type)).setText("住建行业");
        // the address row picks a province, its city and county from the server's regions
        click(complaint, R.id.fragment_my_text_project_address);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        for (int level = 0; level < 3; level++) {
            ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        }
        assertEquals("浙江省 温州市 鹿城区", ((TextView) complaint.findViewById(R.id.fragment_my_text_project_address)).getText().toString());
        ((TextView) complaint.findViewById(R.id.project_right)).setText("滨江花园一期");
        ((TextView) complaint.findViewById(R.id.fragment_my_text_project_address_des)).setText("滨江路1号");
        ((TextView) complaint.findViewById(R.id.fragment_my_text_complaint_des)).setText("三月工资未发");
        int before = SaharPayroll.get().complaints.size();
        ((TextView) complaint.findViewById(R.id.fragment_my_text_complaint_des)).setText(" ");
        click(complaint, R.id.send);
        assertEquals("请输入投诉内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(before, SaharPayroll.get().complaints.size());

        ((TextView) complaint.findViewById(R.id.fragment_my_text_complaint_des)).setText("三月工资未发");
        click(complaint, R.id.send);
        waitFor(() -> SaharPayroll.get().complaints.size() > before);
        Map<String, Object> filed = SaharPayroll.get().complaints.get(before);
        assertEquals("三月工资未发", filed.get("content"));
        assertEquals("滨江路1号", filed.get("address"));
        assertEquals("温州市", filed.get("city_name"));
        assertEquals("鹿城区", filed.get("area_name"));
        waitFor(complaint::isFinishing);
        assertTrue(complaint.isFinishing());
    }

    @Test
    public void aManagerApprovesAFundTransfer() throws Exception {
        org.welvelio.android.sahar.common.prefs.UserPrefs.setCurrentRole(RoleChecker.ROLE_MANAGER);
        Activity caller = caller();
        ConfirmationAppropriationActivity.start(caller);
        ConfirmationAppropriationActivity list = start(ConfirmationAppropriationActivity.class, shadowOf(caller).getNextStartedActivity());
        RecyclerView rows = shownList(list.getWindow().getDecorView());
        click(rows.getChildAt(rows.getChildCount() - 1));
        Intent open = nextStarted();
        assertEquals(AppropriationDetailsActivity.class.getName(), target(open));
        AppropriationDetailsActivity detail = start(AppropriationDetailsActivity.class, open);
        TextView name = detail.findViewById(R.id.Name);
        waitFor(() -> name.length() > 0);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ActionLayout).getVisibility());

        click(detail, R.id.Ok);
        Intent edit = shadowOf(detail).getNextStartedActivityForResult().intent;
        shadowOf(detail).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("text1", "同意拨付"));
        waitFor(() -> detail.findViewById(R.id.ActionLayout).getVisibility() == View.GONE);
        assertEquals(View.GONE, detail.findViewById(R.id.ActionLayout).getVisibility());
        RecyclerView audits = shownList(detail.findViewById(R.id.ApproverLayout));
        assertEquals("同意: 同意拨付", texts(audits, R.id.Status).get(0));
    }
}
