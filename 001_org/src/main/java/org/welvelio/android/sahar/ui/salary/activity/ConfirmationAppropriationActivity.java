/*
 * Lists appropriation items fetched from the attendance API and opens a details screen for a
 * chosen row. The base list class drives loading through getListCall. This class supplies the
 * adapter, a vertical layout manager and the list spacing.
 */
package org.welvelio.android.sahar.ui.salary.activity;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cc.velledex.android.basicuse.activity.BaseListActivity;
import cc.velledex.android.basicuse.util.DensityUtils;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;
import cc.velledex.android.module.recyclerview.OffsetDecoration;
import cc.velledex.android.module.recyclerview.RefreshLayout;

import java.util.List;

import org.welvelio.android.sahar.bean.salary.AppropriationBean;
import org.welvelio.android.sahar.common.RoleChecker;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.ui.adapter.AppropriationAdapter;

import retrofit2.Call;

/**
 * 确认款项列表
 */
public class ConfirmationAppropriationActivity extends BaseListActivity<AppropriationBean> {
    public static void start(Context context) {
        // When RoleChecker.check returns true for the ConfirmTransfer key, the method returns
        // without starting the activity.
        if(RoleChecker.check("ConfirmTransfer")) return;
        context.startActivity(new Intent(context, ConfirmationAppropriationActivity.class));
    }

    @Override
    public LoadMoreAdapter<AppropriationBean> createAdapter(Context context, List<AppropriationBean> items) {
        return new AppropriationAdapter(context, items);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public void initRecyclerView(RefreshLayout refreshLayout, RecyclerView recyclerView, LoadMoreAdapter<AppropriationBean> adapter) {
        super.initRecyclerView(refreshLayout, recyclerView, adapter);
        // The list gets 16dp padding at the sides and 10dp at top and bottom, plus a 10dp offset
        // between rows.
        int spacing = DensityUtils.dp2px(10.0F);
        int sidePadding = DensityUtils.dp2px(16.0F);
        recyclerView.setPadding(sidePadding, spacing, sidePadding, spacing);
        recyclerView.addItemDecoration(new OffsetDecoration(spacing));
    }

    @Override
    public Call<AppListBean<AppropriationBean>> getListCall() {
        // A new Call is built each time this is invoked, which matters because a Retrofit Call can
        // be executed only once.
        return createApi(AttendanceApi.class).getAppropriationList();
    }

    @Override
    public void onItemClick(View view, int position, AppropriationBean data, int viewType) {
        super.onItemClick(view, position, data, viewType);
        // The tapped row's id selects which details screen opens.
        AppropriationDetailsActivity.start(getContext(),data.getId());
    }

    @Override
    public void onActionClick() {
        super.onActionClick();
        AppropriationDetailsActivity.start(getContext(),1L);
    }
}
