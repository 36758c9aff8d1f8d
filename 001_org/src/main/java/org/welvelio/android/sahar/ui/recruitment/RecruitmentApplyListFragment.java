/*
 * Lists applications for one recruitment, filtered by a single status, as a paged, lazily loaded
 * list. newInstance() packs the company id, recruitment id and status into arguments, and
 * initView() unpacks them before the base list setup runs. getListCall() builds each page request
 * from those values, and a tap on a row opens that application's detail screen. A successful 12600
 * result makes an initialized fragment reload its list.
 */
package org.welvelio.android.sahar.ui.recruitment;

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

import java.util.List;

import org.welvelio.android.sahar.bean.recruitment.RecruitmentApplyListBean;
import org.welvelio.android.sahar.network.api.PlayRecordApi;
import org.welvelio.android.sahar.ui.recruitment.adapter.RecruitmentApplyListAdapter;

import retrofit2.Call;

//---应聘列表
public class RecruitmentApplyListFragment extends BaseListFragment<RecruitmentApplyListBean> {

    /**
     * The argument keys must match the getArgumentString and getArgumentInt calls in initView().
     */
    public static RecruitmentApplyListFragment newInstance(String companyId, String recruitmentId, int status) {
        Bundle bundle = new Bundle();
        bundle.putString("cid", companyId);
        bundle.putString("recruitment_id", recruitmentId);
        bundle.putInt("status", status);
        RecruitmentApplyListFragment fragment = new RecruitmentApplyListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private String companyId;
    private String recruitmentId;
    private int status;

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected void initView(View rootView) {
        // Read before super.initView so that any list setup or request started by the base class
        // already sees the ids and the status.
        companyId = getArgumentString("cid");
        recruitmentId = getArgumentString("recruitment_id");
        status = getArgumentInt("status");
        super.initView(rootView);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public void initRecyclerView(RefreshLayout refresh, RecyclerView rv, LoadMoreAdapter<RecruitmentApplyListBean> la) {
        super.initRecyclerView(refresh, rv, la);
        // Converted from dp, so on a density of 2 the list gets 20 px padding at top and bottom,
        // 32 px at the sides, and 20 px offsets between items.
        final int surround = DensityUtils.dp2px(10);
        final int sides = DensityUtils.dp2px(16);
        rv.setPadding(sides, surround, sides, surround);
        rv.addItemDecoration(new OffsetDecoration(surround));
    }

    @Override
    public LoadMoreAdapter<RecruitmentApplyListBean> createAdapter(Context context, List<RecruitmentApplyListBean> datas) {
        return new RecruitmentApplyListAdapter(context, datas);
    }

    @Override
    public Call<? extends BaseListBean<RecruitmentApplyListBean>> getListCall() {
        // The refresh layout's page index is sent plus one, so index 0 is requested as page 1; the
        // page size comes from getPagerNumber().
        return createApi(PlayRecordApi.class).getApplyList(companyId, recruitmentId, status, refreshLayout.getPagerIndex() + 1, refreshLayout.getPagerNumber());
    }

    @Override
    public void onItemClick(View view, int position, RecruitmentApplyListBean data, int type) {
        super.onItemClick(view, position, data, type);
        // The numeric ids are turned into strings by concatenating them onto an empty string; the
        // constant 2 and the row's current status are passed through unchanged.
        RecruitmentApplyInfoActivity.start(getActivityContext(), "" + data.getId(),
                "" + data.getLid(),
                "" + data.getUid(),
                2, data.getStatus());
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case 12600:
                // A lazily loaded tab that has never been shown is not initialized and skips the
                // refresh, because its refresh layout may not be set up yet.
                if (initialized)
                    refreshLayout.onRefresh();
                break;
        }
    }
}
