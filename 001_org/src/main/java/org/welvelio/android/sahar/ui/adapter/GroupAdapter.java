/*
 * Recycler adapter that shows chat groups as rows with an avatar, the group name, a member count,
 * a waiting count and a state. The constructor adds one item delegate. It inflates
 * item_m_message__group, wraps the row in a ViewHolder and binds each GroupBean into it, turning
 * the two counts into labelled text. getItemType always returns 0, so this is the only row kind.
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
import org.welvelio.android.sahar.bean.message.GroupBean;

public class GroupAdapter extends LoadMoreAdapter<GroupBean> {


    public GroupAdapter(Context context, List<GroupBean> beans) {
        super(context, beans);
        addItemDelegate(new BaseAdapter.ItemDelegate() {

            @Override
            public int getLayoutId() {
                return R.layout.item_m_message__group;
            }



            @Override
            public RecyclerView.ViewHolder createViewHolder(View parent) {
                return newViewHolder(parent);
            }

            public ViewHolder newViewHolder(View parent) {
                return new ViewHolder(parent);
            }




            @Override
            public void bindViewHolder(Context context, View parent, RecyclerView.ViewHolder holder, int position, Object item, int type, int adapterPosition) {
                // Casts the framework's generic holder and item to this adapter's types; a
                // non-GroupBean item would throw ClassCastException.
                bind(context, parent, (ViewHolder) holder, position, (GroupBean) item, type, adapterPosition);
            }

            public void bind(Context context, View parent, ViewHolder holder, int position, GroupBean item, int type, int adapterPosition) {
                // Every group row shows the same bundled avatar drawable instead of anything from
                // the bean.
                holder.Avatar.setImageResource(R.drawable.icon_avatar);
                holder.Name.setText(item.getName());
                // The member count is placed between fixed Chinese text by string concatenation;
                // for example, a count of 12 produces "共12个群成员".
                holder.GroupMembers.setText("共" + item.getGroupMembers() + "个群成员");
                // The waiting count is wrapped the same way, so 3 produces "待工3人".
                holder.WaitingNumber.setText("待工" + item.getWaitingNumber() + "人");
                holder.State.setText(item.getState());
            }
        });
    }

    @Override
    public int getItemType(GroupBean item, int pos) {
        return 0;
    }


    /**
     * Field ids match those used by GroupAdapter$ViewHolder_ViewBinding, which assigns these
     * views.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.Avatar)
        CircleImageView Avatar;
        @BindView(R.id.Name)
        TextView        Name;
        @BindView(R.id.WaitingNumber)
        TextView        WaitingNumber;
        @BindView(R.id.GroupMembers)
        TextView        GroupMembers;
        @BindView(R.id.State)
        TextView        State;


        ViewHolder(View view) {
            super(view);
        }
    }


}
