/*
 * Shows a load-more list of pictures for a shop item, where each list element is an image address.
 * The constructor sets an item binder that inflates the picture row and wraps it in a holder. On
 * each bind it hands the address to the image helper for that row's view.
 */
package org.welvelio.android.sahar.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cc.velledex.android.basicuse.util.ImageUtils;
import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.BaseViewHolder;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import java.util.List;

import org.welvelio.android.sahar.R;

public class ShopDetailAdapter extends LoadMoreAdapter<String> {
    public ShopDetailAdapter(Context context, List<String> list) {
        super(context, list);
      
        setItemBinder(new BaseAdapter.ItemBinder<String, ViewHolder>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_m_home__shopdetail;
                
            }

            @Override
            public ViewHolder createViewHolder(View view) {
                return new ViewHolder(view);
            }

            @Override
            public void bindItem(Context context, View view, ViewHolder holder, int position, String url, int type, int adapterPosition) {
                // The string item itself is the address and carries no other data, so the list
                // order is the display order.
                ImageUtils.loadImage(context, holder.icon, url);
            }
        });
    }

    /**
     * Every picture row uses view type 0.
     */
    @Override
    public int getItemType(String model, int position) {
        return 0;
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.icon)
        ImageView icon;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
