/*
 * Fills a load-more list of contact groups, one row per group bean. The constructor hands the base
 * adapter an item binder that names the row layout and builds a holder for each inflated row. On
 * each bind it sets the row background by the row's place in the list, the avatar by the group's
 * kind, the title, and a click handler. Every item shares one view type.
 */
package org.welvelio.android.sahar.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cc.velledex.android.basicuse.widget.CircleImageView;
import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.BaseViewHolder;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.message.NewMessageListBean;
import org.welvelio.android.sahar.ui.salary.activity.GroupDetailActivity;

public class NewContactsListAdapter extends LoadMoreAdapter<NewMessageListBean> {
    public NewContactsListAdapter(Context context, List<NewMessageListBean> list) {
        super(context, list);
        setItemBinder(new BaseAdapter.ItemBinder<NewMessageListBean, ViewHolder>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_m_newmessage__listcontacts;
            }

            @Override
            public ViewHolder createViewHolder(View view) {
                return new ViewHolder(view);
            }

            @Override
            public void bindItem(Context context, View view, final ViewHolder holder, int position, final NewMessageListBean bean, int type, int adapterPosition) {
                // Every branch sets a background because rows are recycled, so a view that once
                // held the first row would otherwise keep its rounded top. With a single item,
                // adapterPosition 0 takes the first branch and gets only the top shape. With three
                // items, positions 0, 2 and 1 get top, bottom and white.
                if (adapterPosition == 0) {
                    //第一条
                    holder.linearLayout.setBackgroundResource(R.drawable.shape_topcircle_my);
                } else if (adapterPosition + 1 == list.size()) {
                    //最后一条
                    holder.linearLayout.setBackgroundResource(R.drawable.shape_bottomcircle_my);
                } else {
                    //中间的
                    holder.linearLayout.setBackgroundResource(R.color.white);
                }

                // Kind 1 and kind 2 each get their own icon; any other kind, including 0 or a
                // negative value, falls through to the third icon.
                if (bean.getKind() == 1) {
                    //项目
                    holder.Avatar.setImageResource(R.drawable.project_icon);
                } else if (bean.getKind() == 2) {
                    //工友
                    holder.Avatar.setImageResource(R.drawable.gongyou_icon);
                } else {
                    //老乡
                    holder.Avatar.setImageResource(R.drawable.laoxiang_icon);
                }

                // The listener is replaced on each bind and captures the bean of that bind, so a
                // click opens the group the row shows now. Kind 1 passes mode 0 with the group's
                // company, name, count and kind. Other kinds pass mode 1 with only the id, plus
                // empty strings and zeros.
                holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(bean.getKind() == 1) {
                            GroupDetailActivity.start(getContext(), 0, bean.getId(), bean.getCompany_name(), bean.getName(), bean.getPerson_count(), bean.getKind());
                        } else {
                            GroupDetailActivity.start(getContext(), 1, bean.getId(), "", "", 0,0);

                        }

                    }
                });

                // A group named A with 12 people shows as A(12).
                holder.Name.setText(bean.getName() + "(" + bean.getPerson_count() + ")");
            }
        });
    }

    /**
     * One view type for all items, so every row uses the layout above.
     */
    @Override
    public int getItemType(NewMessageListBean model, int position) {
        return 0;
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.Avatar)
        CircleImageView Avatar;//头像
        @BindView(R.id.Name)
        TextView Name;//名字
        @BindView(R.id.top_wrapper)
        LinearLayout linearLayout;
        @BindView(R.id.State)
        TextView State;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
