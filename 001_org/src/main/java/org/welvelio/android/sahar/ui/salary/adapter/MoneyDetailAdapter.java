/*
 * Shows one salary record as label/value rows. Mode 1 gives ten rows ending with the creation
 * time, and mode 2 adds an eleventh row for the confirmation time. getItemCount takes the row
 * count from the label arrays in the fields. bindHolder builds matching local label and value
 * arrays on each bind and reads index position from both. setData swaps in a new record and mode
 * and then refreshes every row.
 */
package org.welvelio.android.sahar.ui.salary.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.NewMoneyBean;

/**
 * 工资明细adapter
 */

public class MoneyDetailAdapter extends RecyclerView.Adapter {
    /**
     * Only its length is used here: it sets the mode 1 row count to ten.
     */
    String[] labelsBasic = {
            "企业名称",
            "项目名称",
            "银行名称",
            "银行账号",
            "当月工时",
            "打卡天数",
            "基本工资",
            "项目奖金",
            "扣款",
            "创建时间"
    };
    /**
     * Its length, eleven, sets the mode 2 row count, one more than labelsBasic.
     */
    String[] labelsConfirmed = {
            "企业名称",
            "项目名称",
            "银行名称",
            "银行账号",
            "当月工时",
            "打卡天数",
            "基本工资",
            "项目奖金",
            "扣款",
            "创建时间",
            "确认时间"
    };

    public static final int TYPE_ITEM = 1;
    private Context context;
    /**
     * 1 selects the basic rows and 2 the confirmed rows; any other value shows no rows.
     */
    private int mode;
    private NewMoneyBean money;


    public MoneyDetailAdapter(Context context, NewMoneyBean money, int mode) {
        this.context = context;
        this.money = money;
        this.mode = mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((MoneyDetailViewHolder) viewHolder, position);
    }

    public MoneyDetailViewHolder createHolder(ViewGroup parent, int viewType) {
        View viewItem = null;
        viewItem = LayoutInflater.from(context).inflate(R.layout.item_coco_formation, parent, false);
        return new MoneyDetailViewHolder(viewItem);
    }

    public void bindHolder(MoneyDetailViewHolder holder, final int position) {
        // Any mode other than 1 takes the else branch. getItemCount returns zero rows except for
        // modes 1 and 2, so only mode 2 reaches it.
        if (mode == 1) {
            String[] labels = {
                    "企业名称",
                    "项目名称",
                    "银行名称",
                    "银行账号",
                    "当月工时",
                    "打卡天数",
                    "基本工资",
                    "项目奖金",
                    "扣款",
                    "创建时间"};
            // Values must keep the same order and length as the labels. For example, position 4
            // pairs the working-hours label with getLabor_hour() plus the hour suffix. Numbers
            // become text by concatenation with an empty string.
            String[] values = {
                    money.getCompany_name(),
                    money.getProject_name(),
                    money.getBank_name(),
                    money.getBank_no(),
                    money.getLabor_hour() + "小时",
                    money.getClock_days() + "天",
                    money.getBasic_amt() + "",
                    money.getProject_bonus() + "",
                    money.getCharge_amt() + "",
                    money.getCreate_time()
            };
            holder.labelView.setText(labels[position]);
            holder.valueView.setText(values[position]);
            // Only the last row hides its divider; in mode 1 that is position 9.
            if (position == labels.length - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }

        } else {
            String[] labels = {
                    "企业名称",
                    "项目名称",
                    "银行名称",
                    "银行账号",
                    "当月工时",
                    "打卡天数",
                    "基本工资",
                    "项目奖金",
                    "扣款",
                    "创建时间",
                    "确认时间"};
            String[] values = {
                    money.getCompany_name(),
                    money.getProject_name(),
                    money.getBank_name(),
                    money.getBank_no(),
                    money.getLabor_hour() + "小时",
                    money.getClock_days() + "天",
                    money.getBasic_amt() + "",
                    money.getProject_bonus() + "",
                    money.getCharge_amt() + "",
                    money.getCreate_time(),
                    money.getConfirmtime()
            };
            holder.labelView.setText(labels[position]);
            holder.valueView.setText(values[position]);
            // In the confirmed mode the last row, with no divider, is position 10, the
            // confirmation time.
            if (position == labels.length - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null record gives zero rows, whatever the mode.
        if (money != null && mode == 1) {
            return labelsBasic.length;
        } else if (money != null && mode == 2) {
            return labelsConfirmed.length;
        } else {
            return 0;
        }
    }

    /**
     * Replaces the record and mode, then redraws every row. Passing a null record empties the
     * list.
     */
    public void setData(NewMoneyBean money, int mode) {
        this.money = new NewMoneyBean();
        this.money = money;
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, which stay fixed because the labels never change order.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    class MoneyDetailViewHolder extends RecyclerView.ViewHolder {
        TextView labelView;
        TextView valueView;
        View divider;


        /**
         * Finds the divider, label and value views once, when the holder is created.
         */
        public MoneyDetailViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.coco_line);
            labelView = (TextView) itemView.findViewById(R.id.coco_left);
            valueView = (TextView) itemView.findViewById(R.id.coco_right);

        }
    }


}
