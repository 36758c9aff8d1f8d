package org.welvelio.android.sahar.ui.message.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cc.velledex.android.basicuse.activity.BaseListActivity;
import cc.velledex.android.basicuse.network.bean.BaseListBean;
import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.BaseViewHolder;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.WorkerProjectListBean;
import org.welvelio.android.sahar.network.api.AttendanceApi;

import retrofit2.Call;

/**
 * 选择所在项目（工作台切换项目），请求码 13000，返回 pid、name、address、sync_flag
 */
public class WorkerProjectListActivity extends BaseListActivity<WorkerProjectListBean> {

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, WorkerProjectListActivity.class), 13000);
    }

    @Override
    protected void initView() {
        setTitle("选择项目");
        super.initView();
    }

    @Override
    public LoadMoreAdapter<WorkerProjectListBean> createAdapter(Context context, List<WorkerProjectListBean> listData) {
        LoadMoreAdapter<WorkerProjectListBean> adapter = new LoadMoreAdapter<>(context, listData);
        adapter.setItemBinder(new BaseAdapter.ItemBinder<WorkerProjectListBean, ViewHolder>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_m_message__worker_project;
            }

            @Override
            public ViewHolder createViewHolder(View view) {
                return new ViewHolder(view);
            }

            @Override
            public void bindItem(Context context, View view, ViewHolder holder, int position, WorkerProjectListBean item, int type, int adapterPosition) {
                holder.Name.setText(item.getProject_name());
                holder.Address.setText(item.getAddress());
            }
        });
        return adapter;
    }

    @Override
    public Call<? extends BaseListBean<WorkerProjectListBean>> createListCall() {
        return getApi(AttendanceApi.class).getWorkerProjectList(pager.getPagerIndex() + 1, 20);
    }

    @Override
    public void onItemClick(View parent, int position, WorkerProjectListBean item, int type) {
        setResult(RESULT_OK, new Intent().putExtra("pid", item.getPid()).putExtra("name", item.getProject_name())
                .putExtra("address", item.getAddress()).putExtra("sync_flag", item.getSync_flag()));
        closeActivity();
    }

    static class ViewHolder extends BaseViewHolder {
        TextView Name;
        TextView Address;

        ViewHolder(View itemView) {
            super(itemView);
            Name = itemView.findViewById(R.id.Name);
            Address = itemView.findViewById(R.id.Address);
        }
    }
}
