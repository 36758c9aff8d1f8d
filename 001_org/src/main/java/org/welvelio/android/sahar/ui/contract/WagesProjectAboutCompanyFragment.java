package org.welvelio.android.sahar.ui.contract;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cc.velledex.android.basicuse.fargment.BaseListFragment;
import cc.velledex.android.basicuse.network.bean.BaseListBean;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import org.welvelio.android.sahar.bean.contract.WagesProjectListBean;
import org.welvelio.android.sahar.network.api.BindPhoneApi;
import org.welvelio.android.sahar.ui.contract.adapter.TuichuListAdapter;

import retrofit2.Call;

/**
 * 项目的相关企业(总包、分包)。
 */
public class WagesProjectAboutCompanyFragment extends BaseListFragment<WagesProjectListBean> {

    public static WagesProjectAboutCompanyFragment newInstance(long pid, long cid) {
        Bundle bundle = new Bundle();
        bundle.putLong("pid", pid);
        bundle.putLong("cid", cid);
        WagesProjectAboutCompanyFragment fragment = new WagesProjectAboutCompanyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public LoadMoreAdapter<WagesProjectListBean> createAdapter(Context context, List<WagesProjectListBean> list) {
        return new TuichuListAdapter(context, list);
    }

    @Override
    public Call<? extends BaseListBean<WagesProjectListBean>> createRequest() {
        return getService(BindPhoneApi.class).getAboutCompanyList(getLongArgument("pid", 0L), getLongArgument("cid", 0L));
    }
}
