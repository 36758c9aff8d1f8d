/*
 * Shows salary work entries as rows with a project name, a confirmation status and an amount.
 * Tapping a row opens SalaryConfirmDetailActivity for that entry's batch number.
 * onCreateViewHolder and onBindViewHolder hand off to createHolder and bindViewHolder. These
 * inflate one layout and fill each row through bindDetail. bindDetail picks the status text and
 * background from confirmstatus and rounds the amount to two places before formatting it.
 * replaceItems refills the constructor's list in place and redraws everything.
 */
package org.welvelio.android.sahar.ui.salary.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.WorkListBean;
import org.welvelio.android.sahar.ui.salary.activity.SalaryConfirmDetailActivity;

/**
 * SalarWorkDetail 列表适配器
 */
public class SalarWorkDetailAdapter extends RecyclerView.Adapter {
    private static final int ITEM_TYPE = 1;
    private Context context;
    private List<WorkListBean.ListBean> items;
    /**
     * Keeps only the most recently created holder; binding uses the holder passed in.
     */
    private WorkDetailViewHolder holder;


    public SalarWorkDetailAdapter(Context context, List<WorkListBean.ListBean> datas) {
        this.context = context;
        this.items = datas;
    }

    /**
     * getItemViewType always returns ITEM_TYPE, so the inflate branch is the one taken.
     */
    public WorkDetailViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case ITEM_TYPE:
                view = LayoutInflater.from(this.context).inflate(R.layout.item_fragment_work_money_detail_list, parent, false);
                break;
            default:
                break;
        }
        holder = new WorkDetailViewHolder(view, viewType);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE;
    }

    public void bindViewHolder(final WorkDetailViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case ITEM_TYPE:
                WorkListBean.ListBean listBean = this.items.get(position);
                bindDetail(holder, listBean);
                break;
            default:
                break;
        }
    }

    private void bindDetail(WorkDetailViewHolder holder, WorkListBean.ListBean listBean) {
        // A status of 2 shows 已确认 and a status of 3 shows 自动确认, both on the gongziyqrbg
        // background. Any other value, such as 0 or 1, shows 未确认 on gongziwqrbg.
        if (listBean.getConfirmstatus() == 2) {
            holder.statusView.setText("已确认");
            holder.statusView.setBackground(context.getResources().getDrawable(R.drawable.gongziyqrbg));
        } else if (listBean.getConfirmstatus() == 3) {
            holder.statusView.setBackground(context.getResources().getDrawable(R.drawable.gongziyqrbg));
            holder.statusView.setText("自动确认");
        } else {
            holder.statusView.setBackground(context.getResources().getDrawable(R.drawable.gongziwqrbg));
            holder.statusView.setText("未确认");
        }
        holder.titleView.setText(listBean.getProjectname());
        // A new listener is set on every bind and replaces the previous one, so a recycled row
        // opens the current entry's batch.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires context to be an Activity; any other context throws
                // ClassCastException when the row is tapped.
                SalaryConfirmDetailActivity.start((Activity) context, listBean.getBatchno());
            }
        });
        if (listBean.getAmt() == null) {
            // A null amount is shown as a fixed zero, with a space after the currency sign that
            // the formatted branch does not add.
            holder.amountView.setText("¥ 0.00");
        } else {
            DecimalFormat df = new DecimalFormat("0.00#");
            // The amount is rounded half-up to two places before the double is formatted. For
            // example, 12.345 becomes 12.35 and shows as ¥12.35, 5 shows as ¥5.00, and 1234.5
            // shows as ¥1234.50 with no grouping separator.
            String value = df.format(listBean.getAmt().setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
            holder.amountView.setText("¥" + value);
        }
    }

    @Override
    public int getItemCount() {
        int ic = 0;
        // A null or empty list counts as zero rows.
        if (this.items != null && !this.items.isEmpty()) {
            ic = this.items.size();
        }
        return ic;
    }

    public void replaceItems(List<WorkListBean.ListBean> projectBeans) {
        // The adapter's list is cleared before copying, so projectBeans must be a different list
        // object; passing the same list would leave it empty.
        this.items.clear();
        this.items.addAll(projectBeans);
        this.notifyDataSetChanged();
    }

    class WorkDetailViewHolder extends RecyclerView.ViewHolder {
        TextView statusView, amountView, titleView;

        public WorkDetailViewHolder(View rootView, int viewType) {
            super(rootView);
            switch (viewType) {
                case ITEM_TYPE:
                    // Plain findViewById lookups: a missing id leaves the field null, and it only
                    // fails later, when bindDetail uses it.
                    this.statusView = (TextView) rootView.findViewById(R.id.Status);
                    this.amountView = (TextView) rootView.findViewById(R.id.moneyNumber);
                    this.titleView = (TextView) rootView.findViewById(R.id.Title);
                    break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindViewHolder((WorkDetailViewHolder) holder, position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it is not stable for an entry across replaceItems.
        return position;
    }

}
