/*
 * Hosts a project's detail pages as eight tabs over a ScrollableViewPager, with a search menu
 * shown only on the last tab. start packs the ids and names into the Intent. initView styles the
 * title bar and calls setupTabs, which reads the extras back, builds one fragment per title in
 * matching order and registers the tab listener. initData then attaches the pager only if
 * setupTabs has already created pagerAdapter, and selects the requested starting tab. currentTab
 * links the tab selection to onCreateOptionsMenu, which shows the search item only when it equals
 * 7.
 */
package org.welvelio.android.sahar.ui.contract;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.fargment.FragmentAdapter;
import cc.velledex.android.basicuse.widget.ScrollableViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.ui.recruitment.WagesPersonListSearchActivity;

/**
 * 项目的详情列表
 */
@SuppressWarnings("all")
public class WagesProjectDetailListActivity extends TitleActivity {



    /**
     * pos is the zero-based tab to open first. For example, pos 2 opens the third tab and keeps
     * search hidden, while pos 7 opens the last tab with search shown.
     */
    public static void start(Context context, long pid,long cid,String companyName,String projectName,String area
           ,int pos ) {
        Intent intent = new Intent(context, WagesProjectDetailListActivity.class);
        intent.putExtra("pid", pid);
        intent.putExtra("cid", cid);
        intent.putExtra("companyName", companyName);
        intent.putExtra("projectName", projectName);
        intent.putExtra("area", area);
        intent.putExtra("pos", pos);
        context.startActivity(intent);
    }
    @BindView(R.id.TabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.ViewPager)
    ScrollableViewPager mViewPager;
    private FragmentAdapter pagerAdapter;

    protected  int pos;
    protected  long pid;
    protected  long cid;
    protected  String companyName;
    protected  String projectName;
    protected  String area;
    private List<Fragment> fragments = new ArrayList<>();
    private int currentTab;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_m_wages__tab;
    }

    @SuppressLint("RestrictedApi")
    public final void setupTabs() {
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Titles and the fragments added below are paired by index, so reordering one without the
        // other mislabels the tabs; index 7 is also the value the search logic checks.
        String[] s_title = {"基础信息", "相关企业","保证金", "分账管理" ,"银行代发","维权告示牌","足额支付","实名"};
        fragments.clear();
        this.pid = getLongExtra("pid", 0L);
        this.cid = getLongExtra("cid", 0L);
        this.pos = getIntExtra("pos", 0);
        this.companyName = getStringExtra("companyName");
        this.projectName = getStringExtra("projectName");
        this.area = getStringExtra("area");
        fragments.add( WagesProjectBaseFragment.newInstance(pid,cid));
        fragments.add( WagesProjectAboutCompanyFragment.newInstance(pid,cid));
        fragments.add( WagesProjectBaoZhengFragment.newInstance(pid,cid));
        fragments.add( WagesProjectFenZhangFragment.newInstance(pid,cid));
        fragments.add(WagesProjectDaifaListFragment.newInstance(pid,cid));
        // Only this tab receives companyName, projectName and area in addition to the ids.
        fragments.add( WagesProjectWeiQuanFragment.newInstance(pid,cid,companyName,projectName,area));
        fragments.add( WagesProjectZueFragment.newInstance(pid,cid));
        fragments.add( WagesProjectShiMingFragment.newInstance(pid,cid));
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        pagerAdapter.setTitles(s_title);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Any tab other than 7 sets currentTab to 1, which onCreateOptionsMenu treats like
                // every other non-search tab.
                if (tab.getPosition() ==7) {
                    currentTab = 7;
                    setMenuRes(R.menu.menu_search);
                } else {
                    currentTab = 1;

                    clearMenu();
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void initData() {
        if (pagerAdapter != null) {
            mViewPager.setAdapter(pagerAdapter);
            // Besides the current page, the pager retains only one page on each side of it, so tab
            // fragments further away lose their views when the user moves off.
            mViewPager.setOffscreenPageLimit(1);
            // The tabs are linked after the adapter is set, so they take their titles from
            // pagerAdapter.
            mTabLayout.setupWithViewPager(mViewPager);
            mViewPager.setCurrentItem(pos);
            if (pos == 7){
                currentTab = 7;
            }else {
                currentTab = 1;
            }

        }
    }

    @Override
    public void initView() {
        //标题栏
        setStatusBarColorRes(R.color.white);
        setTitleBarColorRes(R.color.white);
        setTitleBackgroundColorRes(R.color.white);
        setToolbarColorRes(R.color.white);
        setTitleGravity(0);
        setupTabs();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The search item is always inflated, and only its visibility changes with currentTab.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        if (currentTab == 7) {
            menu.findItem(R.id.menu_search).setVisible(true);
        } else {
            menu.findItem(R.id.menu_search).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_search) {
            // Opens the person search for this project, passing 0 and the current pid.
            WagesPersonListSearchActivity.start(this, 0, pid);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
