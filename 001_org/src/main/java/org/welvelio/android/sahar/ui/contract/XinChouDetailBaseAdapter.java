/*
 * Renders one salary-detail record as a fixed list of six label/value rows; row i pairs the i-th
 * label with the i-th value taken from the record. updateInfo swaps in a new record and rebinds
 * every row, and with no record the list is empty. All rows share one layout and one view type. An
 * optional listener receives clicks together with the row position.
 */
package org.welvelio.android.sahar.ui.contract;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.contract.XinChouDetailInfo;
import org.welvelio.android.sahar.ui.salary.activity.OnItemClickListener;
import org.welvelio.android.sahar.util.AppHelper;

public class XinChouDetailBaseAdapter extends RecyclerView.Adapter {
    /**
     * Its length sets the row count in getItemCount. bindViewHolder keeps its own copy with the
     * same six entries, so both must be changed together.
     */
    String[] labels = {"发放金额","发放企业","项目名称", "发放年月","考勤天数","是否确认"};
    private Context context;
    private XinChouDetailInfo info;
    private OnItemClickListener listener;
    private AppHelper session;
    /**
     * The only view type; getItemViewType returns it for every position.
     */
    public static final int viewType = 1;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The cast holds because onCreateViewHolder only ever creates BaseItemViewHolder.
        bindViewHolder((BaseItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public XinChouDetailBaseAdapter(Context context, XinChouDetailInfo info){
        this.context = context;
        this.info = info;
        session = AppHelper.getInstance();
    }

    public BaseItemViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_coco_project_base,parent,false);
        return new BaseItemViewHolder(view);
    }

    public void setOnitemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public void bindViewHolder(final BaseItemViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        String[] labels = {"发放金额","发放企业","项目名称", "发放年月","考勤天数","是否确认" };
        // A confirm flag of 1 shows 是; any other value shows 否.
        String isConfirm = info.getSalary_confirm()==1?"是":"否";
        // Values follow the order of labels, so position 3 pairs 发放年月 with the month and position
        // 5 pairs 是否确认 with the confirm text. Non-string fields are turned into text by string
        // concatenation.
        String[] rightinfos = {info.getReal_amt()+"",info.getCompany_name(),info.getProject_name(),info.getMonth()+"",info.getAttend_count()+"",isConfirm+""};
        holder.leftText.setText(labels[position]);
        holder.rightText.setText(rightinfos[position]);

        // Hides the divider only under the last row, position 5. It is set both ways because a
        // recycled holder keeps whatever visibility it had before.
        if(position == labels.length-1){
            holder.divider.setVisibility(View.GONE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }

        // A listener set after rows are already bound takes effect only when those rows are
        // rebound, for example after updateInfo.
        if ( listener != null ){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(holder.itemView,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null record gives zero rows, so bindViewHolder is never reached with a null info.
        if (info != null){
            return labels.length ;
        }else {
            return 0;
        }
    }


    /**
     * 更新数据
     */
    public void updateInfo(XinChouDetailInfo info) {
        this.info = new XinChouDetailInfo();
        this.info = info ;
        // Rebinds all rows, because any of the six values may have changed.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, which fits here because row i always shows the same
        // field.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }


    class BaseItemViewHolder extends RecyclerView.ViewHolder {

        View divider;
        TextView leftText;
        TextView rightText;
        public BaseItemViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.coco_line);
            leftText = (TextView) itemView.findViewById(R.id.coco_left);
            rightText = (TextView) itemView.findViewById(R.id.coco_right);
        }
    }
}
