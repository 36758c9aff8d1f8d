/*
 * Shows the user's invitations as a paged list from AttendanceApi.getInvitationList. It sets only
 * the layout, padding and paging. Row clicks pass the fast-click check and then do nothing. Unlike
 * the other list fragments here, it adds no item decoration and does not refresh on resume or when
 * it becomes visible.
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
import cc.velledex.android.module.recyclerview.RefreshLayout;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.InvitationListBean;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.ui.salary.adapter.InvitationListAdapter;
import org.welvelio.android.sahar.util.AppHelper;

import retrofit2.Call;

/**
 * <p>Description: 邀请列表</p>
 *
 */
public class InvitationListFragment extends BaseListFragment<InvitationListBean> {

    /**
     * Set in initView; onItemClick uses it to drop clicks that isFastClick flags.
     */
    private AppHelper clickGuard;

    public static InvitationListFragment newInstance() {
        InvitationListFragment fragment = new InvitationListFragment();
        Bundle args = new Bundle();
        // The bundle is empty, but setting it keeps getArguments non-null.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View rootView) {
        clickGuard = AppHelper.getInstance();
        // The click guard is set before super.initView so it exists before any row can be clicked.
        super.initView(rootView);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public LoadMoreAdapter<InvitationListBean> createAdapter(Context context, List<InvitationListBean> items) {
        return new InvitationListAdapter(context, items) {
            @Override
            public boolean isLoadMoreEnabled() {
                // Enables load-more, which matches the paged request built in createListCall.
                return true;
            }
        };
    }

    @Override
    public void initRecyclerView(RefreshLayout refreshLayout, RecyclerView recyclerView, LoadMoreAdapter<InvitationListBean> adapter) {
        super.initRecyclerView(refreshLayout, recyclerView, adapter);
        int space = DensityUtil.dp2px(10.0F);
        int spaceH = DensityUtil.dp2px(12.0F);
        // Only padding is set: 12dp on each side and 10dp at the bottom. With no OffsetDecoration,
        // rows get no extra spacing between them.
        recyclerView.setPadding(spaceH, 0, spaceH, space);
    }

    @Override
    public Call<? extends BaseListBean<InvitationListBean>> createListCall() {
        // The pager index is sent plus one, so index 0 requests page 1, with getPagerNumber as the
        // second argument.
        return getService(AttendanceApi.class)
                .getInvitationList(
                        refreshLayout.getPagerIndex() + 1,
                        refreshLayout.getPagerNumber()
                );
    }

    @Override
    public void onItemClick(View parent, int position, final InvitationListBean item, int type, View target, long data) {
        super.onItemClick(parent, position,item, type, target, data);
        // With no branch after this check, accepted clicks do nothing beyond the base handling.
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
        // No result code other than RESULT_OK gets any handling.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
    }
}
