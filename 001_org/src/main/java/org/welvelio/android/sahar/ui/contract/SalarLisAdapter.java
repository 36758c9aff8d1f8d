/*
 * Adapts a list of salary records to RecyclerView rows, or to one placeholder row when the list is
 * null or empty. getItemCount and getItemViewType agree on this: an empty list gives one row of
 * view type 0, which inflates a placeholder layout and is left unbound. A non-empty list gives one
 * TYPE_ITEM row per record. Each row shows the index, name, attendance, amount and confirmation
 * state, and passes taps to the listener set beforehand.
 */
package org.welvelio.android.sahar.ui.contract;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.contract.SalarLisInfo;
import org.welvelio.android.sahar.ui.salary.activity.OnItemClickListener;
import org.welvelio.android.sahar.util.AppHelper;

public class SalarLisAdapter extends RecyclerView.Adapter {
    /**
     * View type of a record row; the placeholder row uses 0.
     */
    public static final int TYPE_ITEM = 1;

    private List<SalarLisInfo> salarList;
    private Context context;
    private AppHelper helper;

    /**
     * Only rows bound after this is set get a click handler, so set it before the rows are bound.
     */
    private OnItemClickListener itemClickListener;
    /**
     * Holds the most recently created holder; each createHolder call overwrites it.
     */
    private ItemHolder lastHolder;

    public SalarLisAdapter(Context context, List<SalarLisInfo> salarList) {
        this.context = context;
        this.salarList = salarList;
        helper = AppHelper.getInstance();
    }

    public void setOnitemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Mirrors getItemCount: a null or empty list makes its single row the placeholder type 0.
        if (salarList != null && !salarList.isEmpty()) {
            return TYPE_ITEM;
        } else {
            return 0;
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        TextView noView;
        TextView nameView;
        TextView daysView;
        TextView moneyView;
        TextView signView;
        TextView warningView;

        public ItemHolder(View itemView, int viewType) {
            super(itemView);
            // Only record rows look up their text views; a placeholder holder keeps all fields
            // null, and bindHolder never touches them.
            switch (viewType) {
                case TYPE_ITEM:
                    noView = itemView.findViewById(R.id.item_salar_no);
                    nameView = itemView.findViewById(R.id.item_salar_name);
                    daysView = itemView.findViewById(R.id.item_salar_days);
                    moneyView = itemView.findViewById(R.id.item_salar_money);
                    signView = itemView.findViewById(R.id.item_salar_sign);
                    warningView = itemView.findViewById(R.id.warning_tv);
                    break;
                default:
                    break;
            }
        }
    }

    public ItemHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        switch (viewType) {
            case 0:
                itemView = LayoutInflater.from(context).inflate(R.layout.no_info_coco, parent, false);
                break;
            case TYPE_ITEM:
                itemView = LayoutInflater.from(context).inflate(R.layout.item_salar_list, parent, false);
                break;
        }
        lastHolder = new ItemHolder(itemView, viewType);
        return lastHolder;
    }

    public void bindHolder(ItemHolder holder, @SuppressLint("RecyclerView") int position) {
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                SalarLisInfo mInfo = salarList.get(position);
                // Row 0 gets a 20-pixel top margin and every other row resets it to 0, because
                // recycled views keep the margin from their last position.
                if(position == 0){
                    ((RecyclerView.LayoutParams)holder.itemView.getLayoutParams()).setMargins(0,20,0,0);
                }else{
                    ((RecyclerView.LayoutParams)holder.itemView.getLayoutParams()).setMargins(0,0,0,0);
                }
                // Shows a one-based number: position 0 displays "1".
                holder.noView.setText(position + 1 + "");
                holder.nameView.setText(mInfo.getReal_name());
                // An attendance count of 0 is shown as "--" instead of a number.
                if (mInfo.getAttend_count() == 0) {
                    holder.daysView.setText("--");
                } else {
                    holder.daysView.setText(mInfo.getAttend_count() + "");
                }
                // Grouping pattern with no fraction digits: 1234567 displays as "1,234,567", with
                // the yuan sign prepended below.
                DecimalFormat df = new DecimalFormat("###,###,###,###");
                df.format(mInfo.getReal_amt());
                holder.moneyView.setText("￥" + df.format(mInfo.getReal_amt()));
                // A confirmation flag of 1 shows the confirmed text and hides the warning; any
                // other value shows the other text and the warning. Both branches set both views
                // because holders are reused.
                if (mInfo.getSalary_confirm() == 1) {
                    holder.signView.setText("是");
                    holder.warningView.setVisibility(View.GONE);
                } else {
                    holder.signView.setText("否");
                    holder.warningView.setVisibility(View.VISIBLE);
                }
                if (itemClickListener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reports the position captured when this row was bound.
                            itemClickListener.onItemClick(holder.itemView, position);
                        }
                    });
                }
                break;
            default:

                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        bindHolder((ItemHolder) holder, position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow a record when the list changes.
        return position;
    }

    @Override
    public int getItemCount() {
        // Returns 1 rather than 0 for an empty list so the placeholder row is shown.
        if (salarList != null && !salarList.isEmpty()) {
            return salarList.size();
        } else {
            return 1;
        }
    }
}
