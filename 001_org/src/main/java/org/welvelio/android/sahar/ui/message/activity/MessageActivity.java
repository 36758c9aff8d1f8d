/*
 * Shows two NewsFragment pages, built with arguments 1 and 2, in a TabLayout over a
 * ScrollableViewPager. Either start overload launches it, the second adding an "infoGroup" extra.
 * initData reads that extra and fills the shared fragment list and FragmentAdapter. loadData then
 * attaches the adapter to the pager, builds tabs from it and jumps to the second page when
 * infoGroup is "2". The two view fields are filled by MessageActivity_ViewBinding.
 */
package org.welvelio.android.sahar.ui.message.activity;

import android.content.Context;
import android.content.Intent;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.fargment.FragmentAdapter;
import cc.velledex.android.basicuse.widget.ScrollableViewPager;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.ui.message.fragment.NewsFragment;

public class MessageActivity extends TitleActivity {

    //===================================================================================================================
    // 属性

    @BindView(R.id.TabLayout)
    TabLayout mTabLayout;

    @BindView(R.id.ViewPager)
    ScrollableViewPager mViewPager;

    //===================================================================================================================
    // 成员变量

    List<Fragment> fragments = new ArrayList<>();
    /**
     * Null until initData builds it; loadData uses that null check to decide whether to wire the
     * pager at all.
     */
    FragmentAdapter adapter;


    /**
     * Only the value "2" changes behaviour, in loadData; the one-argument start puts no such
     * extra.
     */
    private String infoGroup;

    //===================================================================================================================
    // 跳转

    public static void start(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }

    public static void start( Context context ,String infoGroup) {
        Intent intent = new Intent(context, MessageActivity.class);
        // The key must match the one initData reads with getIntentString.
        intent.putExtra( "infoGroup" , infoGroup );
        context.startActivity(intent);
    }

    //===================================================================================================================
    // life methods

    @Override
    protected void initData() {
        infoGroup =getIntentString("infoGroup" ,null) ;
        setMessageType(0);
        // Titles pair with fragments by index: the first title labels the page built with argument
        // 1, the second the page built with argument 2.
        String [] titles = {"重要消息", "普通消息"};
        // The list is a reused field, so clearing it stops a repeated initData from appending a
        // second pair of pages behind the first two.
        fragments.clear();
        fragments.add(NewsFragment.newInstance(1));
        fragments.add(NewsFragment.newInstance(2));

        // The adapter wraps the same list object, so page order follows the order of the adds
        // above.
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

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_common__tab;
    }


    @Override
    protected void loadData() {
        if (adapter != null) {
            mViewPager.setAdapter(adapter);
            // TabLayout takes its tabs from the pager's adapter, so this call has to come after
            // setAdapter.
            mTabLayout.setupWithViewPager(mViewPager);
            // group "2" opens on the second tab
            if( "2".equals(infoGroup)){
                // Index 1 is the NewsFragment built with argument 2. Any other infoGroup,
                // including null, leaves the pager on index 0; the constant-first equals avoids a
                // NullPointerException when infoGroup is null.
                mViewPager.setCurrentItem(1);
            }
        }
    }
}
