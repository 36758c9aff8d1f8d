package org.welvelio.android.sahar.ui.contract;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cc.velledex.android.basicuse.fargment.BaseFragment;
import cc.velledex.android.basicuse.network.MsgCallback;

import org.welvelio.android.sahar.bean.contract.SalarLisInfo;
import org.welvelio.android.sahar.network.api.BindPhoneApi;
import org.welvelio.android.sahar.network.bean.AppListBean;

/**
 * 实名：项目的实名工人，出勤天数、实发工资和是否确认。搜索在 WagesPersonListSearchActivity。
 */
public class WagesProjectShiMingFragment extends BaseFragment {

    public static WagesProjectShiMingFragment newInstance(long pid, long cid) {
        Bundle bundle = new Bundle();
        bundle.putLong("pid", pid);
        bundle.putLong("cid", cid);
        WagesProjectShiMingFragment fragment = new WagesProjectShiMingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private final List<SalarLisInfo> workers = new ArrayList<>();
    private SalarLisAdapter adapter;

    @Override
    protected View createContentView() {
        RecyclerView list = new RecyclerView(getHostContext());
        list.setLayoutManager(new LinearLayoutManager(getHostContext()));
        adapter = new SalarLisAdapter(getHostContext(), workers);
        list.setAdapter(adapter);
        return list;
    }

    @Override
    protected void loadData(View view) {
        getService(BindPhoneApi.class).getRealNameList(getLongArgument("pid", 0L), null, 1, 100)
                .enqueue(new MsgCallback<AppListBean<SalarLisInfo>>(getHostContext()) {
                    @Override
                    public void onSuccess(AppListBean<SalarLisInfo> bean) {
                        workers.clear();
                        if (bean.getData() != null) {
                            workers.addAll(bean.getData());
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
