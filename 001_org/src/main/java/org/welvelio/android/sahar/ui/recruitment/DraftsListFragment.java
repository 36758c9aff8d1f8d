/*
 * Shows the current user's saved recruitment drafts as a paged list, fetched with the user's id
 * and the list helper's page position. Each row has an edit control and a delete control. Edit
 * hands the draft id back to the calling screen and closes the page. Delete asks the server to
 * remove the draft and, once that succeeds, drops the row from the shown list.
 */
package org.welvelio.android.sahar.ui.recruitment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cc.velledex.android.basicuse.activity.UIActivity;
import cc.velledex.android.basicuse.utils.DensityUtils;
import cc.velledex.android.basicuse.fargment.BaseListFragment;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.network.bean.BaseListBean;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;
import cc.velledex.android.module.recyclerview.OffsetDecoration;
import cc.velledex.android.module.recyclerview.RefreshLayout;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.recruitment.RecruitmentListBean;
import org.welvelio.android.sahar.common.session.UserSession;
import org.welvelio.android.sahar.network.api.PlayRecordApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.ui.recruitment.adapter.RecruitmentListAdapter;

import retrofit2.Call;

public class DraftsListFragment extends BaseListFragment<RecruitmentListBean> {

    public static DraftsListFragment newInstance() {
        Bundle args = new Bundle();
        DraftsListFragment fragment = new DraftsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Filled in initView from the session, then read by getListCall for every page request.
     */
    private String userId;

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    protected void initView(View view) {
        // Assigned before super.initView, so the id is already set if that setup starts a list
        // request.
        userId = "" + UserSession.getUserId();
        super.initView(view);
    }

    @Override
    public void initList(RefreshLayout refreshLayout, RecyclerView recyclerView, LoadMoreAdapter<RecruitmentListBean> adapter) {
        super.initList(refreshLayout, recyclerView, adapter);

        int vertical = DensityUtils.dp2px(10.0F);
        int horizontal = DensityUtils.dp2px(16.0F);
        // The list gets 16dp left and right and 10dp top and bottom, plus a 10dp offset decoration
        // between rows. All sizes are converted from dp for the screen's density.
        recyclerView.setPadding(horizontal, vertical, horizontal, vertical);
        recyclerView.addItemDecoration(new OffsetDecoration(vertical));
    }

    @Override
    public LoadMoreAdapter<RecruitmentListBean> createAdapter(Context context, List<RecruitmentListBean> data) {
        return new RecruitmentListAdapter(context, data, true);
    }

    @Override
    public Call<? extends BaseListBean<RecruitmentListBean>> getListCall() {
        // The pager index is sent plus one, so index 0 requests page 1.
        return getService(PlayRecordApi.class).getDraftList(userId, listHelper.getPagerIndex() + 1, listHelper.getPagerNumber());
    }

    @Override
    public void onItemChildClick(View v, int adapterPosition, RecruitmentListBean data, final int position, View view, long id) {
        super.onItemChildClick(v, adapterPosition, data, position, view, id);

        if (id == R.id.Edit) {
            // The draft id is returned as a string under the "id" extra with RESULT_OK. The host
            // activity must be a UIActivity because of the cast on the next line.
            getHostActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("id", "" + data.getId()));
            ((UIActivity) getHostActivity()).finishPage();
        } else if (id == R.id.Delete) {
            // showLoading is paired with the hideLoading call in onSuccess below.
            showLoading();
            getService(PlayRecordApi.class).deleteRecruitment("" + data.getId()).enqueue(new MsgCallback<AppBean<Boolean>>(getHostActivity()) {
                @Override
                public void onSuccess(AppBean<Boolean> result) {
                    DraftsListFragment.this.hideLoading();
                    DraftsListFragment.this.showToast("删除成功");
                    // The clicked draft is removed from the list, then the list is told to
                    // redraw.
                    DraftsListFragment.this.listHelper.getListData().remove(data);
                    DraftsListFragment.this.listHelper.notifyListChanged();
                }
            });
        }
    }
}
