/*
 * Lists the tasks of one project and lets the user open a task or add a new one. The project id,
 * the project name and a source-project flag come from the arguments. initView reads them and
 * shows the add button only when the flag is false. The list is loaded through
 * ProjectApi.getProjectTasks. A row click opens TaskDetailsActivity for that task, and the add
 * button opens ReleaseTaskActivity for the same project.
 */
package org.welvelio.android.sahar.ui.project.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.util.DensityUtils;
import cc.velledex.android.basicuse.fargment.BaseListFragment;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;
import cc.velledex.android.module.recyclerview.RefreshLayout;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.project.ProjectTaskBean;
import org.welvelio.android.sahar.network.api.ProjectApi;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.ui.adapter.SpecificTaskAdapter;
import org.welvelio.android.sahar.ui.project.activity.ReleaseTaskActivity;
import org.welvelio.android.sahar.ui.project.activity.TaskDetailsActivity;

import retrofit2.Call;

public class SpecificTaskFragment extends BaseListFragment<ProjectTaskBean> {
    private long projectId;
    private String projectName;
    private boolean srcProject;

    public static SpecificTaskFragment newInstance(long projectId, String projectName, boolean isSrcProject) {
        Bundle bundle = new Bundle();
        bundle.putLong("pid", projectId);
        bundle.putString("projectName", projectName);
        bundle.putBoolean("isSrcProject", isSrcProject);
        SpecificTaskFragment f = new SpecificTaskFragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * Bound to the add button; its clicks reach onMAddClicked.
     */
    @BindView(R.id.Add)
    ImageView mAdd;


    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public LoadMoreAdapter<ProjectTaskBean> createAdapter(Context context, List<ProjectTaskBean> datas) {
        return new SpecificTaskAdapter(context, datas);
    }

    @Override
    public void initList(RefreshLayout refreshLayout, RecyclerView recyclerView, LoadMoreAdapter<ProjectTaskBean> mAdapter) {
        super.initList(refreshLayout, recyclerView, mAdapter);
        // A 12dp inset on every side of the list, converted to pixels for the current screen
        // density, on a white background.
        int p = DensityUtils.dp2px(12f);
        recyclerView.setPadding(p, p, p, p);
        recyclerView.setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        projectId = getArgument("pid", -1L);
        projectName = getStringArgument("projectName");
        // When "isSrcProject" is absent it counts as true, so the add button stays hidden.
        srcProject = getArgument("isSrcProject", true);
        // only tasks of a sub-project can be added from here
        mAdd.setVisibility(srcProject ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initData(View rootView) {
        super.initData(rootView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_project__specific_task;
    }

    /**
     * A missing "pid" leaves -1, which makes this return false.
     */
    @Override
    public boolean canLoadData() {
        return projectId != -1L;
    }

    @Override
    public Call<AppListBean<ProjectTaskBean>> createCall() {
        return createService(ProjectApi.class).getProjectTasks(projectId);
    }

    @Override
    public void onItemClick(View view, int position, ProjectTaskBean data, int viewType) {
        super.onItemClick(view, position, data, viewType);
        // The row's data may be null; then the click only reaches the base class and nothing is
        // opened.
        if (data == null) return;
        TaskDetailsActivity.start(getHostContext(), data.getTid(), null);
    }

    /**
     * Opens the release screen with this project's id and name; a missing name argument is passed
     * along as whatever getStringArgument returned.
     */
    @OnClick(R.id.Add)
    public void onMAddClicked() {
        ReleaseTaskActivity.start(getHostContext(), projectId, projectName);
    }
}
