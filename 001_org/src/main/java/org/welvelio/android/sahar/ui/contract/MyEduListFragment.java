/*
 * Lists the education items of one category as a two-column staggered grid with paging.
 * newInstance stores the category id in the arguments, and onInitView reads it back. Each time the
 * base list asks for a page, createRequest sends that id to the service together with the pager
 * position. Tapping an item opens one of two detail screens, depending on its source type.
 */
package org.welvelio.android.sahar.ui.contract;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.View;

import cc.velledex.android.basicuse.fargment.BaseListFragment;
import cc.velledex.android.basicuse.network.bean.BaseListBean;
import cc.velledex.android.basicuse.utils.DensityUtils;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;
import cc.velledex.android.module.recyclerview.RefreshLayout;

import java.util.List;

import org.welvelio.android.sahar.bean.contract.MyEduListBean;
import org.welvelio.android.sahar.network.api.CollectService;
import org.welvelio.android.sahar.ui.contract.adapter.MyEduListAdapter;
import org.welvelio.android.sahar.ui.home.fragment.SpacesItemDecoration;

import retrofit2.Call;

public class MyEduListFragment extends BaseListFragment<MyEduListBean> {
    /**
     * Stays -1 when the fragment was created without an id argument, which turns loading off.
     */
    private long categoryId;
    protected boolean isLoaded = false;
    public static MyEduListFragment newInstance(long id) {
        Bundle args = new Bundle();
        args.putLong("id", id);
        MyEduListFragment f = new MyEduListFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    protected void onInitView(View rootView) {
        super.onInitView(rootView);
        categoryId = getLongArgument("id", -1L);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        // Two columns of vertically stacked items whose heights may differ.
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    public void setupRecyclerView(RefreshLayout refreshLayout, RecyclerView recyclerView, LoadMoreAdapter<MyEduListBean> adapter) {
        super.setupRecyclerView(refreshLayout, recyclerView, adapter);
        // Padding on the list itself leaves 12dp at the sides and 10dp at the top and bottom of
        // the grid, and the item decoration is given 10dp. All three values are converted from dp
        // to pixels for the current screen.
        int vPadding = DensityUtils.dpToPx(10);
        int hPadding = DensityUtils.dpToPx(12);
        recyclerView.setPadding(hPadding, vPadding, hPadding, vPadding);
        recyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtils.dpToPx(10)));
        // With no item animator, items change without animation when the list updates.
        recyclerView.setItemAnimator(null);
    }

    @Override
    public LoadMoreAdapter<MyEduListBean> createAdapter(Context context, List<MyEduListBean> data) {
        return new MyEduListAdapter(context, data);
    }

    @Override
    public boolean isLoadEnabled() {
        if (categoryId == -1) {
            return false;
        }
        return super.isLoadEnabled();
    }

    @Override
    public Call<? extends BaseListBean<MyEduListBean>> createRequest() {

        // The pager's index is sent plus one, so an index of 0 requests page 1; the last value
        // comes from getPagerNumber.
        return createService(CollectService.class).getEduList(categoryId, pager.getPagerIndex() + 1, pager.getPagerNumber());
    }

    @Override
    public void onItemClick(View parent, int position, MyEduListBean item, int type) {
        super.onItemClick(parent, position, item, type);
        // Source type 1 opens ThreeEduDetailActivity by content id; every other value opens
        // WebPicActivity with the id and the item's title.
        if (item.getSource_type() == 1) {
            ThreeEduDetailActivity.start(getActivityContext(), item.getContent_id());
        } else {
            WebPicActivity.start(getActivityContext(), item.getContent_id(), item.getTitle());
        }
    }


    // region 声明周期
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
    // endregion
}
