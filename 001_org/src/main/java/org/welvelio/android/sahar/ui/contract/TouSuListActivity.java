/*
 * Hosts a tabbed list screen. Five TouSuListFragment pages, each created with its own type code,
 * are shown in a ScrollableViewPager that is linked to a TabLayout. initViews builds the fragments
 * and their FragmentAdapter. initData attaches that adapter to the pager and tabs, but only if it
 * already exists.
 */
package org.welvelio.android.sahar.ui.contract;

import android.content.Context;
import android.content.Intent;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.fargment.FragmentAdapter;
import cc.velledex.android.basicuse.widget.ScrollableViewPager;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.R;

public class TouSuListActivity extends TitleActivity {

    FragmentAdapter adapter;
    @BindView(R.id.TabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.ViewPager)
    ScrollableViewPager mViewPager;
    List<Fragment> fragments = new ArrayList<>();

    /**
     * 启动Activity
     *
     * @param context 上下文
     */
    public static void start(Context context) {
        // Starts the screen with no extras; each page's filter comes from its own fragment
        // arguments.
        Intent intent = new Intent(context, TouSuListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setBackEnabled(true);
        setTitleStyle(0);
        setupTabs();
    }

    private void setupTabs() {
        // Titles pair with fragments by index. The type codes are 0, 1, 2, 4 and 5, with 3
        // skipped, so the fourth tab requests code 4 and the fifth requests code 5.
        String[] titles = new String[]{"全部", "待处理", "已处理", "已解决", "未解决"};
        // Clearing first keeps a repeated setup from appending a second set of pages.
        fragments.clear();
        fragments.add(TouSuListFragment.newInstance(0));
        fragments.add(TouSuListFragment.newInstance(1));
        fragments.add(TouSuListFragment.newInstance(2));
        fragments.add(TouSuListFragment.newInstance(4));
        fragments.add(TouSuListFragment.newInstance(5));
        adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        adapter.setTitles(titles);
    }

    @Override
    protected void initData() {
        if (adapter != null) {
            mViewPager.setAdapter(adapter);
            // Keeps one page on each side of the current tab alive instead of recreating it on
            // every swipe.
            mViewPager.setOffscreenPageLimit(1);
            mTabLayout.setupWithViewPager(mViewPager);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_wages__tab;
    }
}
