/*
 * Shows the drafts list and the released list as two tabs in a view pager that cannot be swiped.
 * Callers open it for a result with request code 11700 and no transition animation, and the add
 * menu item sends RESULT_OK back and closes the screen. initView builds the fragments and adapter,
 * and initData attaches them to the pager and the tab strip, so initView must run before initData.
 * Results with request code 12000 and RESULT_OK are passed on to the released-list fragment.
 */
package org.welvelio.android.sahar.ui.recruitment;

import android.app.Activity;
import android.content.Intent;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.fargment.FragmentAdapter;
import cc.velledex.android.basicuse.widget.ScrollableViewPager;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.R;

/**
 * 招聘记录
 */
public class RecruitmentHistoryActivity extends TitleActivity {

    public static void start(Activity context) {
        // The calling activity gets its result under request code 11700.
        context.startActivityForResult(new Intent(context, RecruitmentHistoryActivity.class), 11700);
        // Turns off the enter animation; close does the same for the exit.
        context.overridePendingTransition(0, 0);
    }

    @BindView(R.id.TabLayout) TabLayout mTabLayout;
    @BindView(R.id.ViewPager) ScrollableViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_common__tab;
    }

    /**
     * Stays null until initView runs, which initData checks before it attaches anything.
     */
    FragmentAdapter adapter;

    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initView() {
        setToolbarElevation(0);
        // Each title goes with the fragment at the same index: index 0 is the drafts list and
        // index 1 is the released list.
        String[] titles = {"草搞箱", "已发布列表"};
        fragments.clear();
        fragments.add(DraftsListFragment.newInstance());
        fragments.add(ReleasedListFragment.newInstance());
        adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        adapter.setTitles(titles);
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
        mViewPager.setScrollable(false);
    }

    @Override
    protected void initData() {
        if (adapter != null) {
            mViewPager.setAdapter(adapter);
            // Tab titles come from the adapter's titles set in initView, so the adapter must be
            // attached first.
            mTabLayout.setupWithViewPager(mViewPager);
        }
    }

    @Override
    public void close() {
        super.close();
        // Called after super.close so that the closing has no exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_add) {
            // The caller receives RESULT_OK with no data intent.
            setResult(Activity.RESULT_OK);
            close();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped, so fragments see only successful ones.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // forward results to the released list
        if (requestCode == 12000) {
            // The size check guards index 1 in case the list has not been filled by initView.
            if (fragments.size() > 1) {
                fragments.get(1).onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
