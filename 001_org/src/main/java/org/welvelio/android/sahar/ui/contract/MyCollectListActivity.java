/*
 * Screen with an all-white title bar that shows the user's collected items in a tab strip over a
 * pager. setupViewPager, called from initViews, builds a single tab backed by
 * MyCollectlistFragment.
 */
package org.welvelio.android.sahar.ui.contract;

import android.content.Context;
import android.content.Intent;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import cc.velledex.android.basicuse.activity.WhiteTitleActivity;
import cc.velledex.android.basicuse.fargment.FragmentAdapter;
import cc.velledex.android.basicuse.widget.ScrollableViewPager;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.R;

public class MyCollectListActivity extends WhiteTitleActivity {

	FragmentAdapter pagerAdapter;
	private List<String> titles;
    @BindView(R.id.TabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.ViewPager)
    ScrollableViewPager mViewPager;

	/**
	 * Holds the pager's pages; setupViewPager refills it.
	 */
	List<Fragment> fragments = new ArrayList<>();

	public static void start(Context context){
		Intent intent = new Intent(context, MyCollectListActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void initTitleStyle() {
		setStatusBarColor(R.color.white);
		setTitleBarColor(R.color.white);
		setTitleLayoutBackground(R.color.white);
		setContentBackground(R.color.white);
		setStatusBarMode(0);
	}

	private void setupViewPager() {
		// Clearing first keeps exactly one fragment even if setupViewPager runs again.
		fragments.clear();
		fragments.add(MyCollectlistFragment.newInstance());
		String[] titles = {"全部"};
		pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
		pagerAdapter.setTitles(titles);
		// MODE_FIXED spreads the tabs over the full width instead of scrolling them.
		mTabLayout.setTabMode(TabLayout.MODE_FIXED);

		mViewPager.setAdapter(pagerAdapter);
		mViewPager.setCurrentItem(0);

		// Called after setAdapter, so the tab strip is built from the pager's adapter and follows
		// page changes.
		mTabLayout.setupWithViewPager(mViewPager);
	}

	@Override
	protected void initViews() {
		setupViewPager();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.fragment_m_common_my_collect;
	}
}
