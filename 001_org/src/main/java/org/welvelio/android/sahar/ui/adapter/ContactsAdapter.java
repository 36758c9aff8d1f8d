/*
 * Recycler adapter that shows contacts as rows of avatar, name, post and state. The constructor
 * adds one item delegate. That delegate supplies the item_m_message__contacts layout, wraps each
 * inflated row in a ViewHolder and fills that holder from the ContactsBean for the row.
 * getItemType returns 0 for every item, so all rows are handled by that single delegate.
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
import org.welvelio.android.sahar.bean.message.ContactsBean;

public class ContactsAdapter extends LoadMoreAdapter<ContactsBean> {


    public ContactsAdapter(Context context, List<ContactsBean> beans) {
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
                return new ViewHolder(parent);
            }




            @Override
            public void bindViewHolder(Context context, View parent, RecyclerView.ViewHolder holder, int position, Object item, int type, int adapterPosition) {
                // Narrows the untyped holder and item to this adapter's types. A holder not made
                // by newViewHolder, or an item that is not a ContactsBean, would throw
                // ClassCastException here.
                bind(context, parent, (ViewHolder) holder, position, (ContactsBean) item, type, adapterPosition);
            }

            public void bind(Context context, View parent, ViewHolder holder, int position, ContactsBean item, int type, int adapterPosition) {
                // Every row gets the same bundled avatar drawable; nothing from the bean is used
                // for the image.
                holder.Avatar.setImageResource(R.drawable.icon_avatar);
                holder.Name.setText(item.getName());
                holder.Post.setText(item.getPost());
                holder.State.setText(item.getState());
            }
        });
    }

    @Override
    public int getItemType(ContactsBean item, int pos) {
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
