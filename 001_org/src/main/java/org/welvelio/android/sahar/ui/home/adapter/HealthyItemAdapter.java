package org.welvelio.android.sahar.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.bulletin.HomeHealthyBean;

/**
 * 项目工人的健康码：姓名和码的颜色（红码、绿码，其他为黄码）
 */
public class HealthyItemAdapter extends RecyclerView.Adapter<HealthyItemAdapter.ViewHolder> {

    private final Context context;
    private final List<HomeHealthyBean.LabourerInfo> labourers;

    public HealthyItemAdapter(Context context, List<HomeHealthyBean.LabourerInfo> labourers) {
        this.context = context;
        this.labourers = labourers;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_m_newhome__health_code_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HomeHealthyBean.LabourerInfo labourer = labourers.get(position);
        holder.name.setText(labourer.getReal_name());
        String code = labourer.getCode_status();
        if ("红码".equals(code)) {
            holder.code.setImageResource(R.drawable.code_red);
        } else if ("绿码".equals(code)) {
            holder.code.setImageResource(R.drawable.code_green);
        } else {
            holder.code.setImageResource(R.drawable.code_yello);
        }
    }

    @Override
    public int getItemCount() {
        return labourers == null ? 0 : labourers.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView code;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.health_code_name);
            code = itemView.findViewById(R.id.health_code_image);
        }
    }
}
