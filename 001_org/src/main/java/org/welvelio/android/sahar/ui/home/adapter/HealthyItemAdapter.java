package org.welvelio.android.sahar.ui.home.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 一个项目里的工人健康信息：labourer_info 里逗号分开的每一项占一格。
 */
public class HealthyItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<String> labourers = new ArrayList<>();

    public HealthyItemAdapter(Context context, String labourerInfo) {
        this.context = context;
        if (labourerInfo != null && !labourerInfo.isEmpty()) {
            labourers.addAll(Arrays.asList(labourerInfo.split("[,，]")));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(labourers.get(position));
    }

    @Override
    public int getItemCount() {
        return labourers.size();
    }
}
