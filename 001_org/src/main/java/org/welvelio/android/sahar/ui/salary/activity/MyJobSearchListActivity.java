/*
 * Shows a screen with a single tab page, a MyJobSearchListFragment, inside a tab layout and a
 * scrollable view pager. initTabs builds the page list, the titles and the adapter. It runs again
 * on every resume and whenever a MessageEvent arrives through EventBus. bindAdapter puts the built
 * adapter on the pager and links the tabs to it. Only one title is ever added, so the tab strip is
 * hidden and the screen title takes that text.
 */
package org.welvelio.android.sahar.ui.salary.activity;

import android.content.Context;
import android.content.Intent;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.BindView;

import cc.velledex.android.basicuse.activity.WhiteTitleActivity;
import cc.velledex.android.basicuse.fargment.FragmentAdapter;
import cc.velledex.android.basicuse.widget.ScrollableViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.ui.contract.MessageEvent;
import org.welvelio.android.sahar.ui.salary.fragment.MyJobSearchListFragment;

public class MyJobSearchListActivity extends WhiteTitleActivity {
    @BindView(R.id.TabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.ViewPager)
    ScrollableViewPager mViewPager;

    /**
     * Page list shared across calls. initTabs clears it before adding, so repeated calls keep
     * exactly one page instead of stacking duplicates.
     */
    List<Fragment> fragments = new ArrayList<>();
    FragmentAdapter adapter;
    private int selectedPosition;
    private ViewPager.OnPageChangeListener mPageChangeListener;

    /**
     * Opens the screen with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context,MyJobSearchListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getTabLayoutId() {
        return R.layout.fragment_m_common__tab;
    }

    @Override
    protected void initTabs() {
        // Theme mode 0 and the white colors are applied before the tabs are built, on every call.
        setThemeMode(0);

        setBgResource(R.color.white);
        setTabResource(R.color.white);
        setTabIndicatorColor(R.color.white);
        setTitleColor(R.color.white);

        List<String> titles = new ArrayList<>();

        fragments.clear();
        titles.add("我的求职");
        fragments.add(MyJobSearchListFragment.newInstance());

        // A new adapter is made on each call, and it reaches the pager only when bindAdapter runs.
        adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        adapter.setTitles(titles);
        // The listener does nothing; initTabs runs on each resume and each event, so the one
        // added last time is removed first.
        mViewPager.removeOnPageChangeListener(mPageChangeListener);
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mViewPager.addOnPageChangeListener(mPageChangeListener);

        // with a single page the tab strip is hidden and its title is shown instead
        if (titles.size() == 1) {
            mTabLayout.setVisibility(View.GONE);
            setTitle(titles.get(0));
        }
    }



    @Override
    protected void bindAdapter() {
        // Does nothing until initTabs has created an adapter, so the pager and tabs stay unlinked
        // before then.
        if (adapter != null) {
            mViewPager.setAdapter(adapter);
            mTabLayout.setupWithViewPager(mViewPager);
        }
    }

    /**
     * EventBus calls this for each posted MessageEvent while the activity is registered, and the
     * tab setup is rebuilt each time.
     */
    @Subscribe
    public  void onShowMessageEvent(MessageEvent event){
        initTabs();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tabs are rebuilt after the base class has finished resuming.
        initTabs();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
