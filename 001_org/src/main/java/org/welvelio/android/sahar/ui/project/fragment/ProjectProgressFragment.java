/*
 * Lists the task payroll entries of one project, one per row in a vertical list. The project id
 * arrives as the "pid" argument, and the list request goes to ProjectApi.getTaskPayrolls with that
 * id. Loading is refused when no id was given.
 */
package org.welvelio.android.sahar.ui.project.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cc.velledex.android.basicuse.fargment.BaseListFragment;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import java.util.List;

import org.welvelio.android.sahar.bean.project.TaskPayrollsBean;
import org.welvelio.android.sahar.network.api.ProjectApi;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.ui.adapter.TaskProgressAdapter;

import retrofit2.Call;

public class ProjectProgressFragment extends BaseListFragment<TaskPayrollsBean> {
    private long projectId;

    public static ProjectProgressFragment newInstance(long projectId) {
        Bundle bundle = new Bundle();
        bundle.putLong("pid", projectId);
        ProjectProgressFragment f = new ProjectProgressFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public LoadMoreAdapter<TaskPayrollsBean> createAdapter(Context context, List<TaskPayrollsBean> datas) {
        return new TaskProgressAdapter(context, datas);
    }

    /**
     * -1 is the default used when "pid" is absent, so it means there is no project.
     */
    @Override
    public boolean canLoadData() {
        return projectId != -1L;
    }

    @Override
    public Call<AppListBean<TaskPayrollsBean>> createCall() {
        return createService(ProjectApi.class).getTaskPayrolls(projectId);
    }

    @Override
    protected void initData(View rootView) {
        // Read before super.initData, so anything the base class does from there sees the real id
        // rather than the field's initial 0, which canLoadData would accept.
        projectId = getArgument("pid", -1L);
        super.initData(rootView);
    }
}
