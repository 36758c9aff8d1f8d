/*
 * Lists the payroll entries of one task in a vertical layout, taking the task id from the
 * arguments. initData reads tid, puts one entry into the helper's list and notifies the adapter.
 * Only then does it call the base initData, so tid is already set when the base class runs.
 */
package org.welvelio.android.sahar.ui.project.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cc.velledex.android.basicuse.fargment.BaseListFragment;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.bean.project.TaskPayrollsBean;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.ui.adapter.TaskProgressAdapter;

import retrofit2.Call;

public class TaskProgressFragment extends BaseListFragment<TaskPayrollsBean> {

    /**
     * The id goes in under the key "tid", which initData reads back with a -1 default.
     */
    public static TaskProgressFragment newInstance(long tid) {
        Bundle args = new Bundle();
        args.putLong("tid", tid);
        TaskProgressFragment taskProgressFragment = new TaskProgressFragment();
        taskProgressFragment.setArguments(args);
        return taskProgressFragment;
    }

    private long tid;

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public LoadMoreAdapter<TaskPayrollsBean> createAdapter(Context context, List<TaskPayrollsBean> data) {
        return new TaskProgressAdapter(context, data);
    }

    /**
     * Compares tid against the -1 default. Before initData runs, the field still holds 0, which
     * also passes this check.
     */
    @Override
    public boolean isRequestReady() {
        return tid != -1;
    }

    @Override
    protected void initData(View view) {
        tid = getLongArgument("tid", -1L);

        List<TaskPayrollsBean> taskPayrollsBeans = new ArrayList<>();
        TaskPayrollsBean taskPayrollsBean = new TaskPayrollsBean();
        taskPayrollsBean.setReal_name("孙建国");
        taskPayrollsBean.setStatus(1);
        taskPayrollsBeans.add(taskPayrollsBean);

        listHelper.getListData().addAll(taskPayrollsBeans);
        listHelper.notifyDataChanged();
        super.initData(view);
    }

    @Override
    public Call<AppListBean<TaskPayrollsBean>> createCall() {
        return null;
    }
}
