/*
 * Shows a paged list of recruitment posts filtered by a tab type and a "no" string, both read from
 * the fragment arguments. The base list fragment uses the layout manager, adapter and call built
 * here to show and load the rows. Tapping a row opens the detail screen for that post's id.
 */
package org.welvelio.android.sahar.ui.recruitment;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cc.velledex.android.basicuse.fargment.BaseListFragment;
import cc.velledex.android.basicuse.network.bean.BaseListBean;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import java.util.List;

import org.welvelio.android.sahar.bean.recruitment.RecruitmentListBean2;
import org.welvelio.android.sahar.network.api.PlayRecordApi;
import org.welvelio.android.sahar.ui.recruitment.adapter.RecruitmentListAdapter2;

import retrofit2.Call;

public class RecruitmentListFragment2 extends BaseListFragment<RecruitmentListBean2> {

    /**
     * The arguments are kept in a Bundle, so createCall can read them back later; a fragment made
     * without this factory has neither argument.
     */
    public static RecruitmentListFragment2 newInstance(int type, String no) {
        Bundle args = new Bundle();
        args.putInt("tab_type", type);
        args.putString("no", no);
        RecruitmentListFragment2 fragment = new RecruitmentListFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return super.getLayoutId();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public LoadMoreAdapter<RecruitmentListBean2> createAdapter(Context context, List<RecruitmentListBean2> list) {
        return new RecruitmentListAdapter2(context, list, true) {
        };
    }

    @Override
    public void onItemClick(View view, int i, RecruitmentListBean2 recruitmentListBean, int holderType) {
        super.onItemClick(view, i, recruitmentListBean, holderType);
        // Only the post id is passed on; the detail screen gets nothing else from the row.
        RecruitmentDetailActivity.start(getActivity(), recruitmentListBean.getPost_id());
    }

    @Override
    protected boolean isAutoLoad() {
        return true;
    }

    /**
     * A new request is built for each load; for example, pager index 0 requests page 1 and index 2
     * requests page 3, each with the page size from getPagerNumber.
     */
    @Override
    public Call<? extends BaseListBean<RecruitmentListBean2>> createCall() {
        // These keys must match the ones written in newInstance.
        int type = getIntArgument("tab_type");
        String no = getStringArgument("no");
       // The request page is the pager index plus one, so load-more asks for the next page.
       return createApi(PlayRecordApi.class).getRecruitmentList(type, no, refreshLayout.getPagerIndex() + 1, refreshLayout.getPagerNumber());
    }
}
