/*
 * Shows the user's contracts in a single-page pager whose view is built in code rather than
 * inflated. onCreateActionBar sets the title and sets contractType to TYPE_PROJECT. Because of
 * that, initView builds one NewContractFragment page, created with true and titled "项目". initData
 * then attaches the adapter to the pager. The home button opens ReleaseTaskActivity, and the
 * calendar menu item opens WorkCalendarActivity.
 */
package org.welvelio.android.sahar.ui.home.fragment;

import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.UseToolbarActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cc.velledex.android.basicuse.utils.ViewIdUtils;
import cc.velledex.android.basicuse.fargment.ActionBarFragment;
import cc.velledex.android.basicuse.fargment.FragmentAdapter;
import cc.velledex.android.basicuse.view.TitleActionView;
import cc.velledex.android.basicuse.widget.ScrollableViewPager;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.ui.project.activity.ReleaseTaskActivity;
import org.welvelio.android.sahar.ui.project.activity.WorkCalendarActivity;
import org.welvelio.android.sahar.ui.project.fragment.NewContractFragment;

public class NewContractListFragment extends ActionBarFragment {
    TitleActionView titleActionView;

    /**
     * Nothing in this class assigns tabLayout, so unless it is set from elsewhere in the package
     * it stays null and initData skips tab setup.
     */
    TabLayout tabLayout;
    ScrollableViewPager viewPager;
    FragmentAdapter adapter;
    /**
     * Pages handed to the adapter; cleared at the start of initView so a rebuilt view does not
     * collect duplicate pages.
     */
    List<Fragment> fragments = new ArrayList<>();

    /**
     * Values of contractType that decide which single page initView builds.
     */
    public static final int TYPE_TASK = 1;
    public static final int TYPE_PROJECT = 2;

    @Override
    protected void onCreateActionBar(LayoutInflater inflater, UseToolbarActionBar actionBar) {
        titleActionView = new TitleActionView(inflater, actionBar);
        // The field initializer runs at construction, before this callback, so the 2 set here is
        // what initView later sees.
        contractType = 2;
        titleActionView.setTitle("我的合同");
    }

    /**
     * Starts at 0, which matches neither type: if initView ran with 0 it would add no page and
     * leave adapter null.
     */
    private int contractType = 0;


    @Override
    protected int getContentLayoutId() {
        // Returns 0 because createContentView supplies the content view instead.
        return 0;
    }

    @Override
    protected View createContentView() {
        viewPager = new ScrollableViewPager(getHostActivity());
        // A view created in code has no id, so a fresh one is generated each time the pager that
        // hosts the child fragments is built.
        viewPager.setId(ViewIdUtils.generateViewId());
        return viewPager;
    }

    @Override
    protected void initView(View view) {
        fragments.clear();
        // With contractType 2, this test fails and the TYPE_PROJECT branch below builds the page.
        if (contractType == TYPE_TASK){
            fragments.add(NewContractFragment.newInstance(false,contractType));
            adapter = new FragmentAdapter(getChildFragmentManager(), fragments);
            adapter.setTitles(new String[]{"任务"});
        }else if (contractType == TYPE_PROJECT){
            fragments.add(NewContractFragment.newInstance(true,contractType));
            adapter = new FragmentAdapter(getChildFragmentManager(), fragments);
            adapter.setTitles(new String[]{ "项目"});
        }
    }

    @Override
    protected void initData(View view) {
        // adapter is non-null here only if initView matched one of the two types.
        viewPager.setAdapter(adapter);
       if (tabLayout!= null){
           tabLayout.setupWithViewPager(viewPager);
       }
    }


    @Override
    public void onHomeClicked() {
        // The home button opens ReleaseTaskActivity rather than navigating back.
        ReleaseTaskActivity.start(getHostActivity());
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    public boolean onCreateActionBarMenu(Menu menu) {
        // Adds nothing of its own and defers to the base class.
        return super.onCreateActionBarMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The calendar item is consumed by returning true; any other item goes to the base class.
        if (item.getItemId() == R.id.menu_calendar){
                WorkCalendarActivity.start(getHostActivity());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
