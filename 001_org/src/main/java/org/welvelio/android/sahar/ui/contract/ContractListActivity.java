/*
 * Shows every contract belonging to the recruitment id passed in as "rid" and opens the details
 * screen when a row is tapped or long-pressed. Paging, pull-to-refresh and auto-load are all
 * turned off, and no paged call is supplied. Instead the whole list comes from direct
 * getRecruitmentContracts requests, which replace the adapter data. The request is issued from
 * initData and again on every onResume, so the list is fetched fresh whenever the screen returns
 * to the foreground, for example after a details screen closes.
 */
package org.welvelio.android.sahar.ui.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cc.velledex.android.basicuse.activity.BaseListActivity;
import cc.velledex.android.basicuse.util.DensityUtils;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.network.bean.BaseListBean;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;
import cc.velledex.android.module.recyclerview.OffsetDecoration;
import cc.velledex.android.module.recyclerview.RefreshLayout;

import java.util.List;

import org.welvelio.android.sahar.bean.contract.ContractBean;
import org.welvelio.android.sahar.network.api.CollectService;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.ui.contract.adapter.ContractListAdapter;

import retrofit2.Call;

public class ContractListActivity extends BaseListActivity<ContractBean> {

    /**
     * The caller gets its result in onActivityResult under request code 123*100, which is 12300.
     */
    public static void launch(Activity activity, String rid) {
        Intent intent = new Intent(activity, ContractListActivity.class);
        intent.putExtra("rid", rid);
        activity.startActivityForResult(intent, 123*100);
    }
    private String rid;
    private Integer position;

    @Override
    protected void initData() {
        setListStyle(0);
        // rid has to be set before any request below is made, because both fetches pass it to the
        // service.
        rid = getIntentString("rid");
        super.initData();
        // the list is loaded in one request instead of paged loading
        showLoadingDialog();
        getService(CollectService.class).getRecruitmentContracts(rid).enqueue(new MsgCallback<AppBean<List<ContractBean>>>(getActivity()) {
            @Override
            public void onSuccess(AppBean<List<ContractBean>> bean) {
                dismissLoadingDialog();
                // On this first load the adapter is replaced only when the response holds at least
                // one contract, so an empty or null result leaves the existing data untouched.
                if (bean.getData()!=null && bean.getData().size()>0){
                    listAdapter.setData(bean.getData());
                    listAdapter.notifyDataChanged();
                }
            }
        });
    }

    @Override
    public boolean enableRefresh() {
        return false;
    }

    @Override
    public boolean enableLoadMore() {
        return false;
    }

    @Override
    public boolean enableAutoLoad() {
        return false;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void initRecyclerView(RefreshLayout refreshLayout, RecyclerView recyclerView, LoadMoreAdapter<ContractBean> adapter) {
        super.initRecyclerView(refreshLayout, recyclerView, adapter);
        // The RecyclerView gets 16 dp of horizontal padding and 10 dp of vertical padding,
        // converted to pixels, and each item is spaced by the same 10 dp offset.
        int off = DensityUtils.dpToPx(10);
        int offLeft = DensityUtils.dpToPx(16);
        recyclerView.setPadding(offLeft, off, offLeft, off);
        recyclerView.addItemDecoration(new OffsetDecoration(off));
    }

    @Override
    public LoadMoreAdapter<ContractBean> createAdapter(Context context, List<ContractBean> newList) {
        return new ContractListAdapter(context, newList);
    }

    @Override
    public Call<? extends BaseListBean<ContractBean>> createListCall() {
        return null;
    }

    @Override
    public void onItemClick(View view, int type, ContractBean data, int position) {
        super.onItemClick(view, type, data, position);
        // The numeric id is turned into a string by concatenation, so an id of 42 is passed as
        // "42".
        ContractDetailsActivity.launch(getActivity(), data.getId()+"");
    }

    @Override
    public boolean onItemLongClick(View view, int type, ContractBean data, int position) {
        ContractDetailsActivity.launch(getActivity(), data.getId()+"");
        // Returning true consumes the long press, so it opens the same details screen as a tap and
        // nothing further is triggered.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        showLoadingDialog();
        getService(CollectService.class).getRecruitmentContracts(rid).enqueue(new MsgCallback<AppBean<List<ContractBean>>>(getActivity()) {
            @Override
            public void onSuccess(AppBean<List<ContractBean>> bean) {
                dismissLoadingDialog();
                // Unlike the initData load, this replaces the adapter data with whatever comes
                // back without checking it first.
                listAdapter.setData(bean.getData());
                listAdapter.notifyDataChanged();
            }
        });
    }
}
