/*
 * Adapter for the home-page entries, each drawn from item_m_home__home as an icon, a name and a
 * red dot. The single item delegate creates a ViewHolder per row and copies the HomeItem's icon,
 * name and new-message flag into it. getItemType returns 0 for every item, so all entries share
 * that layout.
 */
package org.welvelio.android.sahar.ui.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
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

/**
 * 主程序首页Adapter
 */
public class HomeAdapter extends LoadMoreAdapter<HomeItem> {

    public HomeAdapter(Context context, List<HomeItem> beans) {
        super(context, beans);
        addItemDelegate(new BaseAdapter.ItemDelegate() {

            @Override
            public int getLayoutId() {
                return R.layout.item_m_home__home;
            }

            @Override
            public RecyclerView.ViewHolder createViewHolder(View view) {
                return newViewHolder(view);
            }

            public ViewHolder newViewHolder(View view) {
                return new ViewHolder(view);
            }

            @Override
            public void bindViewHolder(Context context, View view, RecyclerView.ViewHolder holder, int position, Object item, int type, int adapterPosition) {
                // Casts the generic holder and item to this adapter's ViewHolder and HomeItem
                // before binding.
                bind(context, view, (ViewHolder) holder, position, (HomeItem) item, type, adapterPosition);
            }

            public void bind(Context context, View view, ViewHolder holder, int position, HomeItem item, int type, int adapterPosition) {
                // The item's icon value is passed to setImageResource, so it must be a valid
                // drawable resource id.
                holder.icon.setImageResource(item.getIcon());
                holder.name.setText(item.getName());
                // Visibility is set in both cases, so a recycled holder never keeps the dot from
                // an earlier item; GONE also frees the dot's layout space.
                holder.RedPoint.setVisibility(item.isNewMsg() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public int getItemType(HomeItem item, int pos) {
        return 0;
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.name)
        TextView  name;
        @BindView(R.id.RedPoint)
        ImageView RedPoint;

        public ViewHolder(View view) {
            super(view);
        }
    }

}
