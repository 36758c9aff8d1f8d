package org.welvelio.android.sahar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.welvelio.android.sahar.R;

/**
 * 当天的考勤明细：每条打卡一行（进场、出场交替）
 */
public class WorkDetailAdapter extends RecyclerView.Adapter<WorkDetailAdapter.ViewHolder> {

    private final Context context;
    private final List<String> items;

    public WorkDetailAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_m_project__work_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.type.setText(position % 2 == 0 ? "进场" : "出场");
        holder.info.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView type;
        TextView info;

        ViewHolder(View itemView) {
            super(itemView);
            type = itemView.findViewById(R.id.work_detail_type);
            info = itemView.findViewById(R.id.work_detail_info);
        }
    }
}
