/*
 * Shows a load-more list of home entries, each with an icon and a name. The constructor gives the
 * base adapter an item binder that supplies the row layout, wraps each inflated row in a holder,
 * and copies the item's fields into it on every bind. These rows have no click handling.
 */
package org.welvelio.android.sahar.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.BaseViewHolder;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.home.HomeItem;

public class NewHomeAdapter extends LoadMoreAdapter<HomeItem> {
    public NewHomeAdapter(Context context, List<HomeItem> list) {
        super(context, list);
        setItemBinder(new BaseAdapter.ItemBinder<HomeItem, ViewHolder>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_m_home__newhome;
            }

            @Override
            public ViewHolder createViewHolder(View view) {
                return new ViewHolder(view);
            }

            @Override
            public void bindItem(Context context, View view, ViewHolder holder, int position, HomeItem item, int type, int adapterPosition) {
                // getIcon is passed to setImageResource, so each item must carry a drawable
                // resource id from the app, not an image address.
                holder.icon.setImageResource(item.getIcon());
                holder.name.setText(item.getName());
            }
        });
    }

    /**
     * All items share view type 0, so there is a single row layout.
     */
    @Override
    public int getItemType(HomeItem model, int position) {
        return 0;
    }


    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.name)
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
