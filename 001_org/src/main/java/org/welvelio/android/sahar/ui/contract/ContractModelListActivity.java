/*
 * Lists contract templates for the company id passed in as "cid" using the base class's paged
 * loading, and lets the user pick one. The caller starts it with a position value. A tap returns
 * the chosen template's name, id, company area and city and project address, together with that
 * unchanged position, through setResult, and then closes the screen. A long press only previews
 * the template in ContractDetailsActivity and leaves the selection open.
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
import cc.velledex.android.basicuse.network.bean.BaseListBean;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;
import cc.velledex.android.module.recyclerview.OffsetDecoration;
import cc.velledex.android.module.recyclerview.RefreshLayout;

import java.util.List;

import org.welvelio.android.sahar.bean.contract.ContractBean;
import org.welvelio.android.sahar.network.api.CollectService;
import org.welvelio.android.sahar.ui.contract.adapter.ContractModelListAdapter;

import retrofit2.Call;

public class ContractModelListActivity extends BaseListActivity<ContractBean> {

    /**
     * The result comes back under request code 114*100, which is 11400. The position may be null
     * and is passed back as it was given.
     */
    public static void launch(Activity activity, String cid, Integer position) {
        Intent intent = new Intent(activity, ContractModelListActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, 114*100);
    }
    private String cid;
    private Integer position;

    @Override
    protected void initData() {
        setListStyle(0);
        // cid and position are read before super.initData(), so they are already set if that call
        // starts the first page request through createListCall.
        cid = getIntentString("cid");
        position = getIntentInteger("position", null);
        super.initData();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void initRecyclerView(RefreshLayout refreshLayout, RecyclerView recyclerView, LoadMoreAdapter<ContractBean> adapter) {
        super.initRecyclerView(refreshLayout, recyclerView, adapter);
        // The RecyclerView gets 16 dp of horizontal padding and 10 dp of vertical padding, plus a
        // 10 dp offset between items.
        int off = DensityUtils.dpToPx(10);
        int offLeft = DensityUtils.dpToPx(16);
        recyclerView.setPadding(offLeft, off, offLeft, off);
        recyclerView.addItemDecoration(new OffsetDecoration(off));
    }

    @Override
    public LoadMoreAdapter<ContractBean> createAdapter(Context context, List<ContractBean> newList) {
        return new ContractModelListAdapter(context, newList);
    }

    @Override
    public Call<? extends BaseListBean<ContractBean>> createListCall() {
        // The page sent is the pager index plus one, so index 0 requests page 1, with page size
        // taken from the pager. The second filter argument is always null.
        return getService(CollectService.class).getContractTemplates(cid, null, listLayout.getPagerIndex()+1, listLayout.getPagerNumber());
    }

    @Override
    public void onItemClick(View view, int type, ContractBean data, int position) {
        super.onItemClick(view, type, data, position);
        Intent intent = new Intent();
        intent.putExtra("name", data.getName());
        intent.putExtra("id", data.getId()+"");
        // this.position is the value the screen was launched with, not the tapped row's index,
        // which is shadowed by the parameter of the same name. The caller uses it to match the
        // result to its own request.
        intent.putExtra("position", this.position);
        intent.putExtra("companyArea", data.getCompany_area());
        intent.putExtra("companyCity", data.getCompany_city());
        intent.putExtra("projectAddress", data.getProject_address());
        setResult(RESULT_OK, intent);
        closeActivity();
    }

    @Override
    public boolean onItemLongClick(View view, int type, ContractBean data, int position) {
        // The preview passes cid as well as the template id, and returns true to consume the long
        // press so no selection result is set.
        ContractDetailsActivity.launch(getActivity(), data.getId()+"", cid);
        return true;
    }
}
