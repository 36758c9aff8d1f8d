/*
 * Shows the warning message list in one request with no paging: createCall asks AttendanceApi for
 * the whole list and the adapter has load-more switched off. initView reads an optional status
 * argument before the base list setup runs. initRecyclerView adds side and bottom padding and an
 * item offset after the base has configured the list. The list reloads on each resume after the
 * first and whenever the fragment becomes visible.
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
import org.welvelio.android.sahar.bean.salary.WarningBean;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.ui.salary.adapter.ProjectMessageListAdapter;
import org.welvelio.android.sahar.util.AppHelper;

import retrofit2.Call;

public class ProjectMessageListFragment extends BaseListFragment<WarningBean>
{

    private List<WarningBean> items = new ArrayList<>();

    private AppHelper clickFilter;

    /**
     * Stores status under STATUS_KEY, the same key initView reads back.
     */
    public static ProjectMessageListFragment newInstance(int status)
    {
        ProjectMessageListFragment fragment = new ProjectMessageListFragment();
        Bundle                     args     = new Bundle();
        args.putInt(STATUS_KEY, status);
        fragment.setArguments(args);
        return fragment;
    }

    protected static final String STATUS_KEY = "status";
    private                int    status;

    @Override
    protected void initView(View rootView)
    {
        // Arguments are null when the fragment was made without newInstance, and status then stays
        // 0. Bundle.getInt also returns 0 for a missing key.
        if (getArguments() != null)
        {
            status = getArguments().getInt(STATUS_KEY);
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
    public LoadMoreAdapter<WarningBean> createAdapter(Context context, List<WarningBean> items)
    {
        return new ProjectMessageListAdapter(context, items)
        {
            @Override
            public boolean isLoadMoreEnabled()
            {
                // Load more is off because createCall sends no page values, so the one response is
                // all that is shown.
                return false;
            }
        };
    }

    @Override
    public void initRecyclerView(RefreshLayout rl, RecyclerView rlv, LoadMoreAdapter<WarningBean> adapter)
    {
        super.initRecyclerView(rl, rlv, adapter);

        // Padding is applied after the base setup. With side at 10dp and horizontal at 12dp, the
        // list gets 12dp left and right, none on top and 10dp at the bottom. dp2px converts each
        // value to pixels for the device density.
        int side       = DensityUtils.dp2px(10.0F);
        int horizontal = DensityUtils.dp2px(12.0F);
        rlv.setPadding(horizontal, 0, horizontal, side);
        // OffsetDecoration receives the same 10dp pixel value used for the bottom padding.
        OffsetDecoration offsetDecoration = new OffsetDecoration(side);
        rlv.addItemDecoration(offsetDecoration);
    }

    @Override
    public Call<? extends BaseListBean<WarningBean>> createCall()
    {

        return getService(AttendanceApi.class).getWarningMessageList();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_m_pay__project_list;
    }

    @Override
    public void onItemClick(View parent, int position, WarningBean bean, int type, View child, long id)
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
        // The first resume only sets hasResumed; every later one reloads the list when the refresh
        // layout exists.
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
        // Each switch to visible reloads the list, but only once refreshLayout exists, since this
        // callback can come before the view is built.
        if (isVisibleToUser && refreshLayout != null)
        {
            refreshLayout.onRefresh();
        }
    }
}
