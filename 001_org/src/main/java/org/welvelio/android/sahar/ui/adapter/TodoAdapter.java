package org.welvelio.android.sahar.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cc.velledex.android.basicuse.util.DateUtils;
import cc.velledex.android.basicuse.widget.ValueTextView;
import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.BaseViewHolder;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.project.TodoBean;
import org.welvelio.android.sahar.common.CommonUtils;

public class TodoAdapter extends LoadMoreAdapter<TodoBean> {

    public TodoAdapter(Context context, List<TodoBean> data) {
        super(context, data);
        addItemDelegate(new BaseAdapter.ItemDelegate<TodoBean, ViewHolder>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_m_project__todo;
            }

            @Override
            public ViewHolder createViewHolder(View itemView) {
                return new ViewHolder(itemView);
            }

            @Override
            public void bindItem(Context context, View itemView, ViewHolder holder, int position, TodoBean item, int type, int adapterPosition) {
                // The creation time goes through DateUtils.formatDateTime and the numeric type
                // through CommonUtils.getTypeName, so neither raw value reaches the screen.
                holder.Date.setText(DateUtils.formatDateTime(item.getCreate_time()));
                holder.State.setText(CommonUtils.getTypeName(item.getType()));
                holder.Content.setText(item.getContent());
                holder.Recipient.setText(item.getName());
            }
        });
    }

    @Override
    public int getItemType(TodoBean item, int position) {
        return 0;
    }

    /**
     * The fields stay package-private and non-final because the binding class assigns them on
     * creation and sets them to null on unbind.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.Date)
        ValueTextView Date;
        @BindView(R.id.State)
        TextView State;
        @BindView(R.id.Content)
        TextView Content;
        @BindView(R.id.Recipient)
        ValueTextView Recipient;


        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
