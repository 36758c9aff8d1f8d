package org.welvelio.android.sahar.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cc.velledex.android.basicuse.activity.BaseListActivity;
import cc.velledex.android.basicuse.network.bean.BaseListBean;
import cc.velledex.android.basicuse.util.DateUtils;
import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.BaseViewHolder;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.bulletin.StaffBean;
import org.welvelio.android.sahar.network.api.HomeApi;
import org.welvelio.android.sahar.ui.message.activity.BulletinDetailsActivity;

import retrofit2.Call;

/**
 * 通知公告列表，点击进入公告详情
 */
public class AnnouncementsActivity extends BaseListActivity<StaffBean> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AnnouncementsActivity.class));
    }

    @Override
    protected void initView() {
        setTitle("通知公告");
        super.initView();
    }

    @Override
    public LoadMoreAdapter<StaffBean> createAdapter(Context context, List<StaffBean> listData) {
        LoadMoreAdapter<StaffBean> adapter = new LoadMoreAdapter<>(context, listData);
        adapter.setItemBinder(new BaseAdapter.ItemBinder<StaffBean, ViewHolder>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_m_home__announcement;
            }

            @Override
            public ViewHolder createViewHolder(View view) {
                return new ViewHolder(view);
            }

            @Override
            public void bindItem(Context context, View view, ViewHolder holder, int position, StaffBean item, int type, int adapterPosition) {
                holder.title.setText(item.getTitle());
                holder.date.setText(DateUtils.formatDate(item.getCreate_time()));
            }
        });
        return adapter;
    }

    @Override
    public Call<? extends BaseListBean<StaffBean>> createListCall() {
        return getApi(HomeApi.class).getBulletinList(pager.getPagerIndex() + 1, pager.getPagerNumber());
    }

    @Override
    public void onItemClick(View parent, int position, StaffBean item, int type) {
        BulletinDetailsActivity.start(this, item.getId() + "");
    }

    static class ViewHolder extends BaseViewHolder {
        TextView title;
        TextView date;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.announcement_title);
            date = itemView.findViewById(R.id.announcement_date);
        }
    }
}
