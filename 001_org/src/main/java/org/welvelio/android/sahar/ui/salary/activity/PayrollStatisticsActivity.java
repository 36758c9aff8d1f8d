/*
 * Salary screen that switches between two fragments, the user's payroll and the payroll
 * statistics, through a RadioGroup. The intent extras are passed into whichever fragment gets
 * created. Each fragment is created on first use and cached in a field, so switching back reuses
 * the same instance. currentTag records which fragment is shown, and FragmentSwitchUtil moves from
 * the old tag to the new one. The group is visible only when RoleChecker allows statistics;
 * otherwise the payroll fragment stays shown.
 */
package org.welvelio.android.sahar.ui.salary.activity;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.fargment.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.common.RoleChecker;
import org.welvelio.android.sahar.ui.contract.MessageEvent;
import org.welvelio.android.sahar.ui.salary.fragment.MyPayrollFragment;
import org.welvelio.android.sahar.ui.salary.fragment.PayrollStatisticsFragment;
import org.welvelio.android.sahar.util.FragmentSwitchUtil;

/**
 * 薪资统计
 */

public class PayrollStatisticsActivity extends TitleActivity {
    private static final String TAG = "PayrollStatisticsActivity";

    /**
     * Null until showFragment runs. The tab listener relies on it, so showFragment must run before
     * any tab change.
     */
    private FragmentManager fragmentManager;
    private MyPayrollFragment myPayrollFragment;
    private PayrollStatisticsFragment payrollStatisticsFragment;
    /**
     * These tags identify the two fragments inside the fragment manager, and currentTag starts on
     * the payroll one.
     */
    private String tagMyPayroll = "mFragmentTag01";
    private String tagStatistics = "mFragmentTag02";

    private String currentTag = tagMyPayroll;


    private long projectId;
    private String personName;
    private String batchNo;
    private int year;
    private int month;
    private int sourceFrom;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_salary__payroll_statistics;

    }

    @Override
    protected void initViews() {
        // Each initViews call posts a MessageEvent with text "2" to any registered EventBus
        // subscribers.
        EventBus.getDefault().post(new MessageEvent("2"));

        projectId = getLongExtra("pid", (Long) null);
        personName = getStringExtra("name");

        batchNo = getStringExtra("batch_no");
        // Missing extras default to 0.
        year = getIntExtra("year", 0);
        month = getIntExtra("month", 0);
        sourceFrom = getIntExtra("source_from", 0);


        setExtendBarHeight(R.dimen.app_extend_bar_height_select_time);
        setupTabs();
        showFragment();
    }

    @Override
    protected void bindAdapter() {

    }

    private void setupTabs() {
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.TabLayout);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The previous tag is saved before currentTag changes, so the switch can move away
                // from the fragment that was shown.
                String old = currentTag;
                if (checkedId == R.id.MyPayroll) {
                    currentTag = tagMyPayroll;
                    // The payroll tab gets the calendar menu back; the statistics tab clears it.
                    setMenu(R.menu.menu_calendar);
                } else if (checkedId == R.id.PayrollStatistics) {
                    currentTag = tagStatistics;
                    clearMenu();
                }
                // If checkedId matches neither id, currentTag is unchanged and the switch targets
                // the fragment already shown.
                BaseFragment targetFragment;
                targetFragment = getFragment(currentTag);
                FragmentSwitchUtil.switchFragment(R.id.Content, fragmentManager, old, targetFragment, currentTag);


            }
        });

        radioGroup.setVisibility(RoleChecker.canViewStatistics() ? View.VISIBLE : View.GONE);
    }


    //在初始化页面时显示默认选项卡的fragment
    public void showFragment() {
        //获取fragment管理器
        fragmentManager = this.getSupportFragmentManager();
        BaseFragment targetFragment;
        targetFragment = getFragment(currentTag);
        // An empty old tag means there is no previous fragment to move away from on first display.
        FragmentSwitchUtil.switchFragment(R.id.Content, fragmentManager, "", targetFragment, currentTag);
    }

    //根据tag获取fragment实例对象
    private BaseFragment getFragment(String tagTarget) {
        BaseFragment fragment = null;
        if (TextUtils.equals(tagTarget, tagMyPayroll)) {
            if (myPayrollFragment == null) {
                //此处判断fragment是否存在，避免切换时重复创建
                myPayrollFragment = MyPayrollFragment.newInstance(projectId, batchNo, year, month, sourceFrom,personName);
            }
            fragment = myPayrollFragment;
        } else if (TextUtils.equals(tagTarget, tagStatistics)) {
            if (payrollStatisticsFragment == null) {
                payrollStatisticsFragment = PayrollStatisticsFragment.newInstance(projectId, batchNo, sourceFrom);
            }
            fragment = payrollStatisticsFragment;
        }
        return fragment;
    }

    /**
     * These extra keys must match the ones read in initViews. Any that are missing fall back to
     * the defaults there.
     */
    public static void start(Context context, long projectId, String batchNo, int year, int month, int sourceFrom,String name) {
        Intent starter = new Intent(context, PayrollStatisticsActivity.class);
        starter.putExtra("pid", projectId);
        starter.putExtra("batch_no", batchNo);
        starter.putExtra("year", year);
        starter.putExtra("month", month);
        starter.putExtra("source_from", sourceFrom);
        starter.putExtra("name",name);
        context.startActivity(starter);
    }
}
