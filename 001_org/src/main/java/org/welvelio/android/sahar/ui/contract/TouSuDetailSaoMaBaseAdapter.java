/*
 * Shows the fields of one TouSuDetailInfo record as eight title/value rows, adding an owed-month
 * row and an amount row to the six-row layout. Every row uses one view type and the same item
 * layout. bindItem rebuilds the values from info on each bind, deriving a status text from
 * step_page and formatting the amount, then indexes titles and values by adapter position. There
 * are eight rows while info is set and none while it is null, and setInfo refreshes the whole
 * list.
 */
package org.welvelio.android.sahar.ui.contract;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.math.BigDecimal;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.contract.TouSuDetailInfo;
import org.welvelio.android.sahar.ui.salary.activity.OnItemClickListener;
import org.welvelio.android.sahar.util.AppHelper;

public class TouSuDetailSaoMaBaseAdapter extends RecyclerView.Adapter {

    public static final int ITEM_VIEW_TYPE = 1;
    private Context context;
    private TouSuDetailInfo info;
    private AppHelper helper;
    /**
     * This field array is read only for its length in getItemCount. Its eight entries must match
     * the local arrays in bindItem in count.
     */
    String[] titles = {"企业名称", "项目名称", "说明", "欠薪月份", "欠薪金额(元)", "投诉时间", "投诉结果", "投诉内容"};

    public TouSuDetailSaoMaBaseAdapter(Context context, TouSuDetailInfo info){
        this.context = context;
        this.info = info;
        this.helper = AppHelper.getInstance();
    }

    public SaoMaItemViewHolder createItemViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.item_coco_project_base, parent, false);
        return new SaoMaItemViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    private OnItemClickListener listener;
    public void setOnitemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public void bindItem(final SaoMaItemViewHolder holder, @SuppressLint("RecyclerView") final int position){
        String[] titles = {"企业名称", "项目名称", "说明", "欠薪月份", "欠薪金额(元)", "投诉时间", "投诉结果", "投诉内容"};
        String content = "";
        // Only step_page 1 and 8 produce a status text. Any other value leaves the status row
        // (position 6) empty.
        if (info.getStep_page() == 1) {
            content = "待处理";
        }  else if (info.getStep_page() == 8) {
            content = "已解决";
        }
        // The amount is rounded half-up to two decimals and then printed through a double, so
        // trailing zeros are dropped: 12.345 shows as "12.35", 12.50 as "12.5" and 12 as "12.0".
        // The month is concatenated with an empty string, so it shows its string form. Time and
        // remark are passed through unchanged.
        String[] contents = {
                info.getCompanyName(), info.getProjectName(), info.getTitle(),
                info.getUnderMonth()+"", info.getMoney().setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+"",
                info.getCreateTime(), content, info.getRemark()};
        // position runs from 0 to 7, matching the eight titles.
        holder.titleView.setText(titles[position]);
        holder.valueView.setText(contents[position]);
        // The divider is hidden only under position 7. Both branches are set because recycled
        // holders keep their old divider state.
        if (position == (titles.length - 1)) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // A handler is attached only if a listener was set before this bind. It reports the
        // position captured at bind time.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        bindItem((SaoMaItemViewHolder) holder, position);
    }

    @Override
    public int getItemCount(){
        // A null info gives zero rows, so bindItem never runs without data.
        if(info != null) {
            return titles.length;
        }
        return 0;
    }

    public void setInfo(TouSuDetailInfo info) {
        this.info = new TouSuDetailInfo();
        this.info = info;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_VIEW_TYPE;
    }

    /**
     * Caches the divider and the two text views of one row, found by id once when the holder is
     * created.
     */
    class SaoMaItemViewHolder extends RecyclerView.ViewHolder{

        View divider;
        TextView titleView;
        TextView valueView;

        public SaoMaItemViewHolder(View view){
            super(view);
            divider = view.findViewById(R.id.coco_line);
            titleView = (TextView) view.findViewById(R.id.coco_left);
            valueView = (TextView) view.findViewById(R.id.coco_right);
        }
    }
}
