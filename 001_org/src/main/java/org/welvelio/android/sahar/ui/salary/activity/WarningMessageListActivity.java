/*
 * Shows one page of messages or warnings for a status code passed in the launching intent.
 * loadData reads the status, picks a matching tab title, builds a single
 * WarningMessageListFragment page and a new FragmentAdapter, and binds them to the view pager.
 * When there is exactly one title, the tab strip is hidden and the title becomes the screen title.
 * loadData runs on every onResume and on each MessageEvent received between onStart and onStop,
 * rebuilding the page each time.
 */
package org.welvelio.android.sahar.ui.salary.activity;

import android.content.Context;
import android.content.Intent;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.fargment.FragmentAdapter;
import cc.velledex.android.basicuse.widget.ScrollableViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.ui.contract.MessageEvent;
import org.welvelio.android.sahar.ui.salary.fragment.WarningMessageListFragment;

public class WarningMessageListActivity extends TitleActivity {

    @BindView(R.id.TabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.ViewPager)
    ScrollableViewPager mViewPager;

    private int status;

    private ViewPager.OnPageChangeListener mPageChangeListener;

    /**
     * Launches the screen, storing status under the "status" extra that loadData reads back.
     */
    public static void start(Context context, int status) {
        Intent intent = new Intent(context, WarningMessageListActivity.class);
        intent.putExtra("status", status);
        context.startActivity(intent);

    }

    FragmentAdapter adapter;

    /**
     * Reused across loadData calls and cleared at the start of each one, so it holds only the
     * latest fragment.
     */
    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_common__tab;
    }

    @Override
    protected void loadData() {
        // A missing extra yields 0, which matches no branch below, so titles stays empty.
        status = getIntentInt("status", 0);
        setTitleMode(0);

        List<String> titles = new ArrayList<String>();
        fragments.clear();
        // Only the listed codes add a title. For example, status 4 gives the single salary-message
        // title, while any other code leaves titles empty, so the tab strip stays visible and the
        // screen title is not set.
        if (status == 99) {
            titles.add("系统消息");
        } else if (status == 4) {
            titles.add("工资消息");
        } else if (status == 3) {
            titles.add("合同消息");
        } else if (status == 5) {
            titles.add("考勤消息");
        } else if (status == 88) {
            titles.add("健康预警");
        } else if (status == 77) {
            titles.add("灾害预警");
        } else if(status==8){
            titles.add("项目预警");
        }else if(status==7){
            titles.add("待办消息");
        }
        // The fragment is added whatever the status, so the pager always has exactly one page.
        fragments.add(WarningMessageListFragment.newInstance(status));
        adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        adapter.setTitles(titles);

        // Removing the previous listener first keeps repeated loadData calls from stacking
        // listeners on the pager.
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
        if (titles.size() == 1) {
            mTabLayout.setVisibility(View.GONE);
            setTitle(titles.get(0));
        }
        // The base runs bindViewPager before loadData, so the pages built here are bound now.
        bindViewPager();
    }

    @Override
    protected void bindViewPager() {
        if (adapter != null) {
            mViewPager.setAdapter(adapter);
            mTabLayout.setupWithViewPager(mViewPager);
        }
    }

    /**
     * With EventBus's default thread mode this runs on the posting thread, and loadData touches
     * views, so events must be posted from the main thread.
     */
    @Subscribe
    public void onShowMessageEvent(MessageEvent event) {
        loadData();
        Log.d("TAG消息列表", "过来的数据: " + event.getMessage());

    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
