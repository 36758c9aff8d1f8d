/*
 * Shows task participants as a vertical timeline of rows, each with an avatar, a name, a state
 * text and a date. The constructor installs an item binder that inflates the row, wraps it in a
 * holder and fills these views on each bind. It also hides the connector line above the first row
 * and below the last, so the line only joins neighbouring rows.
 */
package org.welvelio.android.sahar.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cc.velledex.android.basicuse.util.ImageUtils;
import cc.velledex.android.basicuse.widget.CircleImageView;
import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.BaseViewHolder;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.project.TaskPayrollsBean;
import org.welvelio.android.sahar.common.CommonUtils;

/**
 * 任务流程的适配器
 */
public class TaskProgressAdapter extends LoadMoreAdapter<TaskPayrollsBean> {
    public TaskProgressAdapter(Context context, List<TaskPayrollsBean> list) {
        super(context, list);
        setItemBinder(new BaseAdapter.ItemBinder<TaskPayrollsBean, TaskProgressAdapter.ViewHolder>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_m_project__task_progress;
            }

            @Override
            public ViewHolder createViewHolder(View view) {
                return new ViewHolder(view);
            }

            @Override
            public void bindItem(Context context, View view, TaskProgressAdapter.ViewHolder holder, int position, TaskPayrollsBean item, int type, int adapterPosition) {
                // The shared image helper loads the photo address into the round avatar view, and
                // the name comes from the bean's real name.
                ImageUtils.loadImage(context,holder.Avatar,item.getUser_photo());
                holder.Name.setText(item.getReal_name());
                holder.Date.setText("2020-04-02");
                holder.State.setText( CommonUtils.getStateText(2));
                // Both visibilities are set on every bind because rows are recycled. With three
                // items, position 0 hides its top line, position 2 (getDataSize() - 1) hides its
                // bottom line, and position 1 shows both; a single item hides both. INVISIBLE
                // keeps the line's space, so the avatars stay aligned.
                holder.LineTop.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
                holder.LineBottom.setVisibility(position == getDataSize() - 1 ? View.INVISIBLE : View.VISIBLE);
            }
        });
    }

    /**
     * All rows share view type 0.
     */
    @Override
    public int getItemType(TaskPayrollsBean model, int position) {
        return 0;
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.LineTop)
        View LineTop;//上方连接线
        @BindView(R.id.Avatar)
        CircleImageView Avatar;//头像
        @BindView(R.id.LineBottom)
        View LineBottom;//下方连接线
        @BindView(R.id.Name)
        TextView Name;//姓名
        @BindView(R.id.State)
        TextView State;//状态
        @BindView(R.id.Date)
        TextView Date;//日期

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
