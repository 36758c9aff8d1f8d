/*
 * Shows meetings as a paged list from AttendanceApi.getMeetingList. A click on a row's tv_item
 * opens MeetingDetailtActivity with that meeting's id. The list reloads when setUserVisibleHint
 * reports the fragment visible once refreshLayout exists, and on every resume after the first, so
 * a change made on the detail screen appears on return.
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
import org.welvelio.android.sahar.bean.salary.NewMeetingListBean;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.ui.salary.activity.MeetingDetailtActivity;
import org.welvelio.android.sahar.ui.salary.adapter.MeetingListAdapter;
import org.welvelio.android.sahar.util.AppHelper;

import retrofit2.Call;

/**
 * <p>Description: 会议列表</p>
 *
 */
public class MeetingListFragment extends BaseListFragment<NewMeetingListBean> {

    /**
     * False until the first onResume completes, so the first resume does not trigger a refresh.
     */
    protected boolean resumed = false;
    /**
     * Set in initView and checked first in onItemClick to drop clicks that isFastClick flags.
     */
    private AppHelper clickGuard;
    private List<NewMeetingListBean> items = new ArrayList<>();

    public static MeetingListFragment newInstance() {
        MeetingListFragment fragment = new MeetingListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View rootView) {
        clickGuard = AppHelper.getInstance();
        super.initView(rootView);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public LoadMoreAdapter<NewMeetingListBean> createAdapter(Context context, List<NewMeetingListBean> items) {
        return new MeetingListAdapter(context, items) {
            @Override
            public boolean isLoadMoreEnabled() {
                // Enables load-more, paired with the page index and pager number sent in
                // createListCall.
                return true;
            }
        };
    }

    @Override
    public void initRecyclerView(RefreshLayout refreshLayout, RecyclerView recyclerView, LoadMoreAdapter<NewMeetingListBean> adapter) {
        super.initRecyclerView(refreshLayout, recyclerView, adapter);
        int space = DensityUtil.dp2px(10.0F);
        int spaceH = DensityUtil.dp2px(12.0F);
        recyclerView.setPadding(spaceH, 0, spaceH, space);
        // Sets 12dp side and 10dp bottom padding, plus a 10dp OffsetDecoration between items.
        recyclerView.addItemDecoration(new OffsetDecoration(space));
    }

    @Override
    public Call<? extends BaseListBean<NewMeetingListBean>> createListCall() {
        // Pager index 0 becomes page 1 in the request; the pager number is sent unchanged.
        return getService(AttendanceApi.class)
                .getMeetingList(refreshLayout.getPagerIndex() + 1, refreshLayout.getPagerNumber());
    }

    @Override
    public void onItemClick(View parent, int position, final NewMeetingListBean item, int type, View target, long data) {
        // The base handling runs before the fast-click check, so it is never skipped.
        super.onItemClick(parent, position, item, type, target, data);
        if (clickGuard.isFastClick()) {
            return;
        }
        // data holds the id of the clicked child view; only tv_item leads anywhere.
        if (data == R.id.tv_item) {//列表
            MeetingDetailtActivity.start(getContext(), item.getId(), false);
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
        // Later resumes, such as returning from the detail screen, reload the list from page 1
        // through onRefresh.
        if (this.refreshLayout != null && this.resumed) {
            this.refreshLayout.onRefresh();
        }

        // Set after the check so that only resumes after the first one refresh.
        this.resumed = true;
    }


    /**
     * 判断当前fragment 是 显示或隐藏  处理 逻辑
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can arrive before the view is created, when refreshLayout is still null; the check
        // skips the refresh in that case.
        super.setUserVisibleHint(isVisibleToUser);
        // 已经完成初始化了 和 可见了-才刷新
        if (isVisibleToUser && this.refreshLayout != null) {
            this.refreshLayout.onRefresh();
        }
    }
}
