/*
 * Shows exchange orders in four swipeable tabs, each holding a list fragment filtered by one
 * status code. setupData builds the fragments and titled adapter in tab order. setupViews attaches
 * that adapter to the pager and links the tab bar, but only if setupData has already created it.
 * The page-change listener has empty bodies.
 */
package org.welvelio.android.sahar.ui.contract;

import android.content.Context;
import android.content.Intent;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cc.velledex.android.basicuse.activity.WhiteTitleActivity;
import cc.velledex.android.basicuse.fargment.FragmentAdapter;
import cc.velledex.android.basicuse.widget.ScrollableViewPager;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.R;

public class ExchangeOrderListActivity extends WhiteTitleActivity {

    /**
     * Status codes passed to each tab's fragment. Their declaration order matches the tab titles
     * in setupData.
     */
    public static final int STATUS_ALL = 0;//全部
    public static final int STATUS_PENDING_REVIEW = 4;//待审核
    public static final int STATUS_PENDING_SHIP = 6;//待发货
    public static final int STATUS_PENDING_RECEIVE = 78;//待收货

    @BindView(R.id.TabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.ViewPager)
    ScrollableViewPager mViewPager;


    FragmentAdapter pagerAdapter;
    List<Fragment> fragments = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, ExchangeOrderListActivity.class));
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_m_order__tab;
    }

    @Override
    protected void setupData() {
        setTitleBarColor(R.color.white);
        setStatusBarColor(R.color.white);
        setToolbarColor(R.color.white);
        setRootBackgroundColor(R.color.white);
        setTitleStyle(0);
        // The titles are index-aligned with the fragments added below, so reordering one list
        // requires reordering the other.
        String[] tabs = new String[]{"全部", "待审核", "待发货", "待收货"};
        // The list is cleared first so that a repeated setupData call does not add a second set of
        // fragments.
        fragments.clear();
        fragments.add(ExchangeOrderListFragment.newInstance(STATUS_ALL));
        fragments.add(ExchangeOrderListFragment.newInstance(STATUS_PENDING_REVIEW));
        fragments.add(ExchangeOrderListFragment.newInstance(STATUS_PENDING_SHIP));
        fragments.add(ExchangeOrderListFragment.newInstance(STATUS_PENDING_RECEIVE));
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        pagerAdapter.setTitles(tabs);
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
    }

    @Override
    protected void setupViews() {
        if (pagerAdapter != null) {
            mViewPager.setAdapter(pagerAdapter);
            // A limit of 4 keeps all other pages alive (only 3 are needed), so switching tabs
            // never recreates a fragment.
            mViewPager.setOffscreenPageLimit(4);
            // The tab bar takes its labels from the adapter's titles, so it must be linked after
            // the adapter is set.
            mTabLayout.setupWithViewPager(mViewPager);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
