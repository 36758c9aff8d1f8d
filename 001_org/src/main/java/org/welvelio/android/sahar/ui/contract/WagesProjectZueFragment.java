package org.welvelio.android.sahar.ui.contract;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cc.velledex.android.basicuse.fargment.BaseListFragment;
import cc.velledex.android.basicuse.network.bean.BaseListBean;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import org.welvelio.android.sahar.bean.contract.XinChouShenHeBean;
import org.welvelio.android.sahar.network.api.BindPhoneApi;
import org.welvelio.android.sahar.ui.contract.adapter.WagesXinChouShenHeListAdapter;

import retrofit2.Call;

/**
 * 足额支付：各批工资单的金额、人数和审核状态。
 */
public class WagesProjectZueFragment extends BaseListFragment<XinChouShenHeBean> {

    public static WagesProjectZueFragment newInstance(long pid, long cid) {
        Bundle bundle = new Bundle();
        bundle.putLong("pid", pid);
        bundle.putLong("cid", cid);
        WagesProjectZueFragment fragment = new WagesProjectZueFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public LoadMoreAdapter<XinChouShenHeBean> createAdapter(Context context, List<XinChouShenHeBean> list) {
        return new WagesXinChouShenHeListAdapter(context, list);
    }

    @Override
    public Call<? extends BaseListBean<XinChouShenHeBean>> createRequest() {
        return getService(BindPhoneApi.class).getPayBatchList(getLongArgument("pid", 0L), refreshLayout.getPagerIndex() + 1, refreshLayout.getPagerNumber());
    }
}
