package org.welvelio.android.sahar.ui.user.project.activity;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.velledex.android.basicuse.activity.BaseListActivity;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import java.util.List;

import org.welvelio.android.sahar.bean.project.TodoBean;
import org.welvelio.android.sahar.common.RoleChecker;
import org.welvelio.android.sahar.common.session.UserSession;
import org.welvelio.android.sahar.network.api.ProjectApi;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.ui.adapter.TodoAdapter;

import retrofit2.Call;

public class TodoListActivity extends BaseListActivity<TodoBean> {
    public static void start(Context c) {
        // For a restricted role, start returns silently.
        if(RoleChecker.isRestricted(RoleChecker.getRole())){
            return;
        }
        c.startActivity(new Intent(c, TodoListActivity.class));
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public LoadMoreAdapter<TodoBean> createAdapter(Context context, List<TodoBean> list) {
        return new TodoAdapter(context, list);
    }

    private long userId;
    @Override
    protected void initListener() {
        // Assigned before super.initListener, so that any load the base class starts there already
        // sees the id.
        userId = UserSession.getUserId();
        super.initListener();
    }

    @Override
    public boolean canLoadData() {
        // -1 stands for no logged-in user, which stops getListCall from being used.
        return userId != -1;
    }

    @Override
    public Call<AppListBean<TodoBean>> getListCall() {
        return createApi(ProjectApi.class).getTodoList(userId);
    }

}
