/*
 * Lists the signed-in user's tasks in a paged list and returns the tapped task to the caller.
 * start launches the page for a result under request code 10800. The base list class drives
 * loading through canLoadData and createCall, which both depend on the user id that initView
 * reads. A tap sets RESULT_OK with the task's keys and closes the page.
 */
package org.welvelio.android.sahar.ui.project.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cc.velledex.android.basicuse.activity.BaseListActivity;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import java.util.List;

import org.welvelio.android.sahar.bean.project.TaskBean;
import org.welvelio.android.sahar.common.session.UserSession;
import org.welvelio.android.sahar.network.api.ProjectApi;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.ui.adapter.TaskAdapter;

import retrofit2.Call;

public class ProjectListActivity extends
    BaseListActivity<TaskBean> {

  public static void start(Activity activity) {
    activity.startActivityForResult(new Intent(activity, ProjectListActivity.class), 10800);
  }

  private long userId;

  @Override
  protected void initView() {
    super.initView();
    // Read once here; the loading checks and the request both use this value.
    userId = UserSession.getUserId();
  }

  @Override
  public RecyclerView.LayoutManager createLayoutManager(Context context) {
    return new LinearLayoutManager(context);
  }

  @Override
  public LoadMoreAdapter<TaskBean> createAdapter(Context context, List<TaskBean> data) {
    return new TaskAdapter(context, data, true);
  }

  @Override
  public boolean canLoadData() {
    // A user id of -1 blocks loading, so no request is built for it.
    return userId != -1;
  }

  @Override
  public Call<AppListBean<TaskBean>> createCall() {
    // The second filter argument is left null, so only the user id narrows the task list.
    return getService(ProjectApi.class).getTasks(userId, null);
  }

  @Override
  public void onItemClick(View view, int position, TaskBean bean, int type) {
    super.onItemClick(view, position, bean, type);
    // The caller reads the "cid", "id" (the task's pid) and "name" extras from this result.
    setResult(RESULT_OK,
            new Intent().putExtra("cid", bean.getCid())
                    .putExtra("id", bean.getPid())
                    .putExtra("name", bean.getName()));
    finishPage();
  }
}
