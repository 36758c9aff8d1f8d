/*
 * Recycler adapter that lists departments in the same row layout as the contacts list, with only a
 * name and a description shown. Its single item delegate creates a ViewHolder per row with the
 * avatar already hidden. It then writes each DepartmentBean's real name into Name and its
 * description into Post. getItemType returns 0 for every item, so every row goes through this
 * delegate.
 */
package org.welvelio.android.sahar.ui.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cc.velledex.android.basicuse.widget.CircleImageView;
import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.BaseViewHolder;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.bulletin.DepartmentBean;

public class DepartmentAdapter extends LoadMoreAdapter<DepartmentBean> {


    public DepartmentAdapter(Context context, List<DepartmentBean> beans) {
        super(context, beans);
        addItemDelegate(new BaseAdapter.ItemDelegate() {

            @Override
            public int getLayoutId() {
                return R.layout.item_m_message__contacts;
            }



            @Override
            public RecyclerView.ViewHolder createViewHolder(View parent) {
                return newViewHolder(parent);
            }

            public ViewHolder newViewHolder(View parent) {
                ViewHolder viewHolder = new ViewHolder(parent);
                // Hiding the avatar once at creation is enough because bind never touches its
                // visibility, so recycled holders keep it hidden.
                viewHolder.Avatar.setVisibility(View.GONE);
                return viewHolder;
            }




            @Override
            public void bindViewHolder(Context context, View parent, RecyclerView.ViewHolder holder, int position, Object item, int type, int adapterPosition) {
                bind(context, parent, (ViewHolder) holder, position, (DepartmentBean) item, type, adapterPosition);
            }

            public void bind(Context context, View parent, ViewHolder holder, int position, DepartmentBean item, int type, int adapterPosition) {
                // A null item returns before any text is set, so a recycled row keeps the texts of
                // whatever department it showed before.
                if (item == null) return;
                // Only Name and Post are written; the State view in the layout keeps its
                // layout-defined content.
                holder.Name.setText(item.getReal_name());
                holder.Post.setText(item.getDescription());
            }
        });
    }

    @Override
    public int getItemType(DepartmentBean item, int pos) {
        return 0;
    }


    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.Avatar)
        CircleImageView Avatar;
        @BindView(R.id.Name)
        TextView        Name;
        @BindView(R.id.Post)
        TextView        Post;
        @BindView(R.id.State)
        TextView        State;


        ViewHolder(View view) {
            super(view);
        }
    }


}
