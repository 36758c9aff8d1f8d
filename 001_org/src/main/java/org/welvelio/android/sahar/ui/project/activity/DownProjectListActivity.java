/*
 * Shows a paged list of down projects for the signed-in user's group and hands the tapped one back
 * to the caller. BaseListActivity drives the flow: it asks canLoad whether to fetch, calls
 * createCall for each page using its pager, and renders rows with DownProjectAdapter inside the
 * configured RecyclerView. Tapping a row returns the project's pid and name as the "id" and "name"
 * extras with RESULT_OK. The caller started the screen with request code 11600.
 */
package org.welvelio.android.sahar.ui.project.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cc.velledex.android.basicuse.activity.BaseListActivity;
import cc.velledex.android.basicuse.utils.DensityUtils;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;
import cc.velledex.android.module.recyclerview.OffsetDecoration;
import cc.velledex.android.module.recyclerview.RefreshLayout;

import java.util.List;

import org.welvelio.android.sahar.bean.project.DownProjectBean;
import org.welvelio.android.sahar.common.session.UserSession;
import org.welvelio.android.sahar.network.api.ProjectApi;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.ui.project.adapter.DownProjectAdapter;

import retrofit2.Call;

public class DownProjectListActivity extends BaseListActivity<DownProjectBean> {

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, DownProjectListActivity.class), 11600);
    }

    /**
     * Read from UserSession in initView; -1 means there is no group, which turns loading off.
     */
    private long groupId;


    @Override
    protected void initView() {
        super.initView();
        groupId = UserSession.getGroupId();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public void initRecyclerView(RefreshLayout rl, RecyclerView rv, LoadMoreAdapter<DownProjectBean> adapter) {
        super.initRecyclerView(rl, rv, adapter);
        // The list gets 10dp of padding above and below and 16dp at the sides, and the
        // OffsetDecoration spaces the rows by the same 10dp.
        int topBottom = DensityUtils.dp2px(10);
        int leftRight = DensityUtils.dp2px(16);
        rv.setPadding(leftRight, topBottom, leftRight, topBottom);
        rv.addItemDecoration(new OffsetDecoration(topBottom));
    }

    @Override
    public LoadMoreAdapter<DownProjectBean> createAdapter(Context context, List<DownProjectBean> list) {
        return new DownProjectAdapter(context, list, true);
    }

    @Override
    public boolean canLoad() {
        // Returns false for the no-group value -1, telling the base class not to fetch.
        return groupId != -1;
    }

    @Override
    public Call<AppListBean<DownProjectBean>> createCall() {
        // The group id goes to the API as text, so 42 becomes "42". The page index is shifted by
        // one, so index 0 is requested as page 1.
        return createService(ProjectApi.class).getDownProjectList(groupId + "", pager.getPagerIndex() + 1, pager.getPagerNumber());
    }

    @Override
    public void onItemClick(View v, int position, DownProjectBean bean, int viewType) {
        super.onItemClick(v, position, bean, viewType);
        // The extras carry the project's pid and name, and then the screen closes so the caller
        // receives them.
        setResult(Activity.RESULT_OK, new Intent().putExtra("id", bean.getPid()).putExtra("name", bean.getProject_name()));
        closeActivity();
    }
}
