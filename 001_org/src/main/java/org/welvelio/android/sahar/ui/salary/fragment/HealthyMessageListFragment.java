/*
 * Lists health entries fetched in a single request from AttendanceApi.getHealthyList, with no
 * paging. The list reloads when setUserVisibleHint reports the fragment visible once its view
 * exists, and on every resume after the first. Row clicks go through the fast-click check and then
 * trigger nothing.
 */
package org.welvelio.android.sahar.ui.salary.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cc.velledex.android.basicuse.util.DensityUtil;
import cc.velledex.android.basicuse.fargment.BaseListFragment;
import cc.velledex.android.basicuse.network.bean.BaseListBean;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;
import cc.velledex.android.module.recyclerview.OffsetDecoration;
import cc.velledex.android.module.recyclerview.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.HealthyBean;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.ui.salary.adapter.HealthyMessageListAdapter;
import org.welvelio.android.sahar.util.AppHelper;

import retrofit2.Call;

public class HealthyMessageListFragment extends BaseListFragment<HealthyBean> {

    /**
     * Bundle key shared by newInstance and initView for the status argument.
     */
    protected static final String statusKey = "status";
    protected boolean resumed = false;
    private AppHelper clickGuard;
    private List<HealthyBean> items = new ArrayList<>();
    /**
     * Bundle.getInt returns 0 when the key is missing, so status is 0 without an argument. It is
     * not sent with the list request.
     */
    private int status;

    public static HealthyMessageListFragment newInstance(int status) {
        HealthyMessageListFragment fragment = new HealthyMessageListFragment();
        Bundle args = new Bundle();
        args.putInt(statusKey, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View rootView) {
        if (getArguments() != null) {
            status = getArguments().getInt(statusKey);
        }

        clickGuard = AppHelper.getInstance();
        // Arguments and the click guard are set before super.initView, so they are ready when the
        // base class builds the list.
        super.initView(rootView);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public LoadMoreAdapter<HealthyBean> createAdapter(Context context, List<HealthyBean> items) {
        return new HealthyMessageListAdapter(context, items) {
            @Override
            public boolean isLoadMoreEnabled() {
                // Load-more is disabled because createListCall sends no page number.
                return false;
            }
        };
    }

    @Override
    public void initRecyclerView(RefreshLayout refreshLayout, RecyclerView recyclerView, LoadMoreAdapter<HealthyBean> adapter) {
        super.initRecyclerView(refreshLayout, recyclerView, adapter);
        int space = DensityUtil.dp2px(10.0F);
        int spaceH = DensityUtil.dp2px(12.0F);
        // Sets 12dp side and 10dp bottom padding, plus a 10dp OffsetDecoration between items.
        recyclerView.setPadding(spaceH, 0, spaceH, space);
        recyclerView.addItemDecoration(new OffsetDecoration(space));
    }


    @Override
    public Call<? extends BaseListBean<HealthyBean>> createListCall() {
        // The same full list is fetched on every refresh.
        return getService(AttendanceApi.class)
                .getHealthyList();
    }

    @Override
    public void onItemClick(View parent, int position, final HealthyBean item, int type, View target, long data) {
        super.onItemClick(parent, position, item, type, target, data);
        // Beyond the base handling and this check, a click has no action.
        if (clickGuard.isFastClick()) {
            return;
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_pay__project_list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the first resume; later resumes reload the whole list.
        if (this.refreshLayout != null && this.resumed) {
            this.refreshLayout.onRefresh();
        }

        this.resumed = true;
    }


    /**
     * 判断当前fragment 是 显示或隐藏  处理 逻辑
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The framework can call this before the view exists, when refreshLayout is still null;
        // the null check skips the refresh then.
        super.setUserVisibleHint(isVisibleToUser);
        // 已经完成初始化了 和 可见了-才刷新
        if (isVisibleToUser && this.refreshLayout != null) {
            this.refreshLayout.onRefresh();
        }
    }
}
