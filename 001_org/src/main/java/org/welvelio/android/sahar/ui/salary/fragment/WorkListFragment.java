package org.welvelio.android.sahar.ui.salary.fragment;

import android.content.Context;
import android.os.Bundle;

import cc.velledex.android.basicuse.fargment.BaseListFragment;
import cc.velledex.android.basicuse.network.bean.BaseListBean;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import java.util.List;

import org.welvelio.android.sahar.bean.salary.WorkListBean;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.ui.salary.adapter.WorkListAdapter;

import retrofit2.Call;

/**
 * 一年的月度工资单，按确认状态筛选（0 全部，1 未确认，2 已确认）
 */
public class WorkListFragment extends BaseListFragment<WorkListBean> {

    public static WorkListFragment newInstance(int status, int year) {
        WorkListFragment fragment = new WorkListFragment();
        Bundle args = new Bundle();
        args.putInt("status", status);
        args.putInt("year", year);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public LoadMoreAdapter<WorkListBean> createAdapter(Context context, List<WorkListBean> items) {
        return new WorkListAdapter(context, items);
    }

    @Override
    public Call<? extends BaseListBean<WorkListBean>> createRequest() {
        return getService(AttendanceApi.class).getWorkList(getIntArgument("status"), getIntArgument("year"));
    }
}
