/*
 * Tabbed hall screen with a recruitment list and, for users with the "Personnel" permission, a
 * second tab of applicants. initData builds the fragment list, titles and adapter; loadData
 * attaches the adapter to the pager and tab strip, so it depends on initData having run first. The
 * add menu offers posting a recruitment or applying for a job depending on permissions, and the
 * search menu opens a search screen. Successful activity results are passed on to every tab
 * fragment.
 */
package org.welvelio.android.sahar.ui.recruitment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.fargment.FragmentAdapter;
import cc.velledex.android.basicuse.widget.ScrollableViewPager;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.common.CommonUtils;
import org.welvelio.android.sahar.common.RoleChecker;
import org.welvelio.android.sahar.ui.home.activity.ApplyForAJobActivity;

public class RecruitmentHallActivity extends TitleActivity {

    @BindView(R.id.TabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.ViewPager)
    ScrollableViewPager mViewPager;

    FragmentAdapter pagerAdapter;
    /**
     * Kept as a field so onActivityResult can pass results to the pages; its order matches the tab
     * titles.
     */
    List<Fragment> fragments = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, RecruitmentHallActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_common__tab;
    }

    @Override
    protected void initData() {
        setTitleMode(0);

        List<String> tabTitles = new ArrayList<>();
        // Cleared so that running initData again does not duplicate tabs.
        fragments.clear();
        tabTitles.add("招聘大厅");
        fragments.add(RecruitmentListFragment.newInstance());

        if (RoleChecker.hasPermission("Personnel")) {
            tabTitles.add("人才列表");
            fragments.add(ApplySeekersListFragment.newInstance());
        }

        pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        pagerAdapter.setTitles(tabTitles);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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

        // With a single tab, the strip is hidden and the page title takes that tab's name.
        if (tabTitles.size() == 1) {
            mTabLayout.setVisibility(View.GONE);
            setTitle(tabTitles.get(0));
        }
    }

    @Override
    protected void loadData() {

        // Guards against loadData running before initData has built the adapter.
        if (pagerAdapter != null) {
            mViewPager.setAdapter(pagerAdapter);
            mTabLayout.setupWithViewPager(mViewPager);
        }


     }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        getMenuInflater().inflate(R.menu.menu_add, menu);
        // The search item is made visible explicitly after inflation.
        menu.findItem(R.id.menu_search)
                .setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The choices depend on permissions. With none, the tap is consumed silently; with one, it
        // runs directly with no dialog; with two, a choice dialog maps the picked index back into
        // menuItems.
        if (menuItem.getItemId() == R.id.menu_add) {
            final List<String> menuItems = new ArrayList<>();
            if (RoleChecker.hasPermission("AddPersonnel")) {
                menuItems.add("发布招聘");
            }
            if (RoleChecker.hasPermission("JobApply")) {
                menuItems.add("申请工作");
            }

            if (menuItems.size() == 0) return true;
            if (menuItems.size() == 1) {
                handleMenuAction(menuItems.get(0));
                return true;
            }

            CharSequence[] items = new CharSequence[menuItems.size()];
            CommonUtils.showChoiceDialog(getContext(), null, menuItems.toArray(items), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    handleMenuAction(menuItems.get(i));
                }
            });

            return true;
        } else if (menuItem.getItemId() == R.id.menu_search) {
            // The search case does not return early, so the result is whatever the superclass
            // returns.
            ClueReportListSearchActivity.start(this);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Dispatches on the label text, so these strings must match the ones added in
     * onOptionsItemSelected exactly.
     */
    private void handleMenuAction(String menuItem) {
        if ("发布招聘".equals(menuItem)) {
            ReleaseRecruitmentActivity.start(getContext());
        } else if ("申请工作".equals(menuItem)) {
            ApplyForAJobActivity.start(getContext());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Only RESULT_OK results reach this loop, and each tab fragment receives them in list
        // order.
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).onActivityResult(requestCode, resultCode, data);
        }
    }
}
