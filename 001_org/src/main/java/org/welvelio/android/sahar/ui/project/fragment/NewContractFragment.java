/*
 * Shows four contract lists as tabbed pages in a pager, each a MyContractListFragment built with a
 * different type code. initView registers with EventBus and builds the adapter; initData then
 * attaches it to the pager and links the tabs. Picking a tab posts a String event. A MessageEvent
 * with the matched message jumps back to the first page. onDestroy unregisters from EventBus.
 */
package org.welvelio.android.sahar.ui.project.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.BindView;

import cc.velledex.android.basicuse.fargment.BaseFragment;
import cc.velledex.android.basicuse.fargment.FragmentAdapter;
import cc.velledex.android.basicuse.widget.ScrollableViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.ui.contract.MessageEvent;
import org.welvelio.android.sahar.ui.contract.MyContractListFragment;

/**
 * 合同
 */
public class NewContractFragment extends BaseFragment {

    /**
     * Type codes passed to MyContractListFragment.newInstance. They are not contiguous (pending is
     * 6), so they are not tab positions; a page's position comes from its order in initTabs.
     */
    public static final int TYPE_ALL = 0;   //全部
    public static final int TYPE_PENDING = 6;   //待我签的
    public static final int TYPE_SIGNED = 2;  //已签好的
    public static final int TYPE_EXPIRED = 3;   //已失效的
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.TabLayout)
    TabLayout mTabLayout;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.ViewPager)
    ScrollableViewPager mViewPager;

    /**
     * Built in initTabs; initData wires the pager only when this is non-null.
     */
    FragmentAdapter adapter;
    /**
     * Cleared before refilling in initTabs, so running initView again does not duplicate the
     * pages.
     */
    List<Fragment> fragments = new ArrayList<>();

    /**
     * Stores type and isProject in the arguments Bundle; nothing in this class reads either back.
     */
    public static NewContractFragment newInstance(boolean isProject, int type) {
        NewContractFragment fragment = new NewContractFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("isProject", isProject);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_common__tab;
    }

    @Override
    protected void initView(View view) {
        // The check keeps a repeat initView from registering the same subscriber twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initTabs();

        //点击tab刷新列表
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A plain String event goes to every String subscriber on the default bus;
                // onShowMessageEvent below takes MessageEvent, so it does not receive this post.
                EventBus.getDefault().post("刷新");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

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

    private void initTabs() {
        // Titles must stay in the same order as the fragments added below, because title i labels
        // page i.
        String[] tabTitles = new String[]{"全部", "待我签的", "已签好的", "已失效的"};
        fragments.clear();
        fragments.add(MyContractListFragment.newInstance(TYPE_ALL));
        fragments.add(MyContractListFragment.newInstance(TYPE_PENDING));
        fragments.add(MyContractListFragment.newInstance(TYPE_SIGNED));
        fragments.add(MyContractListFragment.newInstance(TYPE_EXPIRED));

        // The child fragment manager keeps the page fragments nested under this fragment's
        // lifecycle.
        adapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        adapter.setTitles(tabTitles);
    }

    @Override
    protected void initData(View v) {
        if (adapter != null) {
            mViewPager.setAdapter(adapter);
            // Called after setAdapter so the tabs are created from the adapter's pages and titles.
            mTabLayout.setupWithViewPager(mViewPager);
        }
    }

    /**
     * 注销事件总线
     */
    @Override
    public void onDestroy() {
        // Pairs with the registration in initView; without it the bus would keep delivering events
        // to a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the handler can change the pager
     * and tabs directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(MessageEvent event) {
        if (event != null) {
            // Only the one message below acts; any other message string is ignored.
            switch (event.getMessage()) {
                case "合同签名":
                    // Moves both the pager and the tab strip to position 0, the TYPE_ALL list.
                    mViewPager.setCurrentItem(0);
                    mTabLayout.getTabAt(0).select();
                    break;
            }
        }
    }

}
