package org.welvelio.android.sahar.ui.contract.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.contract.DaifaInfo;

/**
 * 银行代发记录：月份和银行，代发金额和人数。
 */
public class WagesDaifaListAdapter extends LoadMoreAdapter<DaifaInfo> {

    public WagesDaifaListAdapter(Context context, List<DaifaInfo> data) {
        super(context, data);
        setItemDelegate(new BaseAdapter.ItemDelegate<DaifaInfo, RecyclerView.ViewHolder>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_coco_project_base;
            }

            @Override
            public RecyclerView.ViewHolder createViewHolder(View view) {
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void bind(Context context, View view, RecyclerView.ViewHolder holder, int index, DaifaInfo item, int type, int position) {
                ((TextView) view.findViewById(R.id.coco_left)).setText(item.getMonth() + " " + item.getBank_name());
                ((TextView) view.findViewById(R.id.coco_right)).setText(item.getAmount() + "元 / " + item.getCount() + "人");
            }
        });
    }
}
