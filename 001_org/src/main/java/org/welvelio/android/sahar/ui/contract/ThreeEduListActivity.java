/*
 * Shows one category as a row of scrollable tabs over a pager, with one ThreeEduListFragment per
 * second-level category. initView styles the white title bar and takes the title from the "name"
 * extra. initData reads the category id and requests the tab list. When a non-empty list arrives,
 * setupTabs builds titles, fragments and the pager adapter, then binds the TabLayout to the pager
 * and styles its labels so the selected tab is larger and darker.
 */
package org.welvelio.android.sahar.ui.contract;

import android.content.Context;
import android.content.Intent;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import cc.velledex.android.basicuse.activity.WhiteTitleActivity;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.widget.ScrollableViewPager;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.contract.ThreeEduTabBean;
import org.welvelio.android.sahar.network.api.CollectService;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.ui.contract.adapter.TabFragmentAdapter;

public class ThreeEduListActivity extends WhiteTitleActivity {
	List<Fragment>  fragments  = new ArrayList<>();
	private long                     categoryId;
	private List<ThreeEduTabBean> tabs    = new ArrayList<>();
	private List<String>             tabTitles;
	TabFragmentAdapter pagerAdapter;
	@BindView(R.id.TabLayout)
	TabLayout           mTabLayout;
	@BindView(R.id.ViewPager)
	ScrollableViewPager mViewPager;
	private String               categoryName;
	/**
	 * "id" is read in initData with a default of 0, and "name" in initView as the title.
	 */
	public static void start(Context context, long id,String name) {
		Intent intent = new Intent(context, ThreeEduListActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("name", name);
		context.startActivity(intent);
	}
	@Override
	protected void initView() {
		setStatusBarColor(R.color.white);
		setTitleBarColor(R.color.white);
		setToolbarColor(R.color.white);
		setNavigationBarColor(R.color.white);
		setTitleStyle(0);
		categoryName  = getStringExtra("name");
		this.setTitle(categoryName);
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

	private void setupTabs() {

		if (tabs == null) {
			return;
		}
		tabTitles = new ArrayList<>();
		for (int i = 0; i < tabs.size(); i++) {
			String display_time = tabs.get(i).getCategory_name();
			tabTitles.add(display_time);
		}


		// Each tab's fragment gets the parent categoryId plus that tab's second_category_id, in
		// the same order as tabTitles, so index i matches in both.
		for (int i = 0; i < tabs.size(); i++) {
			fragments.add(ThreeEduListFragment.newInstance(categoryId, tabs.get(i).getSecond_category_id()));
		}

		mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

		// The pager is wired up only while it has no adapter, so a repeat call does not rebuild
		// it.
		if (mViewPager.getAdapter() == null) {
			int size = tabTitles.size();
			pagerAdapter = new TabFragmentAdapter(fragments, getSupportFragmentManager(), tabTitles.toArray(new String[size]), this);
			mViewPager.setAdapter(pagerAdapter);

			mViewPager.setCurrentItem(0);

			mTabLayout.setupWithViewPager(mViewPager);
			// setupWithViewPager recreates the tabs from the adapter's titles, so custom views are
			// applied only after it.
			for (int i = 0; i < mTabLayout.getTabCount(); i++)
			{
				TabLayout.Tab tabAt=mTabLayout.getTabAt(i);
				if (tabAt != null) {
					tabAt.setCustomView(pagerAdapter.createTabView(i));
				}

			}
		// Tab 0 is styled by hand because setCurrentItem(0) made it current before the selection
		// listener existed. getTabAt(0) is non-null because loadTabs only calls this method with
		// at least one tab.
		TextView title = (TextView) mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tab_item_time);
		title.setTextColor(getContext().getResources().getColor(R.color.gray80));
		title.setTextSize(20);
	mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
		@Override
		public void onTabSelected(TabLayout.Tab tab) {

		// The selected style is 20 sp in gray80 and the unselected style 14 sp in gray60; each
		// change also copies the tab's text back onto the label.
		TextView title = (TextView) tab.getCustomView().findViewById(R.id.tab_item_time);
		title.setTextColor(getContext().getResources().getColor(R.color.gray80));
		title.setTextSize(20);
		title.setText(tab.getText());
		tab.setCustomView(title);
		}
		@Override
		public void onTabUnselected(TabLayout.Tab tab) {

		TextView title = (TextView) tab.getCustomView().findViewById(R.id.tab_item_time);
		title.setTextSize(14);
		title.setTextColor(getContext().getResources().getColor(R.color.gray60));
		title.setText(tab.getText());
		tab.setCustomView(title);
		}
		@Override
		public void onTabReselected(TabLayout.Tab tab) {
		}
		});
		}

	}

	@Override
	protected void initData() {
		categoryId = getExtra("id", 0L);

		loadTabs();
		// pagerAdapter is assigned only in setupTabs, so this branch runs only if tabs were
		// already set up; it is also the only place that sets the off-screen limit of 4 pages.
		if (pagerAdapter != null) {
			mViewPager.setAdapter(pagerAdapter);
			mViewPager.setOffscreenPageLimit(4);
			mTabLayout.setupWithViewPager(mViewPager);
		}

	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_m_common_edu_tab;
	}

	private void loadTabs() {
		getService(CollectService.class).getThreeEduTabList(categoryId).enqueue(new MsgCallback<AppListBean<ThreeEduTabBean>>(getContext()) {
			@Override
			public void onSuccess(AppListBean<ThreeEduTabBean> bean) {
				// Null or empty tab lists are ignored, leaving the screen without tabs.
				if (bean.getData() != null && bean.getData().size() > 0) {
					tabs = bean.getData();
					setupTabs();
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
