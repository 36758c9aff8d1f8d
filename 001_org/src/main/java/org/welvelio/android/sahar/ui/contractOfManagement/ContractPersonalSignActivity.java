/*
 * Shows a paged, pull-to-refresh list of personal contract records. It is built like the contract
 * list screen but has its own API call, adapter and layout. The base list activity calls the
 * create and init hooks here to build the list, then createCall for each page.
 * ContractLPersonalSignAdapter renders each ContractPersonalBean.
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

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.conTractOfManagement.ContractPersonalBean;
import org.welvelio.android.sahar.network.api.ContractApi;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.ui.contractOfManagement.adapter.ContractLPersonalSignAdapter;

import retrofit2.Call;

/**
* 合同管理
*/
public class ContractPersonalSignActivity extends BaseListActivity<ContractPersonalBean> {

    public static void start(Context context){
        context.startActivity(new Intent(context, ContractPersonalSignActivity.class));
    }

    @Override
    protected void initView() {
        // The mode is set before super.initView so the base setup reads it.
        setDisplayMode(0);
        super.initView();
    }


    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public LoadMoreAdapter<ContractPersonalBean> createAdapter(Context context, List<ContractPersonalBean> list) {
        return new ContractLPersonalSignAdapter(context, list);
    }

    @Override
    public Call<AppListBean<ContractPersonalBean>> createCall() {
        // Page requests use the pager index plus one, so index 2 requests page 3. The request also
        // passes pager.getPagerNumber().
        return getApi(ContractApi.class).getPersonalContractList(pager.getPagerIndex()+1,pager.getPagerNumber());
    }

    @Override
    public void initList(RefreshLayout refresh, RecyclerView recycle, LoadMoreAdapter<ContractPersonalBean> adapter) {
        super.initList(refresh, recycle, adapter);
        // The same pixel offset pads the list on every side and is passed to OffsetDecoration.
        int offset = DisplayUtils.dp2px(10);
        recycle.setPadding(offset,offset,offset,offset);
        recycle.addItemDecoration(new OffsetDecoration(offset));
    }

    @Override
    public void onItemClick(View v, int position, ContractPersonalBean item, int type) {
        // Adds nothing beyond the base class. Taps on a row's send button are handled inside the
        // adapter.
        super.onItemClick(v, position, item, type);
    }

    @Override
    protected int getLayoutId() {
        // Replaces the base screen layout with one specific to this personal list.
        return R.layout.activity_contract_of_management_peronal;
    }
}
