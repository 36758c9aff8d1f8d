package org.welvelio.android.sahar.ui.contract;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.welvelio.android.sahar.R;

/**
 * 左边名称、右边内容的信息行(item_coco_project_base)，最后一行没有分隔线。
 */
abstract class InfoRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;

    InfoRowAdapter(Context context) {
        this.context = context;
    }

    abstract String label(int position);

    abstract String value(int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_coco_project_base, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.coco_left)).setText(label(position));
        ((TextView) holder.itemView.findViewById(R.id.coco_right)).setText(value(position));
        holder.itemView.findViewById(R.id.coco_line).setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
    }

    static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
