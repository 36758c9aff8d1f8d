/*
 * Shows the signed-in user's performance for a selected month, with one tab per project. A date
 * selector bound to mSelectTime calls loadData, which fetches a PerformanceBean through
 * AttendanceApi and hands it to bindPerformance. The fragments list is shared with the pager
 * adapter, so bindPerformance rebuilds it in place. It notifies the adapter on every exit path so
 * that the tabs and pages match the list.
 */
package org.welvelio.android.sahar.ui.project.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.fargment.FragmentAdapter;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.PerformanceBean;
import org.welvelio.android.sahar.common.CommonUtils;
import org.welvelio.android.sahar.common.RoleChecker;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.ui.listener.AttendanceLoader;
import org.welvelio.android.sahar.ui.project.fragment.PerformanceStatisticsFragment;
import org.welvelio.android.sahar.widget.SelectTimeLayout;

/**
 * 个人绩效
 */
public class PerformanceStatisticsActivity extends TitleActivity implements AttendanceLoader {

    public static void start(Context context) {
        // A user without the performance right gets no screen.
        if (RoleChecker.isDenied("MyPerformance")) return;
        context.startActivity(new Intent(context, PerformanceStatisticsActivity.class));
    }

    @BindView(R.id.activity_performance_statistics_image_avatar)
    CircleImageView mImageAvatar;
    @BindView(R.id.activity_performance_statistics_text_name)
    TextView mTextName;
    @BindView(R.id.activity_performance_statistics_text_company)
    TextView mTextCompany;
    @BindView(R.id.activity_performance_statistics_select_time)
    SelectTimeLayout mSelectTime;
    @BindView(R.id.activity_performance_statistics_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.activity_performance_statistics_view_pager)
    ViewPager mViewPager;

    private FragmentAdapter pagerAdapter;
    /**
     * Shared with pagerAdapter, which was given this same list, so it must be changed in place and
     * never replaced.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_project__performance_statistics;
    }

    @Override
    protected void initView() {
        // Linking the tabs to the pager makes the tab titles come from the adapter, which
        // bindPerformance fills.
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initData() {
        // Nothing is fetched directly here; loading goes through the date selector's callback.
        showDatePicker();
    }

    private void showDatePicker() {
        // The selector shows its value in mSelectTime and reports each chosen date through the
        // listener below.
        new CommonUtils.DateSelector(2, mSelectTime, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                loadData(year, month, dayOfMonth);
            }
        });
    }

    private void bindPerformance(PerformanceBean data) {
        // Old pages are dropped first, so a null or empty result leaves the pager empty instead of
        // showing the previous data.
        fragments.clear();
        if (data == null) {
            pagerAdapter.notifyDataSetChanged();
            return;
        }

        // 设置头像
        mImageAvatar.setImageResource(R.drawable.icon_avatar);
        mTextName.setText(data.getName());
        mTextCompany.setText(data.getCompany_name());

        List<PerformanceBean.ProjectlistBean> projectlist = data.getProjectlist();
        if (projectlist == null || projectlist.size() == 0) {
            pagerAdapter.notifyDataSetChanged();
            return;
        }
        // Adds one fragment per project, so three projects give three pages and, once the titles
        // are set below, three tabs.
        for (int i = 0; i < projectlist.size(); i++) {
            fragments.add(PerformanceStatisticsFragment.newInstance(projectlist.get(i)));
        }
        // The titles come from the same list as the fragments, so tab i matches page i.
        pagerAdapter.setTitles(projectlist);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadData(int year, int month, int day) {
        showLoadingDialog();
        // The day argument is not sent: only year and month go to the API, with null as the first
        // argument.
        createService(AttendanceApi.class).getPerformance(null, year, month).enqueue(new MsgCallback<AppBean<PerformanceBean>>(getContext()) {
            @Override
            public void onSuccess(AppBean<PerformanceBean> bean) {
                // The dialog closes before binding, and a response without data still clears the
                // tabs.
                PerformanceStatisticsActivity.this.dismissLoadingDialog();
                PerformanceStatisticsActivity.this.bindPerformance(bean.getData());
            }
        });
    }
}
