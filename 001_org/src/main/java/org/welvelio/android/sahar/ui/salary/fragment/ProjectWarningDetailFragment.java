/*
 * Shows a paged list of warning entries for one project id, fetched from AttendanceApi's project
 * warning endpoint. newInstance stores the id under STATUS_KEY, initView reads it back into
 * statusId, and createCall sends it with the refresh layout's paging on each request. The adapter
 * keeps load-more on so that further pages can be requested. initRecyclerView adds padding and
 * item spacing after the base setup. The list reloads on each resume after the first and whenever
 * the fragment becomes visible.
 */
package org.welvelio.android.sahar.ui.salary.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cc.velledex.android.basicuse.utils.DensityUtils;
import cc.velledex.android.basicuse.fargment.BaseListFragment;
import cc.velledex.android.basicuse.network.bean.BaseListBean;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;
import cc.velledex.android.module.recyclerview.OffsetDecoration;
import cc.velledex.android.module.recyclerview.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.ProjectWarningListBean;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.ui.salary.adapter.ProjectWarningAdapter;
import org.welvelio.android.sahar.util.AppHelper;

import retrofit2.Call;

public class ProjectWarningDetailFragment extends BaseListFragment<ProjectWarningListBean>
{

    private List<ProjectWarningListBean> items = new ArrayList<>();

    private AppHelper clickFilter;

    public static ProjectWarningDetailFragment newInstance(long projectId)
    {
        ProjectWarningDetailFragment fragment = new ProjectWarningDetailFragment();
        Bundle                       args     = new Bundle();
        // The project id is stored under the key named STATUS_KEY, so statusId in initView holds
        // this project id rather than a status.
        args.putLong(STATUS_KEY, projectId);
        fragment.setArguments(args);
        return fragment;
    }

    protected static final String STATUS_KEY = "status";
    private                long  statusId;

    @Override
    protected void initView(View rootView)
    {
        // Without arguments statusId stays 0, and getLong returns 0 for a missing key; requests
        // then go out with id 0.
        if (getArguments() != null)
        {
            statusId = getArguments().getLong(STATUS_KEY);
        }
        clickFilter = AppHelper.getInstance();
        super.initView(rootView);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context)
    {
        return new LinearLayoutManager(context);
    }

    @Override
    public LoadMoreAdapter<ProjectWarningListBean> createAdapter(Context context,
                                                     List<ProjectWarningListBean> items)
    {
        return new ProjectWarningAdapter(context, items)
        {
            @Override
            public boolean isLoadMoreEnabled()
            {
                // Load more is on, matching the paged request in createCall.
                return true;
            }
        };
    }

    @Override
    public void initRecyclerView(RefreshLayout rl, RecyclerView rlv, LoadMoreAdapter<ProjectWarningListBean>
            adapter)
    {
        super.initRecyclerView(rl, rlv, adapter);

        // dp2px turns 10dp and 12dp into pixels. The list gets 12dp left and right padding, no top
        // padding and 10dp at the bottom, and OffsetDecoration receives the same 10dp value.
        int side       = DensityUtils.dp2px(10.0F);
        int horizontal = DensityUtils.dp2px(12.0F);
        rlv.setPadding(horizontal, 0, horizontal, side);
        OffsetDecoration offsetDecoration = new OffsetDecoration(side);
        rlv.addItemDecoration(offsetDecoration);
    }

    @Override
    public Call<? extends BaseListBean<ProjectWarningListBean>> createCall()
    {

        // The pager index plus one is sent as the page, so index 1 requests page 2. The project id
        // and the getPagerNumber value are passed unchanged.
        return getService(AttendanceApi.class).getProjectWarningList(statusId, refreshLayout.getPagerIndex() + 1, refreshLayout.getPagerNumber());
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_m_pay__project_list;
    }

    @Override
    public void onItemClick(View parent, int position, ProjectWarningListBean bean, int type, View child, long id)
    {
        super.onItemClick(parent, position, bean, type, child, id);
        if (clickFilter.isFastClick()) return;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The first resume only sets hasResumed; each later resume reloads the list when the
        // refresh layout exists.
        if (refreshLayout != null && hasResumed)
        {
            refreshLayout.onRefresh();
        }
        hasResumed = true;
    }

    //加载刷新
    protected boolean hasResumed = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // A reload runs on each switch to visible once refreshLayout exists. The null check covers
        // calls made before the view is built.
        if (isVisibleToUser && refreshLayout != null)
        {
            refreshLayout.onRefresh();
        }
    }
}
