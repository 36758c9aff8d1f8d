package org.welvelio.android.sahar.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.velledex.android.basicuse.util.ImageUtils;
import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.BaseViewHolder;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.project.TaskBean;

/**
 * 任务（或项目）列表：名称、图片、起止日期、负责人和进度
 */
public class TaskAdapter extends LoadMoreAdapter<TaskBean> {

    public TaskAdapter(Context context, List<TaskBean> list, boolean isProject) {
        super(context, list);
        setItemBinder(new BaseAdapter.ItemBinder<TaskBean, ViewHolder>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_m_project__task;
            }

            @Override
            public ViewHolder createViewHolder(View view) {
                return new ViewHolder(view);
            }

            @Override
            public void bindItem(Context context, View view, ViewHolder holder, int position, TaskBean item, int type, int adapterPosition) {
                holder.Name.setText(item.getName());
                ImageUtils.loadImage(context, holder.Img, item.getPhoto());
                holder.Date.setText(item.getStart_time() + " 至 " + item.getEnd_time());
                holder.Principal.setText((isProject ? "项目负责人：" : "任务负责人：") + item.getPrincipal_name());
                holder.Progress.setText("进度 " + item.getProgress() + "%");
            }
        });
    }

    static class ViewHolder extends BaseViewHolder {
        TextView Name;
        ImageView Img;
        TextView Date;
        TextView Principal;
        TextView Progress;

        ViewHolder(View itemView) {
            super(itemView);
            Name = itemView.findViewById(R.id.Name);
            Img = itemView.findViewById(R.id.Img);
            Date = itemView.findViewById(R.id.Date);
            Principal = itemView.findViewById(R.id.Principal);
            Progress = itemView.findViewById(R.id.Progress);
        }
    }
}
