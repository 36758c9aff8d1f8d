/*
 * Shows the applicants for one recruitment as four tabs, one list fragment per application status.
 * start() puts the company and recruitment ids into the intent, and initView() reads them back,
 * builds the four fragments and their adapter, and pairs the titles with them. initData() then
 * attaches that adapter to the pager and links the tab strip, so it depends on initView() having
 * run first. A successful result with request code 12600 is passed on to every fragment so each
 * can reload its own list.
 */
package org.welvelio.android.sahar.ui.recruitment;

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

//---招聘应聘列表
public class RecruitmentApplyListActivity extends TitleActivity {

    /**
     * Status codes passed to each fragment as its filter. The tabs do not follow numeric order:
     * apply (0), eliminate (4), interview (2), employ (3). STATUS_PENDING is not given a tab here.
     */
    public static final int STATUS_APPLY = 0;//应征
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_INTERVIEW = 2;//面试
    public static final int STATUS_EMPLOY = 3;//录用
    public static final int STATUS_ELIMINATE = 4;//淘汰

    @BindView(R.id.TabLayout)
    TabLayout mTabLayout;

    @BindView(R.id.ViewPager)
    ScrollableViewPager mViewPager;
    FragmentAdapter pagerAdapter;
    List<Fragment> fragments = new ArrayList<>();

    /**
     * The keys "cid" and "recruitment_id" must match the ones initView() reads with
     * getIntentString.
     */
    public static void start(Context context, String compangId, String recruitmentId) {
        Intent intent = new Intent(context, RecruitmentApplyListActivity.class);
        intent.putExtra("cid", compangId);
        intent.putExtra("recruitment_id", recruitmentId);
        context.startActivity(intent);
    }

    private String companyId;
    private String recruitmentId;

    @Override
    protected void initView() {
        setTitleElevation(0);
        companyId = getIntentString("cid");
        recruitmentId = getIntentString("recruitment_id");
        // Titles line up by index with the fragments added below, so both lists must be reordered
        // together.
        String[] titles = {"应征", "淘汰", "面试", "录用"};
        // Emptied first so that running initView() again does not append a second set of four
        // fragments.
        fragments.clear();
        fragments.add(RecruitmentApplyListFragment.newInstance(companyId, recruitmentId, STATUS_APPLY));
        fragments.add(RecruitmentApplyListFragment.newInstance(companyId, recruitmentId, STATUS_ELIMINATE));
        fragments.add(RecruitmentApplyListFragment.newInstance(companyId, recruitmentId, STATUS_INTERVIEW));
        fragments.add(RecruitmentApplyListFragment.newInstance(companyId, recruitmentId, STATUS_EMPLOY));
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        pagerAdapter.setTitles(titles);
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
    protected void initData() {
        // The adapter exists only after initView(); without it there is nothing to attach, and the
        // tab strip stays unlinked.
        if (pagerAdapter != null) {
            mViewPager.setAdapter(pagerAdapter);
            mTabLayout.setupWithViewPager(mViewPager);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_common__tab;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped before any fragment sees them.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            // The activity cannot tell which tab's data changed, so it forwards the result to all
            // four fragments, and each one decides whether it can refresh.
            case 12600:
                for (int i = 0; i < fragments.size(); i++) {
                    fragments.get(i).onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }
}
