/*
 * Shows a paged list of warning records. createRequest builds the request for one page,
 * createAdapter supplies the row adapter, and canLoadMore decides whether another page may be
 * fetched; the base list fragment drives these. Most of the other overrides only pass through to
 * the base class.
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

import org.welvelio.android.sahar.bean.contract.XinChouGuanLiBean;
import org.welvelio.android.sahar.bean.contract.XinChouYuJingBean;
import org.welvelio.android.sahar.network.api.CollectService;
import org.welvelio.android.sahar.ui.contract.adapter.WagesXinChouWarningListAdapter;

import retrofit2.Call;

public class WagesXinChouWarningFragment extends BaseListFragment<XinChouYuJingBean> {
    private List<XinChouGuanLiBean> managers = new ArrayList<>();
    private int mode;

    protected boolean loaded = false;


    /**
     * Attaches an empty argument bundle; nothing in this class reads arguments.
     */
    public static WagesXinChouWarningFragment newInstance() {
        Bundle args = new Bundle();
        WagesXinChouWarningFragment fragment = new WagesXinChouWarningFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInitView(View contentView) {
        super.onInitView(contentView);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        // Uses the host context from the base class instead of the context parameter;
        // LinearLayoutManager gives a vertical list by default.
        return new LinearLayoutManager(getHostContext());
    }

    @Override
    public void setupRefresh(RefreshLayout refreshLayout, RecyclerView recyclerView, LoadMoreAdapter<XinChouYuJingBean> adapter) {
        super.setupRefresh(refreshLayout, recyclerView, adapter);
    }

    @Override
    public LoadMoreAdapter<XinChouYuJingBean> createAdapter(Context context, List<XinChouYuJingBean> list) {
        return new WagesXinChouWarningListAdapter(context, list);
    }

    @Override
    public boolean canLoadMore() {
        // 无需请求
        if (mode == -1) {
            return false;
        }
        return super.canLoadMore();
    }

    @Override
    public Call<? extends BaseListBean<XinChouYuJingBean>> createRequest() {
        // The refresh layout's page index is shifted by one for the API, so index 0 requests page
        // 1 and index 1 requests page 2; each request asks for 20 rows.
        return getService(CollectService.class).getWarningList(refreshLayout.getPagerIndex() + 1, 20);
    }

    @Override
    public void onItemClick(View v, int position, XinChouYuJingBean data, int viewType) {
        super.onItemClick(v, position, data, viewType);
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
