/*
 * Detail screen for one project warning. It reads a long status from the intent and hosts a single
 * ProjectWarningDetailFragment built from it in the shared tab layout. The fixed single title
 * hides the tab strip and becomes the screen title. initViews rebuilds the fragment list and
 * adapter in onResume and on each MessageEvent received between onStart and onStop.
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
import org.welvelio.android.sahar.ui.salary.fragment.ProjectWarningDetailFragment;

/**
 * 项目预警详情
 */
public class ProjectWarningDetailActivity extends TitleActivity {

  @BindView(R.id.TabLayout) TabLayout mTabLayout;
  @BindView(R.id.ViewPager) ScrollableViewPager mViewPager;
  FragmentAdapter adapter;
  List<Fragment> fragments = new ArrayList<>();

  /**
   * A long value from the "status" extra, passed unchanged to the detail fragment.
   */
  private long status;

  private ViewPager.OnPageChangeListener mPageChangeListener;

  public static void start(Context context, long status) {
    Intent starter = new Intent(context, ProjectWarningDetailActivity.class);
    starter.putExtra("status",status);
    context.startActivity(starter);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_m_common__tab;
  }


  @Override
  protected void initViews() {

    // Falls back to 0 when the extra is missing.
    status = getLongExtra("status", Long.valueOf(0L));
    setHiddenBarHeight(0);
    List<String> titles = new ArrayList<>();
    fragments.clear();

    // Exactly one title is added, so the branch below that hides the tab strip runs on every call.
    titles.add("项目预警详情");
    fragments.add(ProjectWarningDetailFragment.newInstance(status));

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
    if(adapter != null){
      mViewPager.setAdapter(adapter);
      mTabLayout.setupWithViewPager(mViewPager);

    }
  }

  /**
   * 收到事件后刷新页面
   */
  @Subscribe
  public void onShowMessageEvent(MessageEvent messageEvent) {
    // Rebuilds the fragment list and adapter from the intent; the event's message is only logged.
    initViews();
    Log.d("TAG消息列表", "过来的数据: " + messageEvent.getMessage());

  }

  @Override
  public void onResume() {
    super.onResume();

    // Runs initViews each time the activity returns to the foreground.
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
