/*
 * Shows education content grouped into tabs, with one list page per category fetched from the
 * server. The base class calls loadData, which starts an asynchronous request for the categories.
 * On success the returned list replaces tabs, and setupTabs builds one MyEduListFragment per
 * category, in the same order, into fragments. Both lists then back the view pager through
 * MyEduTabFragmentAdapter, and the TabLayout is tied to the pager and given the adapter's custom
 * tab views. Nothing is built until the request succeeds with non-null data.
 */
package org.welvelio.android.sahar.ui.contract;

import android.content.Context;
import android.content.Intent;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import cc.velledex.android.basicuse.activity.WhiteTitleActivity;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.widget.ScrollableViewPager;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.contract.MyEduTabBean;
import org.welvelio.android.sahar.network.api.CollectService;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.ui.contract.adapter.MyEduTabFragmentAdapter;

public class MyEduListActivity extends WhiteTitleActivity {
    @BindView(R.id.TabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.ViewPager)
    ScrollableViewPager mViewPager;
    MyEduTabFragmentAdapter tabAdapter;
    /**
     * Pages for the pager, kept index-aligned with tabs: entry i shows the category of
     * tabs.get(i).
     */
    List<Fragment> fragments = new ArrayList<>();
    private List<MyEduTabBean> tabs = new ArrayList<>();


    public static void start(Context context) {
        Intent intent = new Intent(context, MyEduListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setupColors() {
        setToolbarBackgroundRes(R.color.white);
        setStatusBarColorRes(R.color.white);
        setTitleBarColorRes(R.color.white);
        setContentBackgroundRes(R.color.white);
        setToolbarElevation(0);
    }

    private void setupTabs() {
        if (tabs == null) return;
        for (int i = 0; i < tabs.size(); i++) {
            fragments.add(MyEduListFragment.newInstance(tabs.get(i).getCategory_id()));
        }

        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The adapter and tab wiring are created only while the pager has no adapter, so a later
        // call does not attach a second adapter or listener.
        if (mViewPager.getAdapter() == null) {
            tabAdapter = new MyEduTabFragmentAdapter(fragments, getSupportFragmentManager(), tabs, this);
            mViewPager.setAdapter(tabAdapter);
            // 切换当前页面
            mViewPager.setCurrentItem(0);
            // setupWithViewPager rebuilds the tabs from the adapter, so the custom views must be
            // applied after it, as the loop below does.
            mTabLayout.setupWithViewPager(mViewPager);
            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = mTabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(tabAdapter.getTabView(i));
                }
            }

            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

        }
    }

    @Override
    protected void loadData() {
        requestTabs();
    }

    private void requestTabs() {

        getService(CollectService.class).getEduCategories().enqueue(new MsgCallback<AppListBean<MyEduTabBean>>(getContext()) {
            @Override
            public void onSuccess(AppListBean<MyEduTabBean> entity) {
                // A response with null data leaves the screen without tabs. An empty list still
                // sets up the pager, just with no pages.
                if (entity.getData() != null) {
                    tabs = entity.getData();
                    setupTabs();
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_common_my_edu;
    }
}
