/*
 * Lists messages of one category, chosen by the status passed to start. initView maps the status
 * to a title, wraps a HealthyMessageListFragment for that status in a FragmentAdapter and replaces
 * the page-change listener, and initData binds the adapter to the pager. initView runs again on
 * every resume and whenever a MessageEvent arrives while the activity is registered with EventBus,
 * which is between onStart and onStop.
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
import org.welvelio.android.sahar.ui.salary.fragment.HealthyMessageListFragment;

public class HealthMessageListActivity extends TitleActivity {
    @BindView(R.id.TabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.ViewPager)
    ScrollableViewPager mViewPager;

    List<Fragment> fragments = new ArrayList<>();
    FragmentAdapter pagerAdapter;
    private int status;

    private ViewPager.OnPageChangeListener mPageChangeListener;

    public static void start(Context context,int status) {
        Intent intent = new Intent(context, HealthMessageListActivity.class);
        intent.putExtra("status",status);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // The key matches the one written in start; an absent extra gives 0, which matches no
        // branch below.
        status = getIntExtra("status",0);
        setTitleStyle(0);

        List<String> list=new ArrayList<>();
        fragments.clear();
        // Each listed status selects one title. Any other value leaves the list empty, so the tab
        // bar stays visible and the title is not changed, while the fragment below is still added.
        if (status==99){
            list.add("系统消息");
        }else if (status==4){
            list.add("工资消息");
        }else if (status==3){
            list.add("合同消息");
        }else if (status==5){
            list.add("考勤消息");
        }else if (status==88){
            list.add("健康预警");
        }else if (status==77){
            list.add("灾害预警");
        }else if (status==8){
            list.add("项目预警");
        }else if (status==7){
            list.add("待办消息");
        }
        fragments.add(HealthyMessageListFragment.newInstance(status));

        pagerAdapter=new FragmentAdapter(getSupportFragmentManager(),fragments);
        pagerAdapter.setTitles(list);
        // Removes the listener added by the previous initView call, so repeated calls keep only
        // one registered.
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
        if (list.size()==1){
            mTabLayout.setVisibility(View.GONE);
            setTitle(list.get(0));
        }
    }

    @Override
    protected void initData() {
        // pagerAdapter is null until initView has built it.
        if (pagerAdapter!=null) {
            mViewPager.setAdapter(pagerAdapter);
            mTabLayout.setupWithViewPager(mViewPager);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_common__tab;
    }

    /**
     * Runs for any MessageEvent posted while registered; it rebuilds the page setup and logs the
     * message text.
     */
    @Subscribe
    public void onShowMessageEvent(MessageEvent event) {
        initView();
        Log.d("TAG消息列表", "过来的数据: " + event.getMessage());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the title, fragment and listener each time the screen returns to the
        // foreground.
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop so the subscriber is registered at most once;
        // EventBus throws if the same object registers twice.
        EventBus.getDefault().register(this);//订阅事件
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);//一定要在onStop中取消注册
    }
}
