/*
 * Lists work groups in a load-more list, one row per group showing its name. A single delegate
 * supplies the row layout, wraps each row in a WorkGroupViewHolder and sets the text from
 * getGroup_name on each bind. getItemType returns 0 for all items, so this delegate handles every
 * row.
 */
package org.welvelio.android.sahar.ui.adapter;

import android.content.Context;
import android.view.View;

import cc.velledex.android.basicuse.widget.ValueTextView;
import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.BaseViewHolder;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.basicdata.WorkGroupBean;

public class WorkGroupAdapter extends LoadMoreAdapter<WorkGroupBean> {

    public WorkGroupAdapter(Context context, List<WorkGroupBean> data) {
        super(context, data);

        addItemDelegate(new BaseAdapter.ItemDelegate<WorkGroupBean, WorkGroupViewHolder>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_m_common__next;
            }

            @Override
            public WorkGroupViewHolder createViewHolder(View itemView) {
                return new WorkGroupViewHolder(itemView);
            }

            @Override
            public void bindItem(Context context, View itemView, WorkGroupViewHolder holder, int position, WorkGroupBean item, int type, int adapterPosition) {
                // Every bind overwrites the text, so a recycled row never keeps the previous
                // group's name.
                holder.nameText.setText(item.getGroup_name());
            }
        });
    }

    @Override
    public int getItemType(WorkGroupBean item, int position) {
        return 0;
    }

    static class WorkGroupViewHolder extends BaseViewHolder {

        ValueTextView nameText;

        WorkGroupViewHolder(View itemView) {
            super(itemView);
            // The row's root view itself serves as the text view, so the layout's root must be a
            // ValueTextView or this cast throws ClassCastException.
            this.nameText = (ValueTextView) itemView;
        }
    }
}
