/*
 * Loads one paged list of TouSuListBean items, filtered by a type code, and opens the detail
 * screen for a tapped item. newInstance stores the type code in the fragment arguments. initView
 * reads it back, and createCall sends it with every page request. BaseListFragment drives refresh,
 * paging and click dispatch, and this class supplies its layout manager, adapter and request.
 */
package org.welvelio.android.sahar.ui.contract;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cc.velledex.android.basicuse.fargment.BaseListFragment;
import cc.velledex.android.basicuse.network.bean.BaseListBean;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;
import cc.velledex.android.module.recyclerview.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.bean.contract.TouSuListBean;
import org.welvelio.android.sahar.network.api.CollectService;
import org.welvelio.android.sahar.ui.contract.adapter.TouSuListAdapter;
import org.welvelio.android.sahar.view.IosAlertDialog;

import retrofit2.Call;

public class TouSuListFragment extends BaseListFragment<TouSuListBean> {

    private IosAlertDialog dialog;
    private int type;
    protected boolean loaded = false;
    private List<TouSuListBean> items = new ArrayList<>();

    /**
     * The type code is kept in the arguments Bundle, so it is still there after the system
     * recreates the fragment.
     */
    public static TouSuListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        TouSuListFragment orderFragment = new TouSuListFragment();
        orderFragment.setArguments(args);
        return orderFragment;
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        // Without a "type" argument the code is -1, and canLoadData then refuses to load.
        this.type = getIntArgument("type", -1);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        // Builds the manager with getHostContext() rather than the context passed in.
        return new LinearLayoutManager(getHostContext());
    }

    @Override
    public void initRecyclerView(RefreshLayout hostView, final RecyclerView contentView, LoadMoreAdapter<TouSuListBean> adapter) {
        super.initRecyclerView(hostView, contentView, adapter);
    }

    @Override
    public LoadMoreAdapter<TouSuListBean> createAdapter(Context context, List<TouSuListBean> items) {
        return new TouSuListAdapter(context, items);
    }

    @Override
    public boolean canLoadData() {
        // A missing type code blocks loading entirely. Otherwise the base class makes the
        // decision.
        if (type == -1) {
            return false;
        }
        return super.canLoadData();
    }

    @Override
    public Call<? extends BaseListBean<TouSuListBean>> createCall() {
        // The page sent is the pager index plus one, so pager index 0 requests page 1. It is sent
        // together with the type code and getPagerNumber().
        return getService(CollectService.class).getTouSuList(type, refreshLayout.getPagerIndex() + 1, refreshLayout.getPagerNumber());
    }

    @Override
    public void onItemClick(View view, int position, TouSuListBean data, int flag) {
        super.onItemClick(view, position, data, flag);
        // After the base class handles the click, this opens the detail screen for the tapped
        // item's id.
        TouSuDetailActivity.start(getContext(), data.getId());
    }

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
