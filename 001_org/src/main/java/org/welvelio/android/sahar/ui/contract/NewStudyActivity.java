/*
 * Hosts a single NewStudyFragment page in a view pager under a white title bar, with the tab strip
 * hidden. initView builds the fragment list and pager adapter, and bindViewPager attaches them, so
 * bindViewPager must run after initView.
 */
package org.welvelio.android.sahar.ui.contract;

import android.content.Context;
import android.content.Intent;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import android.view.View;

import butterknife.BindView;

import cc.velledex.android.basicuse.activity.WhiteTitleActivity;
import cc.velledex.android.basicuse.fargment.FragmentAdapter;
import cc.velledex.android.basicuse.widget.ScrollableViewPager;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.ui.home.fragment.NewStudyFragment;

public class NewStudyActivity extends WhiteTitleActivity {
    @BindView(R.id.TabLayout)
    TabLayout mTabLayout;

    @BindView(R.id.ViewPager)
    ScrollableViewPager mViewPager;

    List<Fragment> fragments = new ArrayList<>();
    FragmentAdapter pagerAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, NewStudyActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_common__tab;
    }

    @Override
    protected void initView() {
        setTitleStyle(0);
        setStatusBarColorRes(R.color.white);
        setTitleBarColorRes(R.color.white);
        setToolbarColorRes(R.color.white);
        setNavigationBarColorRes(R.color.white);
        // Clearing first keeps the list at one page if initView runs again.
        fragments.clear();
        fragments.add(NewStudyFragment.newInstance());
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);

        // Only one page exists, so the tab strip is hidden even though bindViewPager still links
        // it to the pager.
        mTabLayout.setVisibility(View.GONE);
        setTitleDividerVisible(false);
    }

    @Override
    protected void bindViewPager() {
        // pagerAdapter stays null until initView has run; in that case nothing is attached.
        if (pagerAdapter != null) {
            mViewPager.setAdapter(pagerAdapter);
            // Keeps one neighbouring page alive on each side; with a single page this changes
            // nothing.
            mViewPager.setOffscreenPageLimit(1);
            mTabLayout.setupWithViewPager(mViewPager);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
