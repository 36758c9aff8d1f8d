/*
 * Shows a paged, pull-to-refresh list of contract records in a vertical list. The base list
 * activity drives the flow. It calls createLayoutManager, createAdapter and initList to build the
 * screen, then createCall for each page request. The returned ContractListBean items go to
 * ContractListAdapter for display.
 */
package org.welvelio.android.sahar.ui.contractOfManagement;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cc.velledex.android.basicuse.activity.BaseListActivity;
import cc.velledex.android.basicuse.utils.DisplayUtils;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;
import cc.velledex.android.module.recyclerview.OffsetDecoration;
import cc.velledex.android.module.recyclerview.RefreshLayout;

import java.util.List;

import org.welvelio.android.sahar.bean.conTractOfManagement.ContractListBean;
import org.welvelio.android.sahar.network.api.ContractApi;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.ui.contractOfManagement.adapter.ContractListAdapter;

import retrofit2.Call;

/**
* 合同管理
*/
public class ContractOfManagementActivity extends BaseListActivity<ContractListBean> {

    /**
     * Opens this screen with a bare Intent that carries no extras, so what the list shows comes
     * only from the API call.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context, ContractOfManagementActivity.class));
    }

    @Override
    protected void initView() {
        // The display mode is set before super.initView runs, so the base setup already sees it.
        setDisplayMode(0);
        super.initView();
    }


    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public LoadMoreAdapter<ContractListBean> createAdapter(Context context, List<ContractListBean> list) {
        return new ContractListAdapter(context, list);
    }

    @Override
    public Call<AppListBean<ContractListBean>> createCall() {
        // The requested page is the pager index plus one, so an index of 0 asks for page 1. The
        // pager.getPagerNumber() value is passed along unchanged.
        return getApi(ContractApi.class).getContractList(pager.getPagerIndex()+1,pager.getPagerNumber());
    }

    @Override
    public void initList(RefreshLayout refresh, RecyclerView recycle, LoadMoreAdapter<ContractListBean> adapter) {
        super.initList(refresh, recycle, adapter);
        // Ten dp is converted to pixels for the current screen density. That one value is used as
        // the list padding on all four sides and is also passed to OffsetDecoration.
        int offset = DisplayUtils.dp2px(10);
        recycle.setPadding(offset,offset,offset,offset);
        recycle.addItemDecoration(new OffsetDecoration(offset));
    }

    @Override
    public void onItemClick(View v, int position, ContractListBean item, int type) {
        super.onItemClick(v, position, item, type);

    }

}
