package org.welvelio.android.sahar.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.BaseViewHolder;

import java.util.List;

import org.welvelio.android.sahar.R;

/**
 * 商品颜色：选中的一项高亮，点颜色回调 onItemChildClick
 */
public class ColorListAdapter extends BaseAdapter<String> {

    private int selectedPosition;

    public ColorListAdapter(Context context, List<String> list) {
        super(context, list);
        setItemBinder(new BaseAdapter.ItemBinder<String, ViewHolder>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_m_home__color;
            }

            @Override
            public ViewHolder createViewHolder(View view) {
                return new ViewHolder(view);
            }

            @Override
            public void bindItem(Context context, View view, ViewHolder holder, int position, String item, int type, int adapterPosition) {
                holder.Color.setText(item);
                holder.Color.setSelected(position == selectedPosition);
                setItemClickViews(view, position, type, holder.Color);
            }
        });
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    static class ViewHolder extends BaseViewHolder {
        TextView Color;

        ViewHolder(View itemView) {
            super(itemView);
            Color = itemView.findViewById(R.id.Color);
        }
    }
}
