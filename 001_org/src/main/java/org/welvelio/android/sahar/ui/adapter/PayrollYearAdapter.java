package org.welvelio.android.sahar.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.PayrollMonthBean;

/**
 * 年度工资单：每月一行（月份、工资）
 */
public class PayrollYearAdapter extends LoadMoreAdapter<PayrollMonthBean> {

    public PayrollYearAdapter(Context context, List<PayrollMonthBean> data) {
        super(context, data);
        setItemDelegate(new BaseAdapter.ItemDelegate<PayrollMonthBean, RecyclerView.ViewHolder>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_m_salary__clock_in_history;
            }

            @Override
            public RecyclerView.ViewHolder createViewHolder(View view) {
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void bindItem(Context context, View view, RecyclerView.ViewHolder holder, int index, PayrollMonthBean item, int type, int position) {
                ((TextView) view.findViewById(R.id.Month)).setText(item.getMonth() + "月");
                ((TextView) view.findViewById(R.id.Days)).setText(item.getAmt() + "元");
            }
        });
    }
}
