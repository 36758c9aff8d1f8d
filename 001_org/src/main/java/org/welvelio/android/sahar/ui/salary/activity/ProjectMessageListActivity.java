/*
 * Shows one ProjectMessageListFragment for the message category given by the status int, with the
 * title chosen from status. initViews rebuilds the fragment list and adapter from the intent. It
 * runs in onResume and on each MessageEvent received between onStart and onStop, which is the
 * window where the activity is registered with EventBus. bindAdapter attaches whichever adapter
 * exists when it runs.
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
import org.welvelio.android.sahar.ui.salary.fragment.ProjectMessageListFragment;

/**
 * 消息界面
 */
public class ProjectMessageListActivity extends TitleActivity {

  @BindView(R.id.TabLayout) TabLayout mTabLayout;
  @BindView(R.id.ViewPager) ScrollableViewPager mViewPager;
  FragmentAdapter adapter;
  List<Fragment> fragments = new ArrayList<>();
  private int status;

  private ViewPager.OnPageChangeListener mPageChangeListener;

  public static void start(Context context, int status) {
    Intent starter = new Intent(context, ProjectMessageListActivity.class);
    starter.putExtra("status", status);
    context.startActivity(starter);
  }


  @Override
  protected int getLayoutId() {
    return R.layout.fragment_m_common__tab;
  }

  @Override
  protected void initViews() {
    status = getIntExtra("status", 0);
    setHiddenBarHeight(0);
    List<String> titles = new ArrayList<>();
    fragments.clear();

    // Status maps to a title: 99 system, 4 wage, 3 contract, 5 attendance, 6 health warning, 7
    // disaster warning, 8 project warning. For any other value titles stays empty, so the tab
    // strip is not hidden and no screen title is set.
    if (status == 99) {
      titles.add("系统消息");//系统
    } else if (status == 4) {
      titles.add("工资消息");//工资
    } else if (status == 3) {
      titles.add("合同消息");//合同
    } else if (status == 5) {
      titles.add("考勤消息");//考勤
    } else if (status == 6) {
        titles.add("健康预警");//健康
    }else if (status == 7){
        titles.add("灾害预警");//灾害
    }
    else if (status == 8){
        titles.add("项目预警");//项目预警
    }

    // A fragment is added for any status, including values with no matching title.
    fragments.add(ProjectMessageListFragment.newInstance(status));

    adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
    adapter.setTitles(titles);

    // 滚动监听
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

    // 如果只要一个标题的时候 ， 去掉 TabLayout 显示效果
    if(titles.size() == 1){
      mTabLayout.setVisibility(View.GONE);
      setTitle(titles.get(0));
    }

  }

  @Override
  protected void bindAdapter() {
    if (adapter != null) {
      mViewPager.setAdapter(adapter);
      mTabLayout.setupWithViewPager(mViewPager);
    }
  }


  /**
   * 收到事件后刷新页面
   */
  @Subscribe
  public void onShowMessageEvent(MessageEvent messageEvent) {
    // Rebuilds the fragment list and adapter from the intent's status; the event's message is only
    // logged.
    initViews();
    Log.d("TAG消息列表", "过来的数据: " + messageEvent.getMessage());

  }

  @Override
  public void onResume() {
    super.onResume();

    // Runs initViews each time the activity comes to the foreground.
    initViews();
  }

  @Override
  public void onStart() {
    super.onStart();
    //EventBus注册
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    //EventBus注销
    EventBus.getDefault().unregister(this);
  }
}
