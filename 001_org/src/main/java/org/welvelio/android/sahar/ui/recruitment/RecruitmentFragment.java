/*
 * Fragment that builds one child list tab for each recruitment category fetched from the server.
 * newInstance stores the tab type in the arguments, and readArguments restores it. initViews
 * requests the "recruit" category list; on success, each category becomes a tab title plus a
 * RecruitmentListFragment2 made from the tab type and the category's number, and the pager and
 * sliding tab layout are set up from them. The pager shows nothing until that request succeeds.
 */
package org.welvelio.android.sahar.ui.recruitment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.BindView;

import cc.velledex.android.basicuse.fargment.FragmentAdapter;
import cc.velledex.android.basicuse.fargment.LazyLoadFragment;
import cc.velledex.android.basicuse.network.MsgCallback;

import com.flyco.tablayout.SlidingScaleTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.recruitment.RecruitmentSelectListBean;
import org.welvelio.android.sahar.network.api.PlayRecordApi;
import org.welvelio.android.sahar.network.bean.AppListBean;

@SuppressLint("NonConstantResourceId")
public class RecruitmentFragment extends LazyLoadFragment {

    /**
     * The tab type goes in the arguments bundle under "tab_type", so it survives when the fragment
     * is recreated.
     */
    public static RecruitmentFragment newInstance(int type) {

        Bundle args = new Bundle();
        args.putInt("tab_type", type);

        RecruitmentFragment fragment = new RecruitmentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.tabLayout)
    SlidingScaleTabLayout mTabLayout;
    @BindView(R.id.ViewPagerChild)
    ViewPager mViewPager;

    private FragmentAdapter pagerAdapter;
    private int tabType;

    private final List<Fragment> tabFragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recruitment;
    }

    @Override
    protected void readArguments(View parent) {
        super.readArguments(parent);

        // Relies on the arguments set by newInstance; getArguments() returns null if the fragment
        // was created another way.
        tabType = getArguments().getInt("tab_type");
    }

    @Override
    public void initViews(View parent, Bundle savedInstanceState) {
        createApi(PlayRecordApi.class).listByType("recruit").enqueue(new MsgCallback<AppListBean<RecruitmentSelectListBean>>(getContext()) {
            @Override
            public void onSuccess(AppListBean<RecruitmentSelectListBean> response) {

                // Clearing first keeps the titles and fragments aligned at each index i if the
                // callback runs again.
                tabFragments.clear();

                List<RecruitmentSelectListBean> beanList = response.getData();
                String[] tabTitles = new String[beanList.size()];

                for (int i = 0; i < beanList.size(); i++) {
                    RecruitmentSelectListBean bean = beanList.get(i);
                    tabTitles[i] = bean.getName();
                    tabFragments.add(RecruitmentListFragment2.newInstance(tabType, bean.getNo()));
                }

                // Uses the child fragment manager because the pages are nested inside this
                // fragment.
                pagerAdapter = new FragmentAdapter(getChildFragmentManager(), tabFragments);

                mViewPager.setAdapter(pagerAdapter);
                // The titles array is passed in the same order as tabFragments, so title i labels
                // page i.
                mTabLayout.setViewPager(mViewPager, tabTitles);
            }
        });

    }
}
