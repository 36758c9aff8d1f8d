/*
 * Shows one group-information page inside a tab-and-pager layout. The static start method packs
 * six values into the launching intent. initView reads them back and passes them to a single
 * NewMessageFragment wrapped in a FragmentAdapter, and initData attaches that adapter to the pager
 * and links the tab bar to it. Because only one title is ever added, the tab bar is hidden and
 * that title becomes the screen title.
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
import org.welvelio.android.sahar.ui.home.fragment.NewMessageFragment;

public class GroupDetailActivity extends TitleActivity {
    @BindView(R.id.TabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.ViewPager)
    ScrollableViewPager mViewPager;

    /**
     * Pages shown by the pager; initView clears it first so a repeated call does not add a second
     * copy.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Stays null until initView builds it, which initData checks before binding.
     */
    FragmentAdapter pagerAdapter;
    private int status;
    private long itemId;
    private String company;
    private String project;
    private int number;
    private int kind;

    /**
     * The extra keys written here must match those read in initView; a missing extra reads back as
     * 0 or null.
     */
    public static void start(Context context, int status ,long id ,String company,String project,int number,int kind) {
        Intent intent = new Intent(context, GroupDetailActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("id", id);
        intent.putExtra("company", company);
        intent.putExtra("project", project);
        intent.putExtra("number", number);
        intent.putExtra("kind", kind);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        status = getIntExtra("status", 0);
        itemId = getExtra("id", 0L);
        company = getStringExtra("company");
        project = getStringExtra("project");
        number = getIntExtra("number", 0);
        // Read through the generic getExtra with a boxed default, so the value arrives as an
        // Integer rather than through getIntExtra.
        kind = getExtra("kind", Integer.valueOf(0));
        setTitleStyle(0);
        setTitleMode(0);

        List<String> list=new ArrayList<>();
        fragments.clear();
        list.add("群信息");
        fragments.add(NewMessageFragment.newInstance(status,itemId,company,project,number,kind));

        pagerAdapter=new FragmentAdapter(getSupportFragmentManager(),fragments);
        pagerAdapter.setTitles(list);
        // Every callback of this listener is empty, so page changes trigger no extra work.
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
        // With a single tab the bar adds nothing, so it is hidden and its label is shown as the
        // title instead.
        if (list.size()==1){
            mTabLayout.setVisibility(View.GONE);
            setTitle(list.get(0));
        }
    }

    @Override
    protected void initData() {
        // When initView has not created the adapter, binding is skipped and the pager stays empty.
        if (pagerAdapter!=null) {
            mViewPager.setAdapter(pagerAdapter);
            mTabLayout.setupWithViewPager(mViewPager);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_common__tab;
    }
}
