/*
 * Lists DaifaInfo records for one project and company by plugging into BaseListFragment.
 * createAdapter supplies WagesDaifaListAdapter, createLayoutManager a vertical
 * LinearLayoutManager, and createCall the BindPhoneApi.getDaifaList request built from pid and
 * cid. initView lets the base class set up first and then reads pid and cid from the arguments.
 * canLoadData adds one gate on top of the base rule.
 */
package org.welvelio.android.sahar.ui.contract;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.velledex.android.basicuse.fargment.BaseListFragment;
import cc.velledex.android.basicuse.network.bean.BaseListBean;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;
import cc.velledex.android.module.recyclerview.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.bean.contract.DaifaInfo;
import org.welvelio.android.sahar.ui.contract.adapter.WagesDaifaListAdapter;

import org.welvelio.android.sahar.network.api.BindPhoneApi;

import retrofit2.Call;

/**
 * 银行代发
 */
public class WagesProjectDaifaListFragment extends BaseListFragment<DaifaInfo> {


    public static WagesProjectDaifaListFragment newInstance(long pid, long cid){
        Bundle bundle = new Bundle();
        bundle.putLong("pid",pid);
        bundle.putLong("cid",cid);
        WagesProjectDaifaListFragment fragment = new WagesProjectDaifaListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Starts at 0; only the value -1 blocks loading in canLoadData.
     */
    protected int state;
    protected boolean loaded = false;
    protected long pid;//项目id
    protected long cid;//企业id
    private List<DaifaInfo> daifaList = new ArrayList<>();


    @Override
    public void initView(View view) {
        // super.initView runs first, so anything the base setup does happens before pid and cid
        // are read from the arguments.
        super.initView(view);
        if (getArguments() != null) {
            pid = getLongArgument("pid", 0L);
            cid = getLongArgument("cid", 0L);
        }
    }

    @Override
    public boolean canLoadData() {
        // A state of -1 vetoes loading outright; any other value leaves the decision to
        // BaseListFragment.
        if (state == -1) {
            return false;
        } else {
            return super.canLoadData();
        }
    }

    @Override
    public void onItemClick(View view, int position, DaifaInfo daifaInfo, int rid) {
        super.onItemClick(view, position, daifaInfo, rid);
    }

    @Override
    public LoadMoreAdapter<DaifaInfo> createAdapter(Context context, List<DaifaInfo> list) {
        return new WagesDaifaListAdapter(context, list);
    }

    @Override
    public Call<? extends BaseListBean<DaifaInfo>> createCall() {
        // The request is rebuilt on each call from the current pid and cid, so they must be set
        // before the list loads.
        return createApi(BindPhoneApi.class).getDaifaList(pid,cid);
    }

    @Override
    public void initListView(RefreshLayout refreshLayout, RecyclerView recyclerView, LoadMoreAdapter<DaifaInfo> adapter) {
        super.initListView(refreshLayout, recyclerView, adapter);

    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        // The context parameter is not used; the manager is built on getHostContext() instead.
        return new LinearLayoutManager(getHostContext());
    }

    /**
     * The remaining overrides only forward to the superclass.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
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
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
