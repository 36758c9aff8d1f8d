/*
 * Shows a task or project list as a single page inside a pager, with a title in the toolbar, a
 * home action that opens the release screen and a calendar menu item. tabType chooses which list
 * is built. initActionBarContent sets it, initView reads it to build the fragment and adapter, and
 * initData hands that adapter to the pager, so the three must run in that order.
 */
package org.welvelio.android.sahar.ui.home.fragment;

import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.UseToolbarActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cc.velledex.android.basicuse.util.TextViewUtils;
import cc.velledex.android.basicuse.fargment.ActionBarFragment;
import cc.velledex.android.basicuse.fargment.FragmentAdapter;
import cc.velledex.android.basicuse.view.TitleActionView;
import cc.velledex.android.basicuse.widget.ScrollableViewPager;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.ui.project.activity.ReleaseTaskActivity;
import org.welvelio.android.sahar.ui.project.activity.WorkCalendarActivity;
import org.welvelio.android.sahar.ui.project.fragment.TaskClassifyFragment;

public class TaskFragment extends ActionBarFragment {
    /**
     * Values for tabType; TaskClassifyFragment receives both a boolean derived from the type and
     * the type itself.
     */
    public static final int TYPE_TASK = 1;
    public static final int TYPE_PROJECT = 2;

    TabLayout tabLayout;
    TitleActionView titleActionView;

    ScrollableViewPager viewPager;
    FragmentAdapter adapter;
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Starts at 0, which matches neither type; initActionBarContent sets it to 2, which is
     * TYPE_PROJECT.
     */
    private int tabType = 0;

    @Override
    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    protected boolean isShowActionBar() {
        return true;
    }

    @Override
    protected void initActionBarContent(LayoutInflater inflater, UseToolbarActionBar bar) {
        titleActionView = new TitleActionView(inflater, bar);
        tabType = 2;
        titleActionView.setTitle("项目");
    }

    @Override
    protected View createContentView() {
        viewPager = new ScrollableViewPager(getHostActivity());
        viewPager.setId(TextViewUtils.generateViewId());
        return viewPager;
    }

    @Override
    protected void initView(View view) {
        fragments.clear();
        // With tabType 2 the second branch runs, giving one project list fragment created with
        // true, titled to match the toolbar.
        if (tabType == TYPE_TASK) {
            fragments.add(TaskClassifyFragment.newInstance(false, tabType));
            adapter = new FragmentAdapter(getChildFragmentManager(), fragments);
            adapter.setTitles(new String[]{"任务"});
        } else if (tabType == TYPE_PROJECT) {
            fragments.add(TaskClassifyFragment.newInstance(true, tabType));
            adapter = new FragmentAdapter(getChildFragmentManager(), fragments);
            adapter.setTitles(new String[]{"项目"});
        }
    }

    @Override
    protected void initData(View view) {
        // The adapter is attached here rather than in initView, so the pager stays empty until
        // initData runs.
        viewPager.setAdapter(adapter);
        if (tabLayout != null) {
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    @Override
    public void onHomeClicked() {
        // The toolbar's home button opens ReleaseTaskActivity from the host activity.
        ReleaseTaskActivity.launch(getHostActivity());
    }

    @Override
    public boolean onCreateActionBarMenu(Menu menu) {
        return super.onCreateActionBarMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the calendar item is handled here; it opens WorkCalendarActivity and consumes the
        // event, while other items go to the base fragment.
        if (item.getItemId() == R.id.menu_calendar) {
            WorkCalendarActivity.start(getHostActivity());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
