package org.welvelio.android.sahar.ui.contract;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cc.velledex.android.basicuse.fargment.BaseListFragment;
import cc.velledex.android.basicuse.network.bean.BaseListBean;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import org.welvelio.android.sahar.bean.contract.XinChouGuanLiBean;
import org.welvelio.android.sahar.network.api.BindPhoneApi;
import org.welvelio.android.sahar.ui.contract.adapter.WagesXinChouListAdapter;

import retrofit2.Call;

/**
 * 分账管理：每月的考勤、发放和确认人数，发放金额。
 */
public class WagesProjectFenZhangFragment extends BaseListFragment<XinChouGuanLiBean> {

    public static WagesProjectFenZhangFragment newInstance(long pid, long cid) {
        Bundle bundle = new Bundle();
        bundle.putLong("pid", pid);
        bundle.putLong("cid", cid);
        WagesProjectFenZhangFragment fragment = new WagesProjectFenZhangFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public LoadMoreAdapter<XinChouGuanLiBean> createAdapter(Context context, List<XinChouGuanLiBean> list) {
        return new WagesXinChouListAdapter(context, list);
    }

    @Override
    public Call<? extends BaseListBean<XinChouGuanLiBean>> createRequest() {
        return getService(BindPhoneApi.class).getFenZhangList(getLongArgument("pid", 0L), refreshLayout.getPagerIndex() + 1, refreshLayout.getPagerNumber());
    }
}
