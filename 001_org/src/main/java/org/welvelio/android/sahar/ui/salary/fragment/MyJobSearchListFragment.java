/*
 * Shows a paged, vertical list of the user's job-search entries from
 * AttendanceApi.getMyJobSearchList, with BaseListFragment doing the loading and paging.
 * getListCall builds the request for the page the RecyclerLayout is on. The list reloads when the
 * fragment comes back into view: on each resume after the first, and on each visible hint while
 * the view exists. Tapping the top area of an entry opens its recruitment detail.
 */
package org.welvelio.android.sahar.ui.salary.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.MyJobSearchListBean;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.ui.recruitment.RecruitmentDetailActivity;
import org.welvelio.android.sahar.ui.salary.adapter.MyJobSearchListAdapter;
import org.welvelio.android.sahar.util.AppHelper;

import retrofit2.Call;

public class MyJobSearchListFragment extends BaseListFragment<MyJobSearchListBean> {

    private List<MyJobSearchListBean> jobs = new ArrayList<>();

    private AppHelper appHelper;
    /**
     * False until the first onResume finishes, so the first resume does not trigger a reload.
     */
    protected boolean resumed = false;


    /**
     * 实例化该界面
     */
    public static MyJobSearchListFragment newInstance() {
        MyJobSearchListFragment fragment = new MyJobSearchListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        // Assigned before super.initView so appHelper is already set when the base list setup
        // runs.
        appHelper = AppHelper.getInstance();
        super.initView(view);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public LoadMoreAdapter<MyJobSearchListBean> createAdapter(Context context, List<MyJobSearchListBean> list) {
        return new MyJobSearchListAdapter(context, list) {
            @Override
            public boolean canLoadMore() {
                // Forced to true for every page, whatever MyJobSearchListAdapter would report on
                // its own.
                return true;
            }
        };
    }

    @Override
    public void initRecyclerView(RefreshLayout refreshLayout, RecyclerView recyclerView, LoadMoreAdapter<MyJobSearchListBean> adapter) {
        super.initRecyclerView(refreshLayout, recyclerView, adapter);
    }

    @Override
    public Call<? extends BaseListBean<MyJobSearchListBean>> getListCall() {
        // The page index becomes a page number by adding 1, so index 0 requests page 1 and index 2
        // requests page 3; getPagerNumber() is passed unchanged as the second argument.
        return createApi(AttendanceApi.class)
                .getMyJobSearchList(mRecyclerLayout.getPagerIndex() + 1, mRecyclerLayout.getPagerNumber());
    }

    @Override
    public void onItemChildClick(View view, int position, MyJobSearchListBean item, int viewId, View childView, long subId) {
        // The base handling runs before the fast-click check, so it happens even for taps that are
        // then ignored.
        super.onItemChildClick(view, position, item, viewId, childView, subId);
        if (appHelper.isFastClick()) {
            return;
        }
        // subId, not viewId, is compared with R.id.top_wrapper; the post id is passed as a string
        // made by appending an empty string.
        if (subId == R.id.top_wrapper) {
            RecruitmentDetailActivity.start(getHostContext(), item.getPost_id() + "");
        }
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
        // The null check covers a resume before the view is bound; the first resume is skipped,
        // and each later one reloads the list.
        if (mRecyclerLayout != null && resumed) {
            mRecyclerLayout.onRefresh();
        }
        resumed = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads each time the page becomes visible, provided its RecyclerLayout already exists.
        if (isVisibleToUser) {
            if (mRecyclerLayout != null) {
                mRecyclerLayout.onRefresh();
            }
        }
    }
}
