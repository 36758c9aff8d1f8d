/*
 * Hosts one PayProjectListFragment, built with the status int from the intent, inside the shared
 * tab layout. initViews builds the fragment list and adapter, and bindAdapter attaches that
 * adapter to the pager. There is only one title, so the tab strip is hidden and that title is used
 * as the screen title.
 */
package org.welvelio.android.sahar.ui.salary.activity;

import android.content.Context;
import android.content.Intent;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.BindView;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.fargment.FragmentAdapter;
import cc.velledex.android.basicuse.widget.ScrollableViewPager;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.ui.salary.fragment.PayProjectListFragment;

/**
 * 选择项目
 */
public class PayProjectListActivity extends TitleActivity {

  @BindView(R.id.TabLayout) TabLayout mTabLayout;
  @BindView(R.id.ViewPager) ScrollableViewPager mViewPager;
  FragmentAdapter adapter;
  List<Fragment> fragments = new ArrayList<>();

  /**
   * Read from the "status" extra with a default of 0, then passed straight to the fragment.
   */
  private int status;

  public static void start(Context context,int status) {
    Intent starter = new Intent(context, PayProjectListActivity.class);
    starter.putExtra("status",status);
    context.startActivity(starter);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_m_common__tab;
  }


  @Override
  protected void initViews() {

    status = getIntExtra("status",0);
    setHiddenBarHeight(0);
    List<String> titles = new ArrayList<>();
    // Cleared so that a repeated initViews does not add a second fragment to the list.
    fragments.clear();

    titles.add("选择项目");
    fragments.add(PayProjectListFragment.newInstance(status));

    adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
    adapter.setTitles(titles);

    // 滚动监听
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

    // 如果只要一个标题的时候 ， 去掉 TabLayout 显示效果
    if(titles.size() == 1){
      mTabLayout.setVisibility(View.GONE);
      setTitle(titles.get(0));
    }

  }

  @Override
  protected void bindAdapter() {
    // Skips attaching when initViews has not yet created the adapter.
    if(adapter != null){
      mViewPager.setAdapter(adapter);
      mTabLayout.setupWithViewPager(mViewPager);

    }
  }

}
