/*
 * Shows the fields of one TouSuDetailInfo record as six title/value rows in a RecyclerView. Every
 * row uses one view type and one item layout. bindItem rebuilds the value array from info on each
 * bind, turning the numeric step_page into a status text, then indexes both arrays by adapter
 * position. There are six rows while info is set and none while it is null, so setInfo(null)
 * empties the list and setInfo with data refills it through notifyDataSetChanged. An optional
 * listener receives row clicks.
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
import org.welvelio.android.sahar.bean.contract.TouSuDetailInfo;
import org.welvelio.android.sahar.ui.salary.activity.OnItemClickListener;
import org.welvelio.android.sahar.util.AppHelper;

public class TouSuDetailBaseAdapter extends RecyclerView.Adapter {

    public static final int ITEM_VIEW_TYPE = 1;
    private Context context;
    private TouSuDetailInfo info;
    private AppHelper helper;
    /**
     * This field array is read only for its length in getItemCount. It must keep the same length
     * as the local titles and contents arrays in bindItem, or binding would index past their ends.
     */
    String[] titles = {"企业名称", "项目名称", "说明", "投诉时间", "投诉结果", "投诉内容"};

    public TouSuDetailBaseAdapter(Context context, TouSuDetailInfo info){
        this.context = context;
        this.info = info;
        this.helper = AppHelper.getInstance();
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.item_coco_project_base, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    private OnItemClickListener listener;
    public void setOnitemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Maps null to an empty string and anything else to its String.valueOf text; for example the
     * number 5 becomes "5".
     */
    private static String textOf(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    public void bindItem(final ItemViewHolder holder, @SuppressLint("RecyclerView") final int position){
        String[] titles = {"企业名称", "项目名称", "说明", "投诉时间", "投诉结果", "投诉内容"};
        String content = "";
        // step_page values 1 to 7 each pick one status text; any other value, such as 0 or 8,
        // leaves the status row (position 4) empty.
        if (info.getStep_page() == 1) {
            content = "待劳资员处理";
        } else if (info.getStep_page() == 2) {
            content = "劳资员已处理";
        } else if (info.getStep_page() == 3) {
            content = "劳资员已解决";
        }else if (info.getStep_page() == 4) {
            content = "待网格员处理";
        }else if (info.getStep_page() == 5) {
            content = "网格员已处理";
        }else if (info.getStep_page() == 6) {
            content = "网格员已解决";
        }else if (info.getStep_page() == 7) {
            content = "未解决";
        }
        // A null time or remark is shown as an empty value, while a null title is passed
        // on unchanged.
        String[] contents = {info.getCompanyName(), info.getProjectName(), info.getTitle(), textOf(info.getCreateTime()), content, textOf(info.getRemark())};
        // position runs from 0 to 5 because getItemCount returns titles.length.
        holder.titleView.setText(titles[position]);
        holder.valueView.setText(contents[position]);
        // The divider is hidden only under the last row, position 5. Both branches are needed
        // because holders are recycled and would otherwise keep the divider state of the row they
        // last showed.
        if (position == (titles.length - 1)) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // A handler is attached only if a listener was set before this bind. Rows bound earlier
        // get a listener set later only when they are bound again.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when the row was bound.
                    listener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public int getItemCount(){
        // A null info gives zero rows, so bindItem never runs without data.
        if(info != null)
            return titles.length;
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
    class ItemViewHolder extends RecyclerView.ViewHolder{

        View divider;
        TextView titleView;
        TextView valueView;

        public ItemViewHolder(View view){
            super(view);
            divider = view.findViewById(R.id.coco_line);
            titleView = (TextView) view.findViewById(R.id.coco_left);
            valueView = (TextView) view.findViewById(R.id.coco_right);
        }
    }
}
