package org.welvelio.android.sahar.ui.user.other.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.velledex.android.basicuse.activity.BaseListActivity;
import cc.velledex.android.basicuse.network.bean.BaseListBean;
import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import java.util.List;

import org.welvelio.android.sahar.bean.salary.PointListBean;
import org.welvelio.android.sahar.network.api.AttendanceApi;

import retrofit2.Call;

/**
 * 积分明细：每一笔积分的来源、时间和增减
 */
public class PointListActivity extends BaseListActivity<PointListBean> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, PointListActivity.class));
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("积分明细");
    }

    @Override
    public LoadMoreAdapter<PointListBean> createAdapter(Context context, List<PointListBean> items) {
        LoadMoreAdapter<PointListBean> adapter = new LoadMoreAdapter<PointListBean>(context, items) {
            @Override
            public boolean isLoadMoreEnabled() {
                // 分页加载：底部项显示出来时请求下一页
                return true;
            }
        };
        adapter.setItemBinder(new BaseAdapter.ItemBinder<PointListBean, RecyclerView.ViewHolder>() {
            @Override
            public int getLayoutId() {
                return android.R.layout.simple_list_item_2;
            }

            @Override
            public RecyclerView.ViewHolder createViewHolder(View view) {
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void bindItem(Context context, View view, RecyclerView.ViewHolder holder, int position, PointListBean item, int type, int adapterPosition) {
                ((TextView) view.findViewById(android.R.id.text1)).setText(item.getTitle() + "  " + (item.getNum() > 0 ? "+" : "") + item.getNum());
                ((TextView) view.findViewById(android.R.id.text2)).setText(item.getTime());
            }
        });
        return adapter;
    }

    @Override
    public Call<? extends BaseListBean<PointListBean>> createCall() {
        return getApi(AttendanceApi.class).getPointList(refreshLayout.getPagerIndex() + 1, refreshLayout.getPagerNumber());
    }
}
