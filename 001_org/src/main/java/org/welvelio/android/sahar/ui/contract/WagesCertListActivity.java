/*
 * Shows three list fragments as swipeable tabs under a white title bar. setupTitleBar styles the
 * bar and also builds the fragments and their adapter. bindViewPager then attaches that adapter to
 * the pager and links the tab strip to it. bindViewPager does nothing while the adapter is still
 * null, so it depends on setupTitleBar having run first.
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

public class WagesCertListActivity extends TitleActivity {

    @BindView(R.id.TabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.ViewPager)
    ScrollableViewPager mViewPager;

    FragmentAdapter adapter;
    /**
     * Cleared before refilling in setupFragments, so running setup again does not add duplicate
     * tabs.
     */
    List<Fragment> fragments = new ArrayList<>();
    public static void start(Context activity) {
        activity.startActivity(new Intent(activity, WagesCertListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_wages__tab;
    }

    @Override
    protected void setupTitleBar() {
        setTitleBarBackgroundColor(R.color.white);
        setStatusBarColor(R.color.white);
        setTitleLeftColor(R.color.white);
        setTitleRightColor(R.color.white);
        setTitleElevation(0);
        setupFragments();

    }

    private void setupFragments() {
        // Titles match the fragments below by index: the first title labels the first fragment
        // added, the second the second, and so on.
        String[] titles = {"考证", "考证记录", "我的证书"};
        fragments.clear();
        fragments.add(NewMyWagesTypeListFragment.newInstance(0));
        fragments.add(MyWagesHistroyListFragment.newInstance(0));
        fragments.add(MyWagesListFragment.newInstance(0));

        adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        adapter.setTitles(titles);
        // 设置TabLayout的模式
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    protected void bindViewPager() {
        if (adapter != null) {
            mViewPager.setAdapter(adapter);
            // A limit of 4 is more than the three pages, so every tab's fragment is kept alive
            // instead of being recreated when the user swipes away.
            mViewPager.setOffscreenPageLimit(4);
            mTabLayout.setupWithViewPager(mViewPager);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
