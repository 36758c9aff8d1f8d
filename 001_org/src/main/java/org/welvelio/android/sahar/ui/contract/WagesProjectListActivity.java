package org.welvelio.android.sahar.ui.contract;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cc.velledex.android.basicuse.activity.BaseListActivity;
import cc.velledex.android.basicuse.network.bean.BaseListBean;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import org.welvelio.android.sahar.bean.salary.ProjectListBean;
import org.welvelio.android.sahar.common.session.UserSession;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.ui.salary.adapter.PayProjectListAdapter;

import retrofit2.Call;

/**
 * 我的项目：工资管理员的项目列表，点一个项目进它的监管页签 WagesProjectDetailListActivity，它也成为当前项目（人员管理看它的工人）。
 */
public class WagesProjectListActivity extends BaseListActivity<ProjectListBean> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, WagesProjectListActivity.class));
    }

    @Override
    protected void initView() {
        setTitle("我的项目");
        super.initView();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public LoadMoreAdapter<ProjectListBean> createAdapter(Context context, List<ProjectListBean> list) {
        return new PayProjectListAdapter(context, list);
    }

    @Override
    public Call<? extends BaseListBean<ProjectListBean>> createCall() {
        return getApi(AttendanceApi.class).getProjectList(pager.getPagerIndex() + 1, pager.getPagerNumber());
    }

    @Override
    public void onItemClick(View v, int position, ProjectListBean project, int type) {
        UserSession.setProjectId(project.getPid());
        UserSession.setProjectName(project.getName());
        WagesProjectDetailListActivity.start(this, project.getPid(), 0, null, project.getName(), project.getAddress(), 0);
    }
}
