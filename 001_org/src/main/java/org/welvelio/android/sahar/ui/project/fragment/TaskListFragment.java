/*
 * Shows a list of tasks, or of projects when isProject is set, in a vertical RecyclerView with
 * fixed padding and spacing. Arguments are read in initView. The list is filled there directly for
 * progressType 1 or 3, and onLazyLoad refreshes it only while the helper reports it has not
 * loaded. A tap opens project details or task details depending on isProject, and load-more paging
 * is switched off.
 */
package org.welvelio.android.sahar.ui.project.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cc.velledex.android.basicuse.util.DensityUtils;
import cc.velledex.android.basicuse.fargment.BaseListFragment;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;
import cc.velledex.android.module.recyclerview.OffsetDecoration;
import cc.velledex.android.module.recyclerview.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.bean.project.TaskBean;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.ui.adapter.TaskAdapter;
import org.welvelio.android.sahar.ui.project.activity.ProjectDetailsActivity;
import org.welvelio.android.sahar.ui.project.activity.TaskDetailsActivity;

import retrofit2.Call;

public class TaskListFragment extends BaseListFragment<TaskBean> {

    /**
     * Set once from the arguments in initView. It decides both the adapter's display mode and
     * which screen a tap opens.
     */
    private boolean isProject;
    private int taskType;
    private int progressType;
    private long pid;
    private String projectTag;

    /**
     * The isProject, taskType and progressType parameters are stored in the arguments.
     * No pid is ever stored, so pid reads as -1.
     */
    public static TaskListFragment newInstance(boolean isProject, int taskType, int progressType) {
        TaskListFragment taskListFragment = new TaskListFragment();
        Bundle args = new Bundle();
        args.putBoolean("isProject", isProject);
        args.putInt("taskType", taskType);
        args.putInt("progressType", progressType);
        taskListFragment.setArguments(args);

        return taskListFragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        isProject = getBooleanArgument("isProject");
        taskType = getIntArgument("taskType", -1);
        progressType = getIntArgument("progressType", -1);
        pid = getLongArgument("pid", -1L);
        projectTag = isProject ? "project" : null;

        // For progressType 1 or 3, one entry is added straight into the helper's list and the
        // adapter is notified. Any other value, including the -1 default, leaves the list empty at
        // this point.
        if (progressType == 1) {
            List<TaskBean> beans = new ArrayList<>();
            TaskBean task = new TaskBean(1L, 2L, 3L, "SG4--1号楼支模", "https://files.example/local/files/20190718/201907181029302316.jpg", "3", "2019-12-01", "2020-05-31", "吴海涛", "67");
            beans.add(task);
            listHelper.getListData().addAll(beans);
            listHelper.notifyDataChanged();
        } else if (progressType == 3) {
            List<TaskBean> beans = new ArrayList<>();
            TaskBean task = new TaskBean(1L, 2L, 3L, "SG4--1号楼支模", "https://files.example/local/files/20190718/201907181029302316.jpg", "3", "2019-12-01", "2020-05-31", "吴海涛", "67");
            beans.add(task);
            listHelper.getListData().addAll(beans);
            listHelper.notifyDataChanged();
        }
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public LoadMoreAdapter<TaskBean> createAdapter(Context context, List<TaskBean> data) {
        return new TaskAdapter(context, data, isProject);
    }

    @Override
    public void initRecyclerView(RefreshLayout refreshLayout, RecyclerView recyclerView, LoadMoreAdapter<TaskBean> adapter) {
        super.initRecyclerView(refreshLayout, recyclerView, adapter);
        // Items are spaced 10dp apart by OffsetDecoration, and the list is padded 10dp top and
        // bottom and 16dp left and right. Each dp value is converted to pixels before use.
        int offset = DensityUtils.dp2px(10.0F);
        int offsetH = DensityUtils.dp2px(16.0F);
        recyclerView.setPadding(offsetH, offset, offsetH, offset);
        recyclerView.addItemDecoration(new OffsetDecoration(offset));
    }

    @Override
    protected void onLazyLoad(View view) {
        super.onLazyLoad(view);
        // The refresh runs only while the helper reports nothing loaded, so showing the page again
        // does not reload it.
        if (!listHelper.loaded) {
            listHelper.onRefresh();
        }
    }

    /**
     * Counts as ready only when both taskType and progressType came from the arguments; either one
     * left at the -1 default blocks the request.
     */
    @Override
    public boolean isRequestReady() {
        return taskType != -1 && progressType != -1;
    }

    @Override
    public Call<AppListBean<TaskBean>> createCall() {
        return null;
    }

    /**
     * In project mode it navigates by the bean's pid, with a kind derived from its name. In task
     * mode it navigates by tid and passes the status along.
     */
    @Override
    public void onItemClick(View view, int position, TaskBean model, int type) {
        super.onItemClick(view, position, model, type);
        if (isProject) {
            ProjectDetailsActivity.start(getHostContext(), model.getPid(),
                    ProjectDetailsActivity.getProjectKind(model.getName()));
        } else {
            TaskDetailsActivity.start(getHostContext(), model.getTid(), model.getStatus());
        }
    }

    /**
     * Returning false keeps the adapter from paging, so the list holds only what a refresh or
     * initView puts in it.
     */
    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }
}
