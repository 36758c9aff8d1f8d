/*
 * Shows the warning message list in one unpaged request: createCall asks AttendanceApi for the
 * whole list and the adapter turns load-more off. initView reads an optional status argument
 * before the base setup runs. initRecyclerView adds padding and an item offset once the base has
 * configured the list. The list reloads on every resume after the first and whenever the fragment
 * becomes visible.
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
import org.welvelio.android.sahar.ui.salary.adapter.WarningMessageListAdapter;
import org.welvelio.android.sahar.util.AppHelper;

import retrofit2.Call;

public class WarningMessageListFragment extends BaseListFragment<WarningBean>
{

    private List<WarningBean> items = new ArrayList<>();

    private AppHelper clickFilter;

    /**
     * Packs status under STATUS_KEY, the key initView reads back.
     */
    public static WarningMessageListFragment newInstance(int status)
    {
        WarningMessageListFragment fragment = new WarningMessageListFragment();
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
        // Without arguments, for example when created without newInstance, status stays 0. getInt
        // also gives 0 when the key is missing.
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
        return new WarningMessageListAdapter(context, items)
        {
            @Override
            public boolean isLoadMoreEnabled()
            {
                // Load more is off because the request carries no paging, so a single response
                // fills the list.
                return false;
            }
        };
    }

    @Override
    public void initRecyclerView(RefreshLayout rl, RecyclerView rlv, LoadMoreAdapter<WarningBean> adapter)
    {
        super.initRecyclerView(rl, rlv, adapter);

        // Both values go through dp2px for the device density. The list gets 12dp padding on each
        // side, 10dp at the bottom and none on top, and OffsetDecoration receives the same 10dp
        // value.
        int side       = DensityUtils.dp2px(10.0F);
        int horizontal = DensityUtils.dp2px(12.0F);
        rlv.setPadding(horizontal, 0, horizontal, side);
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
        // The first resume only sets hasResumed; each later resume, once the refresh layout
        // exists, reloads the list.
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
        // This callback may run before the view exists, so the refresh waits for refreshLayout;
        // after that, each switch to visible reloads the list.
        if (isVisibleToUser && refreshLayout != null)
        {
            refreshLayout.onRefresh();
        }
    }
}
