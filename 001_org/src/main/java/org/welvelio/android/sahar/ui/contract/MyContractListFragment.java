package org.welvelio.android.sahar.ui.contract;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import cc.velledex.android.basicuse.fargment.BaseListFragment;
import cc.velledex.android.basicuse.network.bean.BaseListBean;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import org.welvelio.android.sahar.bean.contract.ContractBean;
import org.welvelio.android.sahar.network.api.CollectService;
import org.welvelio.android.sahar.ui.contract.adapter.MyContractListAdapter;

import retrofit2.Call;

/**
 * 我的合同：全部(0)、待我签的(6)、已签好的(2)、已失效的(3)。点一份打开合同详情，待签的可以签署；
 * 收到"刷新"事件时重新加载。
 */
public class MyContractListFragment extends BaseListFragment<ContractBean> {

    public static MyContractListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        MyContractListFragment fragment = new MyContractListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onEvent(String event) {
        if ("刷新".equals(event) && refreshLayout != null) {
            refreshLayout.onRefresh();
        }
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public LoadMoreAdapter<ContractBean> createAdapter(Context context, List<ContractBean> data) {
        return new MyContractListAdapter(context, data);
    }

    @Override
    public Call<? extends BaseListBean<ContractBean>> createRequest() {
        return getService(CollectService.class).getMyContractList(getArguments().getInt("type"), refreshLayout.getPagerIndex() + 1, refreshLayout.getPagerNumber());
    }

    @Override
    public void onItemClick(View parent, int position, ContractBean item, int type) {
        super.onItemClick(parent, position, item, type);
        ContractDetailsActivity.start(getActivity(), item.getId(), 3, null, item.getState() != 0);
    }
}
