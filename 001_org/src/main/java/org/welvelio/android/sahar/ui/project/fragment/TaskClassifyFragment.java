/*
 * Builds a tab pager of four TaskListFragment pages for one task type, one page per status: all,
 * pending acceptance, in progress and finished. initValues reads "type" and "isProject", then
 * creates the pages, adapter and titles. loadData, which is marked lazy, attaches them to the
 * ViewPager and TabLayout. A missing type leaves no adapter, so loadData attaches nothing.
 */
package org.welvelio.android.sahar.ui.project.fragment;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.BindView;

import cc.velledex.android.basicuse.fargment.BaseFragment;
import cc.velledex.android.basicuse.fargment.FragmentAdapter;
import cc.velledex.android.basicuse.widget.ScrollableViewPager;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.R;

/**
 * 任务分类列表（全部，待接受，进行中，已完成）
 */
public class TaskClassifyFragment extends BaseFragment {

    /**
     * Status codes passed to each TaskListFragment. Their order matches the pages and the tab
     * titles.
     */
    public static final int STATUS_ALL = 1;
    public static final int STATUS_PENDING = 2;
    public static final int STATUS_IN_PROGRESS = 3;
    public static final int STATUS_FINISHED = 4;
    private int taskType;
    private boolean projectMode;
    @BindView(R.id.TabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.ViewPager)
    ScrollableViewPager mViewPager;
    FragmentAdapter pagerAdapter;
    List<Fragment> fragments = new ArrayList<>();


    public static TaskClassifyFragment newInstance(boolean isProject,int taskType) {
        TaskClassifyFragment fragment = new TaskClassifyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", taskType);
        bundle.putBoolean("isProject",isProject);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_common__tab;
    }

    @Override
    protected void initValues(View view) {
        taskType = getIntArgument("type",-1);
        // With no "type", pagerAdapter stays null and loadData skips setup.
        if(taskType == -1)
            return;

        projectMode = getBooleanArgument("isProject");
        // Clearing first keeps the list at four pages if initValues runs again on this instance.
        fragments.clear();
        fragments.add(TaskListFragment.newInstance(projectMode,taskType,STATUS_ALL));
        fragments.add(TaskListFragment.newInstance(projectMode,taskType, STATUS_PENDING));
        fragments.add(TaskListFragment.newInstance(projectMode,taskType, STATUS_IN_PROGRESS));
        fragments.add(TaskListFragment.newInstance(projectMode,taskType, STATUS_FINISHED));

        pagerAdapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        // Titles match the fragments by index, so the order here must follow the order of the
        // pages added above.
        pagerAdapter.setTitles(new String[] { "全部", "待接受", "进行中","已完成" });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected void loadData(View view) {
        // pagerAdapter is null when the type argument was missing.
        if (pagerAdapter != null) {
            mViewPager.setAdapter(pagerAdapter);
            // TabLayout builds its tabs from the adapter it finds on the pager, so the adapter
            // must be set first.
            mTabLayout.setupWithViewPager(mViewPager);
        }
    }
}
