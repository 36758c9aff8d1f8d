/*
 * Shows a load-more list of shop goods, each row with a picture, name, price and stock count. The
 * constructor gives the base adapter an item binder that inflates the row and wraps it in a
 * holder. On each bind it fills the views from the bean and makes the row container open the
 * goods' detail screen by id.
 */
package org.welvelio.android.sahar.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cc.velledex.android.basicuse.util.ImageUtils;
import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.BaseViewHolder;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.ShopListBean;
import org.welvelio.android.sahar.ui.user.other.activity.ShopDetailActivity;

public class ShopListAdapter extends LoadMoreAdapter<ShopListBean> {
    public ShopListAdapter(Context context, List<ShopListBean> list) {
        super(context, list);
       
        setItemBinder(new BaseAdapter.ItemBinder<ShopListBean, ViewHolder>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_m_home__shoplist;

            }

            @Override
            public ViewHolder createViewHolder(View view) {
                return new ViewHolder(view);
            }

            @Override
            public void bindItem(Context context, View view, ViewHolder holder, int position, final ShopListBean bean, int type, int adapterPosition) {

                // The picture address comes from the bean and is loaded into the row's image view
                // by the shared image helper.
                ImageUtils.loadImage(context, holder.icon, bean.getPic());
            
               holder.name.setText(bean.getName());
                holder.point.setText(bean.getPrice());
                // The label and a separate space are joined before the count. A stock of 5
                // therefore reads as the label, a colon, two spaces and 5.
                holder.number.setText("库存: "+" "+ bean.getStockNum());
               
                // The click is on the container view and is replaced on every bind. The bean it
                // captures is final, so a recycled row opens the goods it now shows.
                holder.Lin_shop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShopDetailActivity.start(getContext(),bean.getId());
                    }
                });
            }
        });
    }

    /**
     * One view type for all goods.
     */
    @Override
    public int getItemType(ShopListBean model, int position) {
        return 0;
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.point)
        TextView point;
        @BindView(R.id.number)
        TextView number;
        @BindView(R.id.Lin_shop)
        LinearLayout Lin_shop;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
