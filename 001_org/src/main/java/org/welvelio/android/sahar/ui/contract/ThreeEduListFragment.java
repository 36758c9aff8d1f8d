/*
 * Shows one category's items as a paged two-column staggered grid on top of BaseListFragment,
 * which supplies the pager and the list hooks overridden here. newInstance stores the two category
 * ids in the arguments, and initView reads them back into fields. createCall then uses both ids
 * plus the pager position to request each page from CollectService.getThreeEduList. A tap opens
 * one of two detail screens depending on the item's source type.
 */
package org.welvelio.android.sahar.ui.contract;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.View;

import cc.velledex.android.basicuse.util.DensityUtil;
import cc.velledex.android.basicuse.fargment.BaseListFragment;
import cc.velledex.android.basicuse.network.bean.BaseListBean;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;
import cc.velledex.android.module.recyclerview.RefreshLayout;

import java.util.List;

import org.welvelio.android.sahar.bean.contract.ThreeEduListBean;
import org.welvelio.android.sahar.network.api.CollectService;
import org.welvelio.android.sahar.ui.contract.adapter.ThreeEduListAdapter;
import org.welvelio.android.sahar.ui.home.fragment.SpacesItemDecoration;

import retrofit2.Call;

public class ThreeEduListFragment extends BaseListFragment<ThreeEduListBean>{


    protected boolean loaded = false;
    private long categoryId;
    private long firstCategoryId;



    /**
     * The first parameter is stored under "firstid" and the second under "id", so callers must
     * pass the parent id first; swapping them queries the wrong category without any error.
     */
    public static ThreeEduListFragment newInstance(long firstcategoryId, long categoryid) {
        Bundle args = new Bundle();
        args.putLong("id", categoryid);
        args.putLong("firstid", firstcategoryId);
        ThreeEduListFragment fragment = new ThreeEduListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        // A missing argument leaves -1 in either field; isLoadEnabled treats -1 in categoryId as
        // nothing to load.
        categoryId=getArgument("id",-1L);
        firstCategoryId=getArgument("firstid",-1L);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        // Two columns laid out vertically, so items of different heights stack into staggered
        // rows.
        final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(
                2, StaggeredGridLayoutManager.VERTICAL);
        return staggeredGridLayoutManager;
    }
    @Override
    public void initList(RefreshLayout refreshLayout, RecyclerView baseRecyclerView, LoadMoreAdapter<ThreeEduListBean> baseAdapter) {
        super.initList(refreshLayout, baseRecyclerView, baseAdapter);
        // Sizes are given in dp and converted to pixels, so spacing looks the same across screen
        // densities; the 10 dp item decoration adds gaps between cells on top of this padding.
        int padding = DensityUtil.dp2px(10.0F);
        int sidePadding = DensityUtil.dp2px(16.0F);
        baseRecyclerView.setPadding(sidePadding, padding, sidePadding, padding);
        baseRecyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtil.dp2px(10.0F)));
        // With no item animator, changed or inserted cells appear at once instead of animating.
        baseRecyclerView.setItemAnimator(null);

    }

    @Override
    public LoadMoreAdapter<ThreeEduListBean> createAdapter(Context context, List<ThreeEduListBean> list) {

        return new ThreeEduListAdapter(context,list);

    }


    @Override
    public boolean isLoadEnabled() {
        // Only a real categoryId lets the superclass decide; -1 switches loading off.
        if(categoryId==-1){
            return false;
        }
        else {
            return super.isLoadEnabled();
        }
    }

    @Override
    public Call<? extends BaseListBean<ThreeEduListBean>> createCall() {

        // The page number sent is the pager index plus one, so pager index 0 is sent as 1,
        // alongside getPagerNumber as the last argument.
        Call<? extends BaseListBean<ThreeEduListBean>> call = getService(CollectService.class).getThreeEduList(firstCategoryId,
                "",
                categoryId,
                pager.getPagerIndex() + 1,
                pager.getPagerNumber()
        );
        return call;
    }

    @Override
    public void onItemClick(View view, int type, ThreeEduListBean threeEduListBean, int position) {
        super.onItemClick(view, type, threeEduListBean, position);
        // Source type 1 opens ThreeEduDetailActivity by content id; every other value opens
        // WebPicActivity, which also receives the title.
        if (threeEduListBean.getSource_type() == 1) {
            ThreeEduDetailActivity.start(getHostContext(), threeEduListBean.getContent_id());
        } else {
            WebPicActivity.start(getHostContext(), threeEduListBean.getContent_id(), threeEduListBean.getTitle());
        }

    }

    /**
     * The lifecycle and visibility overrides from here on only forward to the superclass and add
     * no behavior.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);
    }

    @Override
    public void onStart() {

        super.onStart();
    }

    @Override
    public void onStop() {

        super.onStop();
    }
}
