/*
 * Builds a message page whose toolbar holds a tab strip and whose body is a view pager of child
 * fragments. initActionBarContent inflates the TabLayout into the toolbar, and createContentView
 * creates the pager. initData then fills the pager with a single contacts fragment and links the
 * tabs to it, so it depends on both earlier steps having set tabLayout and viewPager. The options
 * menu either opens the add-friends screen or shows a message.
 */
package org.welvelio.android.sahar.ui.home.fragment;

import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.UseToolbarActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cc.velledex.android.basicuse.fargment.ActionBarFragment;
import cc.velledex.android.basicuse.fargment.FragmentAdapter;
import cc.velledex.android.basicuse.utils.TextViewUtils;
import cc.velledex.android.basicuse.widget.ScrollableViewPager;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.ui.message.activity.AddFriendsActivity;
import org.welvelio.android.sahar.ui.message.fragment.ContactsFragment;

/**
 * 消息
 */
public class MessageFragment extends ActionBarFragment {
    @Override
    protected void initActionBarContent(LayoutInflater inflater, UseToolbarActionBar ab) {
        tabLayout = (TabLayout) inflater
                .inflate(R.layout.tool_bar_tab_layout, getToolbar(), false);
        getToolbar().addView(tabLayout);
    }

    TabLayout tabLayout;
    ScrollableViewPager viewPager;
    FragmentAdapter pagerAdapter;
    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    protected View createContentView() {
        // The pager is made in code, so it needs a generated id; a fragment adapter on the child
        // fragment manager places its pages by the container's id.
        viewPager = new ScrollableViewPager(getActivityContext());
        viewPager.setId(TextViewUtils.generateId());
        return viewPager;
    }

    @Override
    protected void initListeners(View view) {

    }

    @Override
    protected void initData(View view) {
        // Clearing first keeps a repeated initData call from adding a second contacts page. The
        // fragment list and the titles array must stay the same length, here one each.
        fragments.clear();
        fragments.add(new ContactsFragment());

        pagerAdapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        pagerAdapter.setTitles(new String[]{"通讯录"});
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // setupWithViewPager builds the tabs from the adapter's page titles, so the single tab
        // reads the one title set above.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateActionBarMenu(Menu menu) {
        return super.onCreateActionBarMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == R.id.menu_add){
            AddFriendsActivity.start(getActivityContext());
            return true;
        }else if(id == R.id.login){
            showMessage("非Debug版本");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected boolean shouldShowActionBar() {
        return true;
    }
}
