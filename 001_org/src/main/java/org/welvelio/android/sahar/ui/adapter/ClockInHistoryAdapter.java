package org.welvelio.android.sahar.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.common.Tuple3;

/**
 * 打卡记录：每月一行（年、月份、打卡天数）
 */
public class ClockInHistoryAdapter extends LoadMoreAdapter<Tuple3<Integer, String, Integer>> {

    public ClockInHistoryAdapter(Context context, List<Tuple3<Integer, String, Integer>> data) {
        super(context, data);
        setItemDelegate(new BaseAdapter.ItemDelegate<Tuple3<Integer, String, Integer>, RecyclerView.ViewHolder>() {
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
            public void bindItem(Context context, View view, RecyclerView.ViewHolder holder, int index, Tuple3<Integer, String, Integer> item, int type, int position) {
                ((TextView) view.findViewById(R.id.Month)).setText(item.Item1 + "年" + item.Item2);
                // 天数来自接口的Map，json解析后是任意数字类型
                Object days = item.Item3;
                ((TextView) view.findViewById(R.id.Days)).setText(((Number) days).intValue() + "天");
            }
        });
    }
}
