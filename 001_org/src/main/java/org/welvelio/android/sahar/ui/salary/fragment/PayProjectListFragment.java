/*
 * Shows a paged, pull-to-refresh list of projects, each page fetched through
 * AttendanceApi.getProjectList using the base list fragment's pager. The status argument, set
 * through newInstance and read in initView, decides what a tap on an item's top_wrapper opens. A
 * value of 0 opens the work list for that project and 1 opens an attendance statistics web page. A
 * shared click guard drops taps that come too quickly.
 */
package org.welvelio.android.sahar.ui.salary.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cc.velledex.android.basicuse.util.DensityUtils;
import cc.velledex.android.basicuse.fargment.BaseListFragment;
import cc.velledex.android.basicuse.network.bean.BaseListBean;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;
import cc.velledex.android.module.recyclerview.OffsetDecoration;
import cc.velledex.android.module.recyclerview.RefreshLayout;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.ProjectListBean;
import org.welvelio.android.sahar.common.session.UserSession;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.ui.home.activity.UserWebActivity;
import org.welvelio.android.sahar.ui.salary.activity.WorkListActivity;
import org.welvelio.android.sahar.ui.salary.adapter.PayProjectListAdapter;
import org.welvelio.android.sahar.util.AppHelper;

import retrofit2.Call;

/**
 * Project list. A tap on an item's top_wrapper view opens either the work list or the attendance
 * statistics page, chosen by the status argument.
 */
public class PayProjectListFragment extends BaseListFragment<ProjectListBean> {
    /**
     * Argument key written by newInstance and read back in initView; both must use this same
     * constant.
     */
    protected static final String statusKey = "status";

    /**
     * Singleton from AppHelper.getInstance, used only to reject fast repeated item taps in
     * onItemClick.
     */
    private AppHelper clickGuard;
    /**
     * 0 打开工作列表，1 打开考勤统计页面
     */
    private int status;

    /**
     * Use this factory so that status survives fragment recreation through the arguments Bundle; a
     * fragment built without it keeps status 0 and opens the work list.
     */
    public static PayProjectListFragment newInstance(int status) {
        PayProjectListFragment fragment = new PayProjectListFragment();
        Bundle row = new Bundle();
        row.putInt(statusKey, status);
        fragment.setArguments(row);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_pay__project_list;
    }

    @Override
    protected void initView(View root) {
        // Without arguments status keeps its default 0. Both fields are set before super.initView
        // so they are ready for anything the base class starts from there.
        if (getArguments() != null) {
            status = getArguments().getInt(statusKey);
        }
        clickGuard = AppHelper.getInstance();
        super.initView(root);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public LoadMoreAdapter<ProjectListBean> createAdapter(Context context, List<ProjectListBean> beans) {
        return new PayProjectListAdapter(context, beans) {
            @Override
            public boolean canLoadMore() {
                return true;
            }
        };
    }

    @Override
    public void initList(RefreshLayout refreshLayout, RecyclerView recyclerView, LoadMoreAdapter<ProjectListBean> adapter) {
        super.initList(refreshLayout, recyclerView, adapter);
        // The dp values are converted to pixels: 12dp on the left and right, plus 10dp at the
        // bottom and between items through OffsetDecoration.
        int space = DensityUtils.dp2px(10.0F);
        int margin = DensityUtils.dp2px(12.0F);
        recyclerView.setPadding(margin, 0, margin, space);
        recyclerView.addItemDecoration(new OffsetDecoration(space));
    }

    @Override
    public Call<? extends BaseListBean<ProjectListBean>> createCall() {
        // The page sent is the pager index plus one, so index 0 requests page 1. The page size
        // comes from pager.getPagerNumber().
        return getService(AttendanceApi.class).getProjectList(pager.getPagerIndex() + 1, pager.getPagerNumber());
    }

    @Override
    public void onItemClick(View parentView, int position, ProjectListBean data, int what, View view, long viewData) {
        // The base handling runs first. The fast-click check then only blocks the navigation
        // below, not super's work.
        super.onItemClick(parentView, position, data, what, view, viewData);
        if (clickGuard.isFastClick()) {
            return;
        }
        // viewData carries the id of the tapped view, so taps on other child views of the item are
        // ignored here.
        if (viewData == R.id.top_wrapper) {
            if (status == 0) {
                // Status 0 opens the work list for the project's pid.
                WorkListActivity.start(getCurrentContext(), data.getPid());
            } else if (status == 1) {
                // Status 1 opens a web page titled 考勤统计, passing pid, the URL-encoded project name
                // and the session token as query parameters. Any other status does nothing.
                UserWebActivity.start(getCurrentContext(), "考勤统计", "https://h5.payroll.example/pages/workbench/attend?pid=" + data.getPid() + "&ProjectName=" + Uri.encode(data.getName()) + "&token=" + UserSession.getToken());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results return early. OK results also need no further handling in this fragment.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
    }
}
