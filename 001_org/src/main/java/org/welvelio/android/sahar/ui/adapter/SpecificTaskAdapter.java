package org.welvelio.android.sahar.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.BaseViewHolder;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.project.ProjectTaskBean;
import org.welvelio.android.sahar.common.CommonUtils;

/**
 * 项目的具体任务：任务名、负责人和状态
 */
public class SpecificTaskAdapter extends LoadMoreAdapter<ProjectTaskBean> {

    public SpecificTaskAdapter(Context context, List<ProjectTaskBean> list) {
        super(context, list);
        setItemBinder(new BaseAdapter.ItemBinder<ProjectTaskBean, ViewHolder>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_m_project__specific_task;
            }

            @Override
            public ViewHolder createViewHolder(View view) {
                return new ViewHolder(view);
            }

            @Override
            public void bindItem(Context context, View view, ViewHolder holder, int position, ProjectTaskBean item, int type, int adapterPosition) {
                holder.Name.setText(item.getName());
                holder.Principal.setText(item.getPrincipal_name());
                holder.State.setText(CommonUtils.getStateText(item.getStatus()));
            }
        });
    }

    static class ViewHolder extends BaseViewHolder {
        TextView Name;
        TextView Principal;
        TextView State;

        ViewHolder(View itemView) {
            super(itemView);
            Name = itemView.findViewById(R.id.Name);
            Principal = itemView.findViewById(R.id.Principal);
            State = itemView.findViewById(R.id.State);
        }
    }
}
